/*
 * Builds the lock-screen dial: circular images centred in a square frame, a draggable unlock
 * button handled by UnlockTouchListener, a sweeping light line, and a highlight bitmap drawn over
 * the children according to state. Sizes are scaled from a 1280-high design using
 * RootView.contentHeight, except the frame size passed to the constructor. The touch listener
 * reads and writes state, unlockParams and the animation fields directly. resume and pause reset
 * state to idle and start or stop the light sweep; destroy drops references and recycles the
 * bitmaps.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;

public final class UnlockView extends FrameLayout implements LifecycleView, LightSweepListener {
	ImageView unlockItem;
	ImageView unlockButton;
	ImageView unlockLight;
	Bitmap lightBitmap;
	Bitmap scaledBitmap;
	/**
	 * Static, so every instance shares the size last passed to a constructor; dispatchDraw and
	 * resume centre things with it.
	 */
	static int frameSize;
	Context context;
	/**
	 * The current state of the lock. 0: unlock. 1: phone. 2: sms. 3: idle.
	 */
	int state = 3;

	FrameLayout.LayoutParams yellowParams;
	FrameLayout.LayoutParams blueParams;
	FrameLayout.LayoutParams circleParams;
	FrameLayout.LayoutParams unlockParams;
	FrameLayout.LayoutParams itemParams;

	AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
	AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
	AlphaAnimation blinkAnimation;

	RotateAnimation rotateInLight = new RotateAnimation(-180, 0,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	RotateAnimation rotateOutLight = new RotateAnimation(0, 180,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	ScaleAnimation scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	ScaleAnimation scaleOut = new ScaleAnimation(1f, 0f, 1f, 0f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	ImageView yellowCircle;
	ImageView blueCircle;
	ImageView circle;
	ImageView circleLight;

	AnimationSet showAnimations = new AnimationSet(true);
	AnimationSet hideAnimations = new AnimationSet(true);

	RotateAnimation yellowRotateIn;
	RotateAnimation yellowRotateOut;

	RotateAnimation blueRotateIn;
	RotateAnimation blueRotateOut;

	/**
	 * the frame to place the light line view
	 * 光线所在View的Frame
	 */
	private FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
			UnlockView.frameSize, UnlockView.frameSize, Gravity.LEFT | Gravity.TOP);
	/**
	 * the light line View
	 * 光线View
	 */
	private LightSweepView lineView;

	public UnlockView(Context context, int frameSize) {
		super(context);
		this.context = context;
		UnlockView.frameSize = frameSize;
		// lineParams is built before this constructor sets frameSize, so it takes the size here.
		lineParams.width = frameSize;
		lineParams.height = frameSize;

		ImageView bgCircle = new ImageView(this.context);
		bgCircle.setImageResource(R.drawable.circle_bg);
		// Integer arithmetic truncates: with contentHeight 1920 the background is 1920*720/1280 =
		// 1080 px square.
		FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
				RootView.contentHeight * 720 / 1280, RootView.contentHeight * 720 / 1280,
				Gravity.CENTER);
		bgCircle.setLayoutParams(bgParams);
		addView(bgCircle);

		// With contentHeight 1920 this gives 547 px, since 547.5 is truncated.
		int size = RootView.contentHeight * 365 / 1280;
		yellowCircle = new ImageView(this.context);
		yellowCircle.setImageResource(R.drawable.yellow_circle);
		yellowParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
		yellowCircle.setLayoutParams(yellowParams);
		addView(yellowCircle);

		// The pivot is in pixels at the image centre. fillAfter holds the circle at -180 degrees
		// until rotate-out carries it on to -360, which looks the same as the start.
		yellowRotateIn = new RotateAnimation(0, -180, size / 2, size / 2);
		yellowRotateIn.setDuration(400);
		yellowRotateIn.setFillAfter(true);

		yellowRotateOut = new RotateAnimation(-180, -360, size / 2, size / 2);
		yellowRotateOut.setDuration(400);
		yellowRotateOut.setFillAfter(true);

		blueCircle = new ImageView(this.context);
		blueCircle.setImageResource(R.drawable.blue_circle);
		blueParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
		blueCircle.setLayoutParams(blueParams);
		addView(blueCircle);

		blueRotateIn = new RotateAnimation(0, 180, size / 2, size / 2);
		blueRotateIn.setDuration(400);
		blueRotateIn.setFillAfter(true);

		// Turns the opposite way to the yellow circle, ending at 360 degrees.
		blueRotateOut = new RotateAnimation(180, 360, size / 2, size / 2);
		blueRotateOut.setDuration(400);
		blueRotateOut.setFillAfter(true);

		circle = new ImageView(this.context);
		circle.setImageResource(R.drawable.circle);
		circleParams = new FrameLayout.LayoutParams(RootView.contentHeight * 170 / 1280,
				RootView.contentHeight * 170 / 1280, Gravity.CENTER);
		circle.setLayoutParams(circleParams);
		addView(circle);

		circleLight = new ImageView(this.context);
		circleLight.setImageResource(R.drawable.circle_light);
		// Shares circleParams with circle, so both are sized and placed as one.
		circleLight.setLayoutParams(circleParams);
		addView(circleLight);

		size = RootView.contentHeight * 111 / 1280;
		unlockButton = new ImageView(this.context);
		unlockButton.setImageResource(R.drawable.unlock);
		unlockParams = new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.TOP);
		// Centres the button in the frame: frameSize 1080 and a 166 px button give margins of 457.
		unlockParams.leftMargin = (frameSize - size) / 2;
		unlockParams.topMargin = (frameSize - size) / 2;
		unlockButton.setLayoutParams(unlockParams);
		addView(unlockButton);
		unlockButton.setOnTouchListener(new UnlockTouchListener(this));

		unlockLight = new ImageView(this.context);
		unlockLight.setImageResource(R.drawable.unlock_light);
		// Shares the button's LayoutParams object, so margin changes made while dragging also move
		// this glow at the next layout.
		unlockLight.setLayoutParams(unlockParams);
		addView(unlockLight);

		unlockItem = new ImageView(this.context);
		unlockItem.setImageResource(R.drawable.unlock_item);
		itemParams = new FrameLayout.LayoutParams(RootView.contentHeight * 720 / 1280,
				RootView.contentHeight * 720 / 1280, Gravity.CENTER);
		unlockItem.setLayoutParams(itemParams);
		addView(unlockItem);

		lightBitmap = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.unlock_item_light);
		// Scaled to 224 by 720 design units; dispatchDraw rotates it about the frame centre for
		// each target.
		scaledBitmap = Bitmap.createScaledBitmap(lightBitmap, RootView.contentHeight * 224 / 1280,
				RootView.contentHeight * 720 / 1280, true);

		showAnimations.addAnimation(fadeIn);
		showAnimations.addAnimation(rotateInLight);
		showAnimations.addAnimation(scaleIn);
		showAnimations.setDuration(400);
		showAnimations.setInterpolator(new DecelerateInterpolator(3));
		// The set shares one interpolator, so the decelerate curve and the 400 ms duration apply
		// to all three parts.
		showAnimations.setAnimationListener(new ShowAnimationListener(this));

		hideAnimations.addAnimation(fadeOut);
		hideAnimations.addAnimation(rotateOutLight);
		hideAnimations.addAnimation(scaleOut);
		hideAnimations.setDuration(400);
		hideAnimations.setInterpolator(new AccelerateInterpolator(3));
		hideAnimations.setAnimationListener(new HideAnimationListener(this));

		if (unlockButton != null) {
			lineView = new LightSweepView(this.context, this);
			lineView.setImageResource(R.drawable.line_light);
			lineView.setLayoutParams(lineParams);
			this.addView(lineView);
		}

		// Repeat count 2 in reverse mode plays fade-in, fade-out, fade-in: three seconds in all.
		blinkAnimation = new AlphaAnimation(0, 1);
		blinkAnimation.setDuration(1000);
		blinkAnimation.setRepeatCount(2);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after super puts the highlight above every child.
		super.dispatchDraw(canvas);
		canvas.save();
		// Centres the bitmap horizontally; vertically it starts at the frame's top.
		canvas.translate((frameSize - scaledBitmap.getWidth()) / 2, 0);
		switch (state) {
			case 0:
				canvas.drawBitmap(scaledBitmap, 0, 0, null);
			break;
			case 1:
				// States 1 and 2 turn the highlight by 120 and 240 degrees about the frame centre;
				// state 3 and any other value draw nothing.
				canvas.rotate(120, scaledBitmap.getWidth() / 2, frameSize / 2);
				canvas.drawBitmap(scaledBitmap, 0, 0, null);
			break;
			case 2:
				canvas.rotate(240, scaledBitmap.getWidth() / 2, frameSize / 2);
				canvas.drawBitmap(scaledBitmap, 0, 0, null);
			break;
		}
		canvas.restore();
	}

	@Override
	public void resume() {
		if (unlockButton != null) {
			// clearAnimation drops any filled-after or running translation before the margins are
			// recentred as in the constructor.
			unlockButton.clearAnimation();
			unlockParams.leftMargin = (frameSize - unlockParams.width) / 2;
			unlockParams.topMargin = (frameSize - unlockParams.height) / 2;
			unlockButton.setLayoutParams(unlockParams);
		}
		unlockItem.setVisibility(View.INVISIBLE);
		this.state = 3;
		lineView.start();
	}

	@Override
	public void pause() {
		unlockItem.setVisibility(View.INVISIBLE);
		this.state = 3;
		lineView.stop();
	}

	@Override
	public void destroy() {
		// dispatchDraw, resume and pause dereference these fields, so the view must not be drawn
		// or resumed after this.
		if (unlockItem != null) {
			unlockItem = null;
		}
		if (unlockButton != null) {
			unlockButton = null;
		}
		if (lightBitmap != null) {
			lightBitmap.recycle();
			lightBitmap = null;
		}
		if (scaledBitmap != null) {
			scaledBitmap.recycle();
			scaledBitmap = null;
		}
		if (lineView != null) {
			lineView = null;
		}
	}

	@Override
	public void onHalfway() {
		// Both glow images run the same Animation instance, so they pulse in step.
		unlockLight.startAnimation(blinkAnimation);
		circleLight.startAnimation(blinkAnimation);
	}

	@Override
	public void start() {
	}
}
