/*
 * Receives the results of the popular-city screen's asynchronous provider calls on the thread
 * whose looper the handler was created on. A query under token 1 checks whether the chosen city is
 * already stored, and an insert completion reports success and closes the activity. Other query
 * tokens are ignored. A found city, a failed read, a null cursor and a finished insert all end the
 * add through the static PopularcityActivity.onAddCityFinished, so the activity state it resets is
 * shared with this handler.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 城市查询、添加的异步处理类
 */
final class PopularCityQueryHandler extends AsyncQueryHandler {
    /**
     * The screen that every callback shows toasts on, reports to and, after an insert, finishes.
     */
    final PopularcityActivity activity;

    /**
     * The resolver passed in is the one the asynchronous queries and inserts run against.
     */
    public PopularCityQueryHandler(PopularcityActivity activity,
            ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // 异步查询结束时候的回调

        switch (token) {
            // 查询城市是否已存在
            case 1: {
                // A null cursor means the check gave no answer, so the add is ended as if the city
                // existed.
                if (null != cursor) {
                    // When the cursor has no rows, nothing is done here: onAddCityFinished is
                    // called only for a found city, an exception or a null cursor.
                    try {
                        // 说明地点已经存在
                        if (cursor.getCount() > 0) {
                            Toast.makeText(activity, R.string.cityexists,
                                    Toast.LENGTH_SHORT).show();
                            PopularcityActivity.onAddCityFinished(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PopularcityActivity.onAddCityFinished(activity);
                    } finally {
                        // The cursor is closed on every path, including after an exception.
                        cursor.close();
                    }
                } else {
                    PopularcityActivity.onAddCityFinished(activity);
                }

                if (activity.refreshing) {
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        // 异步插入结束时的回调
        super.onInsertComplete(token, cookie, uri);

        // The add is ended before the cookie is cast, so even a wrong cookie cannot leave the add
        // unfinished.
        PopularcityActivity.onAddCityFinished(activity);

        // The insert must be started with the City as its cookie, or this cast fails.
        City city = (City) cookie;

        int resultCode = 0;
        Toast.makeText(
                activity,
                activity.getString(
                        R.string.add_city_successfully,
                        city.getName()),
                Toast.LENGTH_SHORT).show();
        // The caller receives result code 0 and an empty intent, and the activity closes.
        activity.setResult(resultCode, new Intent());
        activity.finish();
    }
}
