package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-sets the clock's time on every minute tick, on the clock view's handler.
 */
final class ClockTickReceiver extends BroadcastReceiver {
	final ClockView clockView;

	ClockTickReceiver(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			clockView.handler.post(new ClockUpdater(this));
		}
	}
}
