/*
 * Keeps the callback passed to the constructor and, once the dialog is first shown, binds both
 * buttons of the dialog_confirm layout to a single click handler. The buttons are looked up in
 * onCreate, so they exist only after show() has run.
 */
package com.fenrefen.filemanage.explorerfile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrefen.filemanage.explorerfile.R;

/**
 * Asks to confirm a delete. OK calls ConfirmResult.confirmOk and closes; Cancel only closes.
 */
public class DialogConfirm extends Dialog implements View.OnClickListener {

    private ConfirmResult confirmResult;

    public DialogConfirm(@NonNull Context context, ConfirmResult confirmResult) {
        super(context);
        this.confirmResult = confirmResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before cancel(), so it acts while the dialog is still open. Any click
        // other than tv_ok, including tv_cancel, skips the callback and only closes.
        if (v.getId() == R.id.tv_ok) {
            confirmResult.confirmOk();
        }
        cancel();
    }

    public interface ConfirmResult {
        void confirmOk();
    }

}
