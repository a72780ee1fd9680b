/*
 * Handles the first-recommendation broadcast, whose action is the package name plus
 * ".action.launcher_ad_first". When a theme directory exists and neither ThemeUtils launcher check
 * finds a launcher, it posts one notification, using an existing NotificationInfo.txt in that
 * directory as the sign that this was already done. Tapping the notification opens
 * ViewPageActivity with extra type_download_launcher set to 1. It then calls
 * ThemeUtils.writeNotificationInfo, schedules the second broadcast and ends its own process.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeUtils;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent broadcastIntent) {
		String packageName = context.getApplicationInfo().packageName;
		String action = broadcastIntent.getAction();

		/*
		 * 第一次推荐：若尚未发过通知则弹出一次，并安排10天后的第二次推荐
		 */
		if (action.equals(packageName + ".action.launcher_ad_first")) {
			String path = ThemeUtils.getThemeDirectory();
			Log.d("zfh", "path : " + path);
			if (path != null && !ThemeUtils.hasCompatibleLauncher(context)
					&& !ThemeUtils.isGoLauncherExInstalled(context)) {
				File file = new File(path + "NotificationInfo.txt");
				// Once the file exists, later broadcasts skip the notification, the scheduling and
				// the process kill.
				if (!file.exists()) {
					String appName = context.getResources().getString(
							R.string.app_name);
					// 启动通知
					Notification notification = null;
					PendingIntent contentIntent = null;
					try {
						// 点击通知打开ViewPageActivity
						Intent intent = new Intent(context,
								ViewPageActivity.class);
						intent.putExtra("type_download_launcher", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Log.d("zfh", "sendNotification start");
						contentIntent = PendingIntent.getActivity(context, 0,
								intent, 0);
						notification = new Notification(R.drawable.icon,
								appName, System.currentTimeMillis());
						notification
								.setLatestEventInfo(
										context,
										context.getResources().getString(
												R.string.app_name),
										context.getResources()
												.getString(
														R.string.notification_content),
										contentIntent);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						((NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE))
								.notify(1, notification);
						Log.d("zfh", "sendNotification end");
					} catch (Exception e) {
						e.printStackTrace();
					}

					ThemeUtils.writeNotificationInfo(path, context);
					// 10天后发送第二次推荐
					ThemeUtils.scheduleNext(context, 864000000L,
							".action.launcher_ad_second");
					// Ends this app's process straight after scheduling, so nothing placed after
					// this line would run.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	}

}
