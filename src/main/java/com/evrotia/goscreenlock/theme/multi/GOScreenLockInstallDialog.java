package com.evrotia.goscreenlock.theme.multi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

/**
 * Asks to get the locker app. An Activity in dialog style, so it stays when the guide closes.
 */
public class GOScreenLockInstallDialog extends Activity {
	private static final String LOCKER_PACKAGE = "com.evrotia.goscreenlock";

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, GOScreenLockInstallDialog.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.install_dialog);
		findViewById(R.id.install_dialog_get).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a market app, the web page.
				if (!AppHelper.openMarketPage(GOScreenLockInstallDialog.this,
						"market://details?id=" + LOCKER_PACKAGE)) {
					AppHelper.openLink(GOScreenLockInstallDialog.this,
							"https://play.google.com/store/apps/details?id=" + LOCKER_PACKAGE);
				}
				finish();
			}
		});
		findViewById(R.id.install_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
