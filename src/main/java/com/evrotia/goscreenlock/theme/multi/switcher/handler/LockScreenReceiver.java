/*
 * Device-admin receiver with no overrides, using only the DeviceAdminReceiver defaults.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenReceiver extends DeviceAdminReceiver
{
}
