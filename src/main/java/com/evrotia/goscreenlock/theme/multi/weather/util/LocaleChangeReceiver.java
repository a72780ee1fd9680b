/*
 * Finishes the given PopularcityActivity when a received broadcast finds that the default locale's
 * language is Chinese.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

/**
 * 收到广播时若当前语言为中文则关闭Activity
 */
final class LocaleChangeReceiver extends BroadcastReceiver {
    final PopularcityActivity activity;

    LocaleChangeReceiver(PopularcityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // getLanguage returns only the language code, so any Chinese region, such as zh_CN or
        // zh_TW, matches.
        if (language.equalsIgnoreCase("zh")) {
            activity.finish();
        }
    }
}
