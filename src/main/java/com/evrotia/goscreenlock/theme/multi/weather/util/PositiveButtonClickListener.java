/*
 * Runs the builder's positive callback, if one is set, then dismisses the dialog.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框确认按钮点击监听
 */
final class PositiveButtonClickListener implements View.OnClickListener {

    private final TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    PositiveButtonClickListener(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.positiveListener != null) {
            // BUTTON1 is the older alias with the same value as BUTTON_POSITIVE; the callback runs
            // before dismiss, while the dialog is still showing.
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON1);
        }
        dialog.dismiss();
    }
}
