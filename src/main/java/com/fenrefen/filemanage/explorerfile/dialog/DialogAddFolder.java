/*
 * Dialog that asks for a name and passes it to a DialogNameResult callback when OK is tapped. The
 * OK handler checks for an empty field first; if the field has text, it calls nameResult and then
 * cancels the dialog.
 */
package com.fenrefen.filemanage.explorerfile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrefen.filemanage.explorerfile.R;

public class DialogAddFolder extends Dialog implements View.OnClickListener {

    private EditText edt;
    private DialogNameResult dialogNameResult;

    public DialogAddFolder(@NonNull Context context, DialogNameResult dialogNameResult) {
        super(context);
        this.dialogNameResult = dialogNameResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_folder);
        // The field is looked up in onCreate, after setContentView, so onClick relies on the
        // dialog having been shown.
        edt = findViewById(R.id.edt_name_folder);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String str = edt.getText().toString();
        // Only a fully empty field is rejected; a name made only of spaces is passed on unchanged.
        if (str.isEmpty())
            Toast.makeText(getContext(), "Please enter name", Toast.LENGTH_SHORT).show();
        else {
            dialogNameResult.nameResult(str);
            cancel();
        }
    }

    public interface DialogNameResult {
        void nameResult(String name);
    }

}
