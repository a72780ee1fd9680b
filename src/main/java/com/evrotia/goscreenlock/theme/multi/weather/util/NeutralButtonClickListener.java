/*
 * Runs the builder's neutral callback, if one is set, then dismisses the dialog.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框中间按钮点击监听
 */
final class NeutralButtonClickListener implements View.OnClickListener {

    private final TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    NeutralButtonClickListener(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.neutralListener != null) {
            // BUTTON3 is the older alias with the same value as BUTTON_NEUTRAL; the callback runs
            // before dismiss, while the dialog is still showing.
            builder.neutralListener.onClick(dialog, DialogInterface.BUTTON3);
        }
        dialog.dismiss();
    }
}
