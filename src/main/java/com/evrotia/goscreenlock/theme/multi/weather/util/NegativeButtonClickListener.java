/*
 * Runs the builder's negative callback, if one is set, then dismisses the dialog.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框取消按钮点击监听
 */
final class NegativeButtonClickListener implements View.OnClickListener {

    private final TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    NegativeButtonClickListener(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.negativeListener != null) {
            // BUTTON2 is the older alias with the same value as BUTTON_NEGATIVE; the callback runs
            // before dismiss, while the dialog is still showing.
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON2);
        }
        dialog.dismiss();
    }
}
