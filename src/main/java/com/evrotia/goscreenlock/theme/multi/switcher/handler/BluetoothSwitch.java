/*
 * Turns the default Bluetooth adapter on or off and reports its state as a STATUS extra. The
 * values are 1 for on, 0 for off, and 2 for no adapter or, below Honeycomb, airplane mode. A
 * receiver registered in the constructor rebroadcasts that state whenever the adapter state or
 * airplane mode changes. toggle sorts the adapter into one of four internal states. It either
 * flips the adapter or, when it cannot, rebroadcasts the state and starts ToastActivity with an
 * explanatory string id.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.multi.R;

final class BluetoothSwitch implements ToggleSwitch{

    // 蓝牙开关的内部状态
    private static final int HS_BLUETOOTH_DISABLE = 0;
    private static final int HS_BLUETOOTH_ENABLE = 1;
    /**
     * These are internal classifications only. The negative values cannot collide with the
     * positive BluetoothAdapter state constants in the same switch.
     */
    private static final int HS_BLUETOOTH_UNAVAILABLE = -1;
    private static final int HS_BLUETOOTH_AIRPLANE = -2;
	
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothStateReceiver receiver;
    
    public BluetoothSwitch(Context context) {
        this.context= context;
        // This is null when the device has no Bluetooth adapter. Every use below checks for that
        // first or sits in a branch reached only with an adapter.
        adapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Airplane-mode changes are watched too because they change the reported state on older
        // systems.
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        receiver = new BluetoothStateReceiver(this);
        context.registerReceiver(receiver, filter);
    }
    
    private void broadcastAdapterState() {
        int state;
        Intent intent = new Intent("multi_switch_blue_tooth_change");
        boolean isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        // Airplane mode counts as blocking Bluetooth only below API level 11 (Honeycomb). From
        // there on, the adapter state is reported even in airplane mode.
        boolean systemVersionHigherThanGB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (isAirplaneModeOn && !systemVersionHigherThanGB) {
            state = HS_BLUETOOTH_AIRPLANE;
        } else if (adapter != null) {
            state = adapter.getState();
        } else {
            state = HS_BLUETOOTH_UNAVAILABLE;
        }
        // Transitional adapter states such as turning on or off match no case and send nothing.
        // For example, a missing adapter gives STATUS 2, while STATE_TURNING_ON sends no
        // broadcast.
        switch (state) {
        case BluetoothAdapter.STATE_OFF:
            intent.putExtra("STATUS", 0);
            context.sendBroadcast(intent);
            break;
        case BluetoothAdapter.STATE_ON:
            intent.putExtra("STATUS", 1);
            context.sendBroadcast(intent);
            break;
        case HS_BLUETOOTH_AIRPLANE:
        case HS_BLUETOOTH_UNAVAILABLE:
            intent.putExtra("STATUS", 2);
            context.sendBroadcast(intent);
            break;
        }
    }

	@Override
	public void toggle() {
				// 获取蓝牙设备可用时的当前状态  
				int state = HS_BLUETOOTH_UNAVAILABLE;
				// This is the same classification as broadcastAdapterState, except the
				// null-adapter test comes first. With no adapter and airplane mode on, the result
				// is UNAVAILABLE rather than AIRPLANE.
				if (adapter == null) {
					state = HS_BLUETOOTH_UNAVAILABLE;  
				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
						&& Settings.System.getInt(context.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
					state = HS_BLUETOOTH_AIRPLANE;
				} else {
					int adapterState = adapter.getState();
					// TURNING_ON counts as enabled, so tapping again while the adapter starts
					// turns it off. TURNING_OFF counts as disabled.
					if (adapterState == BluetoothAdapter.STATE_ON
							|| adapterState == BluetoothAdapter.STATE_TURNING_ON) {
						state = HS_BLUETOOTH_ENABLE;
					} else {
						state = HS_BLUETOOTH_DISABLE;
					}
				}
				if (state == HS_BLUETOOTH_ENABLE) {// 可用
					try {
						// disable can throw SecurityException. The failure is then reported by a
						// toast-request broadcast carrying the error text, followed by the
						// multi_failed_bluth_change broadcast.
						adapter.disable();// 关闭
					} catch (SecurityException e) {
						Intent intentToast = new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
						intentToast.putExtra("extra_toast_string", context.getResources().getString(R.string.bluetooth_internal_error));
						context.sendBroadcast(intentToast);
						try {
							Intent toggleStatusIntent = new Intent(
									"multi_failed_bluth_change");
							context.sendBroadcast(toggleStatusIntent);
						} catch (ActivityNotFoundException e2) {
						}
					}
				} else if (state == HS_BLUETOOTH_DISABLE) {// 蓝牙关闭
					// The new status is not sent here. It arrives later through the registered
					// receiver when the adapter changes state.
					adapter.enable();
				} else if (state == HS_BLUETOOTH_AIRPLANE) {// 飞行模式下蓝牙不可用
					// Rebroadcasting first makes receivers show STATUS 2. ToastActivity is then
					// started from a non-activity context, which requires FLAG_ACTIVITY_NEW_TASK.
					broadcastAdapterState();
					Intent toastIntent = new Intent(context, ToastActivity.class);
					toastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					toastIntent.putExtra("stringId", R.string.bluetooth_airplane_on_tips);
					context.startActivity(toastIntent);
				} else {// 蓝牙不可用
					broadcastAdapterState();
					Intent toastIntent = new Intent(context, ToastActivity.class);
					toastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					toastIntent.putExtra("stringId", R.string.bluetooth_no_adapter);
					context.startActivity(toastIntent);
				}
	}

	@Override
	public void broadcastStatus() {
		broadcastAdapterState();
	}

	@Override
	public void release() {
		// Clearing the field makes repeated release calls harmless.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public int getId() {
		return 15;
	}	
  }
