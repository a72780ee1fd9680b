/*
 * Feeds a multi-choice dialog list from the builder's items and checkedItems, drawing each row as
 * text plus a checkbox. MultiChoiceItemClickListener changes checkedItems, and this adapter
 * redraws the rows from it.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

/**
 * 对话框多选列表Adapter
 */
final class MultiChoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    TouchCancelDialog dialog;
    final CustomDialogBuilder builder;

    public MultiChoiceAdapter(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
        inflater = dialog.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return builder.items.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position straight from the builder, so item and id lookups return
        // placeholders.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.weather_dialog_multi_choice_item, null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.multi_item_text);
        CheckBox checkBox = (CheckBox) convertView
                .findViewById(R.id.multi_item_checkbox);
        textView.setText(builder.items[position]);
        // Each recycled row is reset from checkedItems, so a reused checkbox does not keep another
        // row's state.
        checkBox.setChecked(builder.checkedItems[position]);
        return convertView;
    }
}
