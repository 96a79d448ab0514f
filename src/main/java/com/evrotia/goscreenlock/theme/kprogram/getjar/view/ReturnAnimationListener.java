package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.view.animation.Animation;

/**
 * Puts the unlock button back at its start margins when the spring-back ends, and lets touches
 * count again.
 */
final class ReturnAnimationListener implements Animation.AnimationListener {
	final UnlockTouchListener touchListener;

	ReturnAnimationListener(UnlockTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		touchListener.targetView.clearAnimation();
		touchListener.targetParams.leftMargin = touchListener.startLeftMargin;
		touchListener.targetParams.topMargin = touchListener.startTopMargin;
		touchListener.targetView.setLayoutParams(touchListener.targetParams);
		touchListener.pendingAnimations--;
	}
}
