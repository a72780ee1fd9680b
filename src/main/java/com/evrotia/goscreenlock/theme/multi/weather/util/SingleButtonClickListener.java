/*
 * Runs the single button's callback, if one is set, then dismisses the dialog.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框单个按钮点击监听
 */
final class SingleButtonClickListener implements View.OnClickListener {

    private final TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    SingleButtonClickListener(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.singleButtonListener != null) {
            // Reports BUTTON1, the same value the positive button uses, so a shared callback
            // cannot tell the two apart by the which argument.
            builder.singleButtonListener.onClick(dialog, DialogInterface.BUTTON1);
        }
        dialog.dismiss();
    }
}
