/*
 * Runs on a worker thread and posts message code 4 to the activity's handler, which turns it into
 * a page change.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.os.Message;

final class AutoScrollTask implements Runnable {
	final ViewPageActivity activity;
	
	AutoScrollTask(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// 每1.5秒发送一次自动滚动消息，直到停止或被中断
		while (!this.activity.stopAutoScroll && !Thread.currentThread().isInterrupted()) {
			try {
				Message message = new Message();
				message.what = 4;
				this.activity.handler.sendMessage(message);
				Thread.sleep(1500L);
			} catch (InterruptedException ex) {
				// Catching the exception clears the interrupt flag, so it is set again here to let
				// the loop condition see it and stop.
				Thread.currentThread().interrupt();
			}
		}
	}
}
