/*
 * Feeds a single-choice dialog list from the builder's items, drawing each row as text plus a
 * radio button that is checked only at selectedIndex.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

/**
 * 对话框单选列表Adapter
 */
final class SingleChoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final CustomDialogBuilder builder;

    public SingleChoiceAdapter(CustomDialogBuilder builder, TouchCancelDialog dialog) {
        this.builder = builder;
        inflater = dialog.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // items must be set before the list is shown; its length is the row count.
        return builder.items.length;
    }

    @Override
    public Object getItem(int position) {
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
                    R.layout.weather_dialog_single_choice_item, null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.single_item_text);
        RadioButton radioButton = (RadioButton) convertView
                .findViewById(R.id.single_item_ratiobutton);
        textView.setText(builder.items[position]);
        // Both branches are needed because rows are recycled: if the row drawn at selectedIndex 2
        // is reused for position 7, its radio button must be cleared explicitly.
        if (position == builder.selectedIndex) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        return convertView;
    }
}
