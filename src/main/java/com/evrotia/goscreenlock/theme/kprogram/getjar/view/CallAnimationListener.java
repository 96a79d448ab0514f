package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.view.animation.Animation;

/**
 * Listens to the slide-in of the missed-call box; no work is tied to its start or end.
 */
class CallAnimationListener implements Animation.AnimationListener {

	CallAnimationListener(MissedCallView missedCallView) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
