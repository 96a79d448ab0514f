/*
 * Runnable whose run asks the receiver's clock view to redraw its time text from current settings.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

final class ClockUpdater implements Runnable {
	final ClockTickReceiver receiver;

	ClockUpdater(ClockTickReceiver clockTickReceiver) {
		receiver = clockTickReceiver;
	}

	@Override
	public final void run() {
		receiver.clockView.updateTime();
	}
}
