package com.fenrefen.filemanage.explorerfile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

/**
 * Shown while a copy, cut or delete runs: a turning image. The caller cancels it when the work
 * is done.
 */
public class DialogLoading extends Dialog {

    public DialogLoading(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every show, since the dialog is shown again for each job.
        findViewById(R.id.im_loading).startAnimation(OtherUntil.rotateAnimation(1000));
    }
}
