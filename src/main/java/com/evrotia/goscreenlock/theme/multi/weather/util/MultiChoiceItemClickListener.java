/*
 * Toggles a multi-choice row on click, stores the new state in the builder and reports it.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.goscreenlock.theme.multi.R;

/**
 * 对话框多选列表点击监听
 */
final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
    
    private final TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    MultiChoiceItemClickListener(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.multi_item_checkbox);
        // The new value is the inverse of the checkbox as drawn: a checked box stores false,
        // unchecks itself, and the callback receives (dialog, position, false).
        builder.checkedItems[position] = !checkBox.isChecked();
        checkBox.setChecked(builder.checkedItems[position]);
        builder.multiChoiceListener.onClick(dialog, position, builder.checkedItems[position]);
    }
}
