/*
 * Lists the activity's cities by display name. It reads activity.cities and activity.inflater on
 * every call, so the list shows whatever the activity holds when it redraws.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 城市列表Adapter
 */
final class PopularCityListAdapter extends BaseAdapter {
    final PopularcityActivity activity;

    PopularCityListAdapter(PopularcityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return activity.cities != null ? activity.cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Both the item and the id are the position itself, not the City.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity.cities != null && activity.cities.size() > 0) {
            View view = convertView;

            if (view == null) {
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params without adding it to the parent.
                view = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
            }

            City city = activity.cities.get(position);

            TextView cityText = (TextView) view.findViewById(R.id.addcity_list_item_title);
            ImageView cityMore = (ImageView) view.findViewById(R.id.addcity_list_item_more);

            cityText.setText(city.getDisplayName());
            // 不显示箭头
            cityMore.setVisibility(View.GONE);
            return view;
        } else {
            return null;
        }
    }
}
