/*
 * Makes a clicked row the single selection, redraws the list and reports the index; the dialog
 * stays open.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * 对话框单选列表点击监听
 */
final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {

    private final SingleChoiceAdapter adapter;
    private final TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    SingleChoiceItemClickListener(CustomDialogBuilder builder, SingleChoiceAdapter adapter,
            TouchCancelDialog dialog) {
        this.builder = builder;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        builder.selectedIndex = position;
        // Redrawing every row clears the previously checked radio button, since
        // SingleChoiceAdapter checks only selectedIndex.
        adapter.notifyDataSetChanged();
        builder.singleChoiceListener.onClick(dialog, builder.selectedIndex);
    }
}
