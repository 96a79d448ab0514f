/*
 * Drags the unlock button with the finger, then either sends an unlock broadcast or animates the
 * button back to its start. ACTION_DOWN records the start margins and touch point; each
 * ACTION_MOVE shifts the shared unlockParams, classifies the total displacement with getState and
 * stores it in owner.state for drawing; ACTION_UP acts on that stored state.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;

final class UnlockTouchListener implements View.OnTouchListener {
	final UnlockView owner;

	View targetView;
	FrameLayout.LayoutParams targetParams;
	int startLeftMargin;
	int startTopMargin;
	int startX;
	int startY;
	int currentX;
	int currentY;

	boolean snapped;
	/**
	 * Raised each time a return animation starts; the ReturnAnimationListener it creates receives
	 * this listener.
	 */
	int pendingAnimations;

	UnlockTouchListener(UnlockView owner) {
		this.owner = owner;
		this.snapped = false;
		this.pendingAnimations = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ignore touches while the button is animating back
		if (pendingAnimations > 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.targetView = v;
				this.targetParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();

				startLeftMargin = owner.unlockParams.leftMargin;
				startTopMargin = owner.unlockParams.topMargin;
				startX = (int) event.getX();
				startY = (int) event.getY();

				Log.d("ddd", "mStartX=" + startX + " mStartY=" + startY);
				Log.d("ddd", "leftMargin=" + startLeftMargin + " topMargin=" + startTopMargin);

				owner.unlockItem.startAnimation(owner.showAnimations);
				owner.blueCircle.startAnimation(owner.blueRotateIn);
				owner.yellowCircle.startAnimation(owner.yellowRotateIn);
				
				snapped = false;
			break;
			case MotionEvent.ACTION_MOVE:
				currentX = (int) event.getX();
				currentY = (int) event.getY();

				// getX is relative to the moving button, so each delta is only the movement since
				// the last layout: grabbed at x=30 and moved 10 px right reads 40, adding 10 to
				// leftMargin.
				owner.unlockParams.leftMargin += currentX - startX;
				owner.unlockParams.topMargin += currentY - startY;
				owner.unlockButton.setLayoutParams(owner.unlockParams);

				int state = getState(owner.unlockParams.leftMargin - startLeftMargin, owner.unlockParams.topMargin - startTopMargin);
				// Vibrates once on entering a zone; getState clears snapped outside all zones, so
				// re-entering vibrates again.
				if (!snapped && state < 3 && RootView.quakeEnabled) {
					snapped = true;
					AppUtils.vibrate2(owner.context);
				}
				owner.state = state;
				
				owner.invalidate();
			break;
			case MotionEvent.ACTION_UP:
				// owner.state is set only on ACTION_MOVE, so a tap without movement acts on the
				// earlier value, 3 after resume or pause.
				switch (owner.state) {
					case 0:
						AppUtils.sendUnlockBroadcast(owner.getContext(), null);
					break;
					case 1:
						AppUtils.sendUnlockBroadcast(owner.getContext(), "phone");
					break;
					case 2:
						AppUtils.sendUnlockBroadcast(owner.getContext(), "sms");
					break;
					default:
						// return to normal state
						owner.unlockItem.startAnimation(owner.hideAnimations);
						owner.blueCircle.startAnimation(owner.blueRotateOut);
						owner.yellowCircle.startAnimation(owner.yellowRotateOut);
						
						// The translation runs from where the button sits back to its start
						// margins; the margins themselves are not changed here.
						int x = startLeftMargin - owner.unlockParams.leftMargin;
						int y = startTopMargin - owner.unlockParams.topMargin;
						if (this.targetView != null) {
							TranslateAnimation animation = new TranslateAnimation(0, x, 0, y);
							animation.setDuration(400);
							animation.setInterpolator(new DecelerateInterpolator());
							animation.setAnimationListener(new ReturnAnimationListener(this));

							this.targetView.startAnimation(animation);
							pendingAnimations++;
						}
					break;
				}
			break;
		}
		return true;
	}

	private int getState(int x, int y) {
		// Zones are in a 1280-high design space: with contentHeight 1920 the scale is 1.5 and the
		// unlock zone spans x -100.5 to 81 and y 180 to 399 px of displacement, bounds excluded.
		float scale = RootView.contentHeight / 1280f;
		Log.d("ddd", "scacle=" + scale);
		Log.d("ddd", "x=" + x + "y="+ y);
		if (x > -67 * scale && x < 54 * scale
				&& y > 120 * scale && y < 266 * scale) {
			// unlock
			return 0;
		} else if (x > -213 * scale && x < -106 * scale
				&& y > -160 * scale && y < -40 * scale) {
			// phone
			return 1;
		} else if (x > 106 * scale && x < 213 * scale
				&& y > -160 * scale && y < -40 * scale) {
			// sms
			return 2;
		}
		snapped = false;
		return 3;
	}
}
