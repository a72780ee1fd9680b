package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.Context;
import android.view.View;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

/**
 * The pickers' "weather_guanggao" advert: a tap opens the weather widget's page in the market app.
 */
final class AdClickListener implements View.OnClickListener {

	private final Context context;

	AdClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		AppHelper.openMarketPage(context, "market://details?id=com.gau.go.launcherex.gowidget.weatherwidget");
	}
}
