/*
 * Makes the unlock targets visible as soon as their open animation starts, so the opening shows
 * from its first frame. The other callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the unlock targets when their open animation starts.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
	final UnlockView unlockView;

	ShowAnimationListener(UnlockView unlockView) {
		this.unlockView = unlockView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// This is set at the start rather than the end, because an invisible view would not draw
		// the animation.
		unlockView.unlockItem.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
