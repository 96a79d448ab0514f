/*
 * Makes the unlock targets invisible once their close animation ends, so the closing rings play to
 * the end before they vanish.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the unlock targets when their close animation ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	final UnlockView unlockView;

	HideAnimationListener(UnlockView unlockView) {
		this.unlockView = unlockView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the targets' layout space while hiding them.
		unlockView.unlockItem.setVisibility(View.INVISIBLE);
	}
}
