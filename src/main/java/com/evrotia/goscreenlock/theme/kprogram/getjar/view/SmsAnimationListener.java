package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

/**
 * Listens to the slide-in of the unread-SMS box, which, like the call box's, needs no work.
 */
final class SmsAnimationListener extends CallAnimationListener {

	SmsAnimationListener(MissedCallView missedCallView) {
		super(missedCallView);
	}
}
