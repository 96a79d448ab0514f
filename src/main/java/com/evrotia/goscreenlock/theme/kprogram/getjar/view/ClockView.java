/*
 * Builds and refreshes a lock-screen clock panel: time with an am/pm marker, weekday, date, and a
 * next-alarm icon with text, all stacked from the top left and sized as fractions of the screen
 * size. The constructor loads the shared font and registers a ClockTickReceiver for the system's
 * once-a-minute time tick. start then creates the child views and fills them, resume refills them
 * when RootView.displayDate is set, and updateTime rewrites only the time text. DisplayUtils
 * screen sizes are read in field initializers, so they must be set before construction. destroy
 * drops the view references and unregisters the tick receiver.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、日期、星期等TextView的容器
 */
public final class ClockView extends FrameLayout implements LifecycleView {
	private TextView weekdayView;
	private TextView dateView;
	private TextView timeView;
	private TextView amPmView;
	private ImageView alarmIconView;
	private TextView alarmTextView;
	/**
	 * Square alarm icon whose side is 30/1280 of the screen height, e.g. 30px on a 1280px-high
	 * screen or 45px on 1920; multiplying before dividing keeps integer precision.
	 */
	private LayoutParams alarmIconParams = new LayoutParams(
			DisplayUtils.screenHeight * 30 / 1280,
			DisplayUtils.screenHeight * 30 / 1280, Gravity.TOP | Gravity.LEFT);
	private LayoutParams alarmTextParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, DisplayUtils.screenHeight * 40 / 1280,
			Gravity.TOP | Gravity.LEFT);
	/**
	 * Row heights scale the same way, and text sizes are later set to 80% of them; on a
	 * 1280px-high screen the time row is 140px and its text 112px.
	 */
	LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
			DisplayUtils.screenHeight * 140 / 1280, Gravity.TOP | Gravity.LEFT);
	LayoutParams amPmParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
			DisplayUtils.screenHeight * 60 / 1280, Gravity.TOP | Gravity.LEFT);
	/**
	 * Weekday and date rows are 3/5 of the screen width, e.g. 432px on a 720px-wide screen.
	 */
	LayoutParams weekdayParams = new LayoutParams(
			DisplayUtils.screenWidth * 3 / 5,
			DisplayUtils.screenHeight * 60 / 1280, Gravity.TOP | Gravity.LEFT);
	LayoutParams dateParams = new LayoutParams(
			DisplayUtils.screenWidth * 3 / 5,
			DisplayUtils.screenHeight * 40 / 1280, Gravity.TOP | Gravity.LEFT);
	Handler handler;
	private BroadcastReceiver timeTickReceiver = null;
	private Typeface typeface;
	private Context context;

	public ClockView(Context context) {
		super(context);
		this.context = context;
		// Loaded once per view from the app's assets and applied to every text view built in
		// start.
		typeface = Typeface.createFromAsset(this.context.getAssets(),
				"font/time.ttf");
		handler = new Handler();
		// 启动时，开始监听分钟的的变化
		timeTickReceiver = new ClockTickReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		// Registered on construction and unregistered only in destroy, so every ClockView must
		// reach destroy.
		this.context.registerReceiver(timeTickReceiver, intentFilter);
	}

	/**
	 * Yields null when context is null or the system has no value for the setting; callers treat
	 * null as no alarm.
	 */
	private String getNextAlarmFormatted() {
		String nextAlarm = null;
		Context context = this.context;
		if (context != null) {
			nextAlarm = Settings.System.getString(context.getContentResolver(),
					Settings.System.NEXT_ALARM_FORMATTED);
		}
		return nextAlarm;
	}

	/**
	 * start must have run first: the am/pm, weekday and alarm views are used without null checks.
	 */
	private void updateViews() {
		// 更新时间
		updateTime();
		amPmView.setText(AppUtils.formatDate("a", context));
		weekdayView.setText(AppUtils.formatDate("EEEE", context));
		// 更新日期
		Date date = new Date(System.currentTimeMillis());
		// A null or "default" RootView.dateFormat selects a fixed US-locale pattern of four-digit
		// year, two-digit month and two-digit day separated by commas; any other value is handed
		// to AppUtils.formatDate as the pattern.
		String strDateTemp = RootView.dateFormat;
		if (dateView != null) {
			dateView.setLineSpacing(0.1f, 0.6f);
			if (strDateTemp == null || strDateTemp.equals("default")) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy,MM,dd", Locale.US);
				dateView.setText(simpleDateFormat.format(date));
			} else {
				dateView.setText(AppUtils.formatDate(strDateTemp, context));
			}
		}
		// 更新闹钟
		boolean alarmShow = false;
		String nextAlarmFormatted = getNextAlarmFormatted();
		// The alarm row shows only for a string longer than two characters, so null, empty, and
		// one- or two-character values all hide it.
		if (nextAlarmFormatted != null && !nextAlarmFormatted.equals("")
				&& nextAlarmFormatted.length() > 2) {
			alarmShow = true;
		} else {
			alarmShow = false;
		}
		if (alarmShow) {
			alarmIconView.setVisibility(View.VISIBLE);
			alarmTextView.setVisibility(View.VISIBLE);
			alarmTextView.setText(getNextAlarmFormatted());
		} else {
			// INVISIBLE rather than GONE leaves both views laid out with their margins while
			// hidden.
			alarmIconView.setVisibility(View.INVISIBLE);
			alarmTextView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void resume() {
		// When RootView.displayDate is false nothing is refreshed, and the views keep the text
		// from their last update.
		if (RootView.displayDate) {
			updateViews();
		}
	}

	@Override
	public final void start() {
		Context context = this.context;
		// Each call adds a fresh set of children to this layout, so a second call would stack a
		// duplicate clock over the first.
		LinearLayout timeLayout = new LinearLayout(context);
		timeLayout.setOrientation(LinearLayout.HORIZONTAL);
		timeLayout.setGravity(Gravity.TOP | Gravity.LEFT);
		timeView = new TextView(context);
		timeView.setSingleLine();
		// Text is sized in pixels at 80% of the row height so the glyphs fit the fixed-height box.
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeParams.height * 0.8f);
		timeView.setTextColor(Color.parseColor("#65dbf2"));
		timeView.setLayoutParams(timeParams);
		timeView.setTypeface(typeface);
		amPmView = new TextView(context);
		amPmView.setSingleLine();
		amPmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, amPmParams.height * 0.8f);
		amPmView.setTextColor(Color.parseColor("#65dbf2"));
		// A 6dp gap separates the am/pm marker from the time digits in the horizontal row.
		amPmParams.leftMargin = AppUtils.dipToPx(6.0f);
		amPmView.setLayoutParams(amPmParams);
		amPmView.setTypeface(typeface);
		timeLayout.addView(timeView);
		timeLayout.addView(amPmView);
		addView(timeLayout);
		weekdayView = new TextView(context);
		weekdayView.setSingleLine();
		weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekdayParams.height * 0.8f);
		weekdayView.setTextColor(Color.parseColor("#65dbf2"));
		weekdayView.setGravity(Gravity.LEFT);
		// The weekday top sits 90% of the time row's height below the time row's top, e.g. 0 + 126
		// = 126px for a 140px row, tucking it slightly into the time box.
		weekdayParams.topMargin = timeParams.topMargin + (int) (timeParams.height * 0.9f);
		weekdayView.setLayoutParams(weekdayParams);
		weekdayView.setTypeface(typeface);
		addView(weekdayView);
		dateView = new TextView(context);
		dateView.setSingleLine();
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateParams.height * 0.8f);
		dateView.setTextColor(Color.parseColor("#65dbf2"));
		dateView.setGravity(Gravity.LEFT);
		// The date top is 1.2 times the weekday's pixel text size below the weekday, e.g. 126 +
		// (int)(48 * 1.2) = 183px on a 1280px-high screen.
		dateParams.topMargin = weekdayParams.topMargin + (int) (weekdayView.getTextSize() * 1.2);
		dateView.setLayoutParams(dateParams);
		dateView.setTypeface(typeface);
		addView(dateView);
		alarmIconView = new ImageView(context);
		alarmIconView.setImageResource(R.drawable.alarm_icon);
		// The alarm row goes 1.3 times the date text size below the date, e.g. 183 + (int)(32 *
		// 1.3) = 224px.
		alarmIconParams.topMargin = dateParams.topMargin + (int) (dateView.getTextSize() * 1.3);
		alarmIconView.setLayoutParams(alarmIconParams);
		addView(alarmIconView);
		alarmTextView = new TextView(context);
		alarmTextView.setSingleLine();
		// Sized from the date row height, which equals the alarm text row height since both are
		// 40/1280 of the screen height.
		alarmTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateParams.height * 0.8f);
		alarmTextView.setTextColor(Color.parseColor("#65dbf2"));
		// The text starts right of the icon (icon left margin plus icon width plus 6dp) and shares
		// its top margin, so both sit on one row.
		alarmTextParams.leftMargin = alarmIconParams.leftMargin + alarmIconParams.width
				+ AppUtils.dipToPx(6.0f);
		alarmTextParams.topMargin = alarmIconParams.topMargin;
		alarmTextView.setLayoutParams(alarmTextParams);
		alarmTextView.setTypeface(typeface);
		addView(alarmTextView);
		// 初始化时界面状态
		updateViews();
	}

	/**
	 * Nothing to halt on pause; the tick receiver stays registered and keeps updating the time
	 * until destroy.
	 */
	@Override
	public final void pause() {
	}

	@Override
	public final void destroy() {
		// Clearing these references does not detach the children from the layout; after destroy,
		// resume must not reach updateViews, which would then hit these null fields.
		if (weekdayView != null) {
			weekdayView = null;
		}
		if (dateView != null) {
			dateView = null;
		}
		if (timeView != null) {
			timeView = null;
		}
		if (alarmIconView != null) {
			alarmIconView = null;
		}
		if (alarmTextView != null) {
			alarmTextView = null;
		}
		Log.d("ddd", "unregisterReceiver000");
		if (timeTickReceiver != null) {
			// Cleared after unregistering, so a second destroy does not unregister again, which
			// would throw.
			context.unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}

	/**
	 * Does nothing once destroy has cleared timeView.
	 */
	final void updateTime() {
		if (timeView != null) {
			// AppUtils.weatherData is shared static state. Type 1 selects the kk:mm pattern and
			// any other value hh:mm, which in standard date patterns give 1–24 and 1–12 hour
			// clocks, e.g. 13:05 versus 01:05.
			if (1 == AppUtils.weatherData.getTimeFormatType()) {
				timeView.setText(AppUtils.formatDate("kk:mm", context));
			} else {
				timeView.setText(AppUtils.formatDate("hh:mm", context));
			}
		}
	}
}
