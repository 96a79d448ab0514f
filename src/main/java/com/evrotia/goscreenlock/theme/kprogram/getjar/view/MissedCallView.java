/*
 * Shows two badges, one for missed calls at the top left and one for unread messages at the top
 * right. Each is a text view over the same background, labelled with a singular or plural resource
 * string. Showing a non-zero count sets the text and replays a four-second slide-in from the
 * badge's own edge; a zero count hides the badge. The animations are built once in the constructor
 * and reused. destroy clears them along with the views, and the other lifecycle hooks do nothing.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.DisplayUtils;

/**
 * 未接提示框
 */
public final class MissedCallView extends FrameLayout implements LifecycleView {
	TextView smsView;
	TextView callView;
	/**
	 * Field initializers run after super(context), so resources are already reachable here.
	 */
	String missCallText = getResources().getString(R.string.miss_call);
	String missSmsText = getResources().getString(R.string.miss_sms);
	String missCallsText = getResources().getString(R.string.miss_calls);
	String missSmssText = getResources().getString(R.string.miss_smss);
	/**
	 * The call badge is 3/8 of the screen width plus 10px and the message badge 3/8, e.g. 280px
	 * and 270px on a 720px-wide screen; both are 50/1280 of the screen height tall.
	 */
	LayoutParams missCallParams = new LayoutParams(
			DisplayUtils.screenWidth * 3 / 8 + 10,
			DisplayUtils.screenHeight * 50 / 1280, Gravity.TOP | Gravity.LEFT);
	LayoutParams missSmsParams = new LayoutParams(DisplayUtils.screenWidth
			* 3 / 8, DisplayUtils.screenHeight * 50 / 1280, Gravity.TOP
			| Gravity.RIGHT);
	TranslateAnimation smsAnimation = null;
	TranslateAnimation callAnimation = null;

	public MissedCallView(Context context) {
		super(context);
		callView = new TextView(context);
		callView.setSingleLine();
		callView.setBackgroundResource(R.drawable.msg_tip);
		// Text is 75% of the badge height, e.g. 37.5px for a 50px badge.
		callView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				missCallParams.height * 0.75f);
		callView.setTextColor(Color.parseColor("#65dbf2"));
		callView.setGravity(Gravity.CENTER);
		missCallParams.leftMargin = AppUtils.dipToPx(5.0f);
		callView.setLayoutParams(missCallParams);
		addView(callView);
		smsView = new TextView(context);
		smsView.setSingleLine();
		smsView.setBackgroundResource(R.drawable.msg_tip);
		smsView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				missSmsParams.height * 0.75f);
		smsView.setTextColor(Color.parseColor("#65dbf2"));
		smsView.setGravity(Gravity.CENTER);
		missSmsParams.rightMargin = AppUtils.dipToPx(5.0f);
		smsView.setLayoutParams(missSmsParams);
		addView(smsView);
		// 声明动画
		Log.d("ddd", "initAnim");
		// The call badge starts one badge width to the left and slides into place over 4000 ms;
		// the message badge starts one width to the right.
		callAnimation = new TranslateAnimation(-missCallParams.width, 0, 0, 0);
		callAnimation.setDuration(4000);
		callAnimation.setAnimationListener(new CallAnimationListener(this));
		smsAnimation = new TranslateAnimation(missSmsParams.width, 0, 0, 0);
		smsAnimation.setDuration(4000);
		smsAnimation.setAnimationListener(new SmsAnimationListener(this));
	}

	/**
	 * 显示未接来电的提示框
	 * 
	 * @param count
	 *            未接来电的数量
	 */
	public final void showCallCount(int count) {
		// Only zero hides the badge; any other value shows it, and only counts above 1 take the
		// plural string, e.g. 3 gives "3 " plus missCallsText.
		if (count == 0) {
			callView.setVisibility(View.INVISIBLE);
		} else {
			String strMissCallTemp = count + " " + missCallText;
			if (count > 1) {
				strMissCallTemp = count + " " + missCallsText;
			}
			Log.d("ddd", "text = " + strMissCallTemp);
			callView.setText(strMissCallTemp);
			callView.setVisibility(View.VISIBLE);
			// Restarts the slide on each call, even if the badge was already showing.
			callView.startAnimation(callAnimation);
        }
    }

	/**
	 * 显示未接短信的提示框
	 * 
	 * @param count
	 *            未读短信的数量
	 */
	public final void showSmsCount(int count) {
		// Same rules as showCallCount: zero hides the badge, and counts above 1 use the plural
		// string.
		if (count == 0) {
			smsView.setVisibility(View.INVISIBLE);
		} else {
			String strMissSmsTemp = count + " " + missSmsText;
			if (count > 1) {
				strMissSmsTemp = count + " " + missSmssText;
			}
            smsView.setText(strMissSmsTemp);
            smsView.setVisibility(View.VISIBLE);
			smsView.startAnimation(smsAnimation);
        }
    }

	/**
	 * All setup happens in the constructor, so the lifecycle hooks have nothing to do.
	 */
	@Override
	public final void resume() {
	}

	@Override
	public final void start() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void destroy() {
		// Each view is cleared together with its animation; after destroy the show methods must
		// not be called, as they dereference these now-null views.
		if (smsView != null && smsAnimation != null) {
			smsView.clearAnimation();
			smsView = null;
			smsAnimation = null;
		}
		if (callView != null && callAnimation != null) {
			callView.clearAnimation();
			callView = null;
			callAnimation = null;
		}
	}
}
