/*
 * Root lock-screen layout that builds the clock, weather, missed-call, unlock and battery child
 * views and relays host lifecycle and monitor events to them. init reads display metrics and
 * registers a weather broadcast receiver; onStart, which must come before the others, reads
 * settings from the host bundle, sizes children from the content height and may start
 * WeatherService. onMonitor copies host updates into the shared AppUtils.weatherData and pokes the
 * matching child. onResume, onPause and onDestroy fan out to LifecycleView children and drive
 * BatteryView directly, and the static resumed flag they set gates BatteryView's animation.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.CacheManager;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.helper.LanguageHelper;
import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util.WeatherService;

@SuppressWarnings("deprecation")
public class RootView extends FrameLayout {

    /**
     * Read by BatteryView.startIfVisible; true only between onResume and the next onPause, onStop
     * or onDestroy.
     */
    public static boolean resumed = false;

    private BroadcastReceiver weatherReceiver;

    private ClockView timeView;

    private WeatherView weatherView;

    private MissedCallView notificationView;

    private UnlockView lockView;

    private BatteryView batteryView;

    private int callCount;

    private int smsCount;

    public static boolean displayDate;

    public static String dateFormat;

    private int batteryState;

    private int batteryLevel;

    public static boolean fullScreen;

    /**
     * Screen height minus the status bar unless full screen; the vertical sizes in onStart scale
     * by it against a 1280-pixel design.
     */
    public static int contentHeight;

    public static boolean quakeEnabled;

    private FrameLayout.LayoutParams timeParams;

    private FrameLayout.LayoutParams weatherParams;

    private FrameLayout.LayoutParams notificationParams;

    private FrameLayout.LayoutParams lockParams;

    private Context context;

    public RootView(Context context) {
        super(context);
        init(context);
    }

    public RootView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    private void init(Context ctx) {
        this.context = ctx;
        // Must run first so DisplayUtils.screenWidth and screenHeight hold real values when
        // onStart and BatteryView compute sizes.
        DisplayUtils.resetDensity(ctx);
        weatherReceiver = new WeatherReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrotia.goscreenlock.theme.kprogram.getjar.weatherdfilter");
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().registerReceiver(weatherReceiver, filter);
    }

    final void refreshWeather() {
        // weatherView exists only after onStart, so a refresh arriving earlier is skipped.
        if (weatherView != null) {
            weatherView.refresh();
        }
    }

    public void onMonitor(Bundle bundle) {
        // type must be non-null, and the call and sms branches need onStart to have run because
        // notificationView is used without a check.
        String type = bundle.getString("type");
        if (type.equals("call")) {
            callCount = bundle.getInt("param");
            notificationView.showCallCount(callCount);
        } else if (type.equals("sms")) {
            smsCount = bundle.getInt("param");
            notificationView.showSmsCount(smsCount);
        } else if (type.equals("batterystate")) {
            batteryState = bundle.getInt("param");
            // Stored in the shared record before startIfVisible, which reads the state from there
            // rather than from this field.
            AppUtils.weatherData.setBatteryState(batteryState);
            if (batteryView != null) {
                this.batteryView.startIfVisible();
            }
        } else if (type.equals("batterylevel")) {
            batteryLevel = bundle.getInt("param");
            // updateFillCount reads the level back from AppUtils.weatherData, so this write must
            // come first.
            AppUtils.weatherData.setBatteryLevel(batteryLevel);
            if (batteryView != null) {
                this.batteryView.updateFillCount();
            }
        } else if (type.equals("weather")) {
            String cityName = bundle.getString("cityname");
            AppUtils.weatherData.setCityName(cityName);
            int weatherType = bundle.getInt("weathertype");
            AppUtils.weatherData.setWeatherType(weatherType);
            // 10000 matches WeatherData's no-reading value, so a missing temperature reads as no
            // reading.
            float currtemperature = bundle.getFloat("currtemperature", 10000f);
            AppUtils.weatherData.setCurrentTemperature(currtemperature);
            float hightemperature = bundle.getFloat("hightemperature", 10000f);
            AppUtils.weatherData.setHighTemperature(hightemperature);
            float lowtemperature = bundle.getFloat("lowtemperature", 10000f);
            AppUtils.weatherData.setLowTemperature(lowtemperature);
            refreshWeather();
        }
    }

    public void onStart(Bundle bundle) {
        // With no bundle no children are built, and later calls that touch notificationView would
        // fail.
        if (bundle == null) {
            return;
        }
        displayDate = bundle.getBoolean("isdisplaydate");
        dateFormat = bundle.getString("dateformat");

        quakeEnabled = bundle.getBoolean("isquake");

        int istime24 = bundle.getInt("istime24");
        AppUtils.weatherData.setTimeFormatType(istime24);

        callCount = bundle.getInt("call");
        smsCount = bundle.getInt("sms");

        batteryState = bundle.getInt("batterystate");
        batteryLevel = bundle.getInt("batterylevel");
        AppUtils.weatherData.setBatteryLevel(batteryLevel);
        AppUtils.weatherData.setBatteryState(batteryState);

        fullScreen = bundle.getBoolean("isfullscreen");

        // E.g. a 1280-pixel screen with a 50-pixel status bar gives 1230.
        if (fullScreen) {
            contentHeight = DisplayUtils.screenHeight;
        } else {
            contentHeight = DisplayUtils.screenHeight - DisplayUtils.getStatusBarHeight(context);
        }

        // For content height 1230 this is 885600 / 1280 = 691 px square, with a bottom margin of
        // 1230 * 140 / 1280 = 134.
        int unlockSize = contentHeight * 720 / 1280;
        lockView = new UnlockView(context, unlockSize);
        this.lockParams = new FrameLayout.LayoutParams(unlockSize, unlockSize, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lockParams.bottomMargin = contentHeight * 140 / 1280;
        lockView.setLayoutParams(lockParams);
        addView(lockView);

        timeView = new ClockView(context);
        // Height follows content height while both margins scale from screen width against a
        // 720-pixel design.
        timeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, contentHeight * 360 / 1280, Gravity.LEFT | Gravity.TOP);
        timeParams.leftMargin = DisplayUtils.screenWidth * 20 / 720;
        timeParams.topMargin = DisplayUtils.screenWidth * 40/ 720;
        timeView.setLayoutParams(timeParams);
        addView(timeView);

        weatherView = new WeatherView(context);
        // Width is two thirds of the screen (480 of 720) and height 480 of 1280 content-height
        // units, anchored top right.
        this.weatherParams = new FrameLayout.LayoutParams(DisplayUtils.screenWidth * 480 / 720, contentHeight * 480 / 1280, Gravity.RIGHT | Gravity.TOP);
        weatherParams.rightMargin = DisplayUtils.screenWidth * 20 / 720;
        weatherParams.topMargin = DisplayUtils.screenWidth * 20 / 720;
        weatherView.setLayoutParams(weatherParams);
        addView(weatherView);

        notificationView = new MissedCallView(context);
        // Spans the full width along the bottom, with height scaled from screen width.
        this.notificationParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.screenWidth * 80 / 720,
                Gravity.LEFT | Gravity.BOTTOM);
        notificationParams.bottomMargin = contentHeight * 10/ 1280;
        notificationParams.leftMargin = 0;
        notificationView.setLayoutParams(notificationParams);
        addView(notificationView);
        
        // Created once and added last, so the FrameLayout draws it above the earlier children; a
        // repeated onStart reuses it and only reapplies its layout.
        if (batteryView == null) {
            batteryView = new BatteryView(context);
            addView(batteryView);
        }
        if (batteryView != null) {
            batteryView.updateLayout();
            Log.d("ddd", "mBatteryView.onStart()");
        }

        // BatteryView does not implement LifecycleView, so this loop skips it and it is driven by
        // the explicit calls instead.
        int j = getChildCount();
        for (int k = 0; k < j; k++) {
            View view = getChildAt(k);
            if (view instanceof LifecycleView) {
                LifecycleView lifecycleview = (LifecycleView) view;
                lifecycleview.start();
            }
        }
        setBackgroundResource(R.drawable.bg);

        // A missing flag counts as false, so the service starts unless the host says it is already
        // running; the current language travels in the extras.
        if (!bundle.getBoolean("isweatherserviceopened", false)) { // 用于创建服务
            Intent service = new Intent();
            Bundle bl = new Bundle();
            bl.putString("language", LanguageHelper.getLanguage(getContext()));
            service.putExtras(bl);
            service.setClass(getContext(), WeatherService.class);
            Log.e("VIVA--->>>", "start weather service");
            getContext().startService(service);
        }
        // Shows whatever weather data is already in AppUtils.weatherData before any new broadcast
        // arrives.
        refreshWeather();
    }

    public void onResume() {
        if (notificationView != null) {
            // notificationView is null before onStart, hence the check.
            notificationView.showCallCount(callCount);
            notificationView.showSmsCount(smsCount);
        }
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof LifecycleView) {
                LifecycleView lifecycleview = (LifecycleView) view;
                lifecycleview.resume();
            }
        }
        // Set before startAnimation because startIfVisible returns early while resumed is false.
        resumed = true;
        
        if (this.batteryView != null) {
            this.batteryView.startAnimation();
            Log.d("ddd", "mBatteryView.onResume()");
        }
    }

    public void onPause() {
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof LifecycleView) {

                LifecycleView lifecycleview = (LifecycleView) view;
                lifecycleview.pause();
            }
        }
        // Cleared first so a battery-state update arriving afterwards cannot restart the
        // animation.
        resumed = false;
        if (this.batteryView != null ) {
            // Stops the animation thread and recomputes the lit count from the current level.
            this.batteryView.pauseAnimation();
            Log.d("ddd", "mBatteryView.onPause()");
        }
    }

    public void onStop() {
        // Only clears the flag; any animation thread keeps running until onPause or onDestroy
        // stops it.
        resumed = false;
    }

    public void onDestroy() {
        CacheManager.getInstance().release();
        // Unregisters the receiver registered in init, so onDestroy may run only once per
        // instance.
        getContext().unregisterReceiver(weatherReceiver);
        Intent service = new Intent();
        service.setClass(getContext(), WeatherService.class);
        // Stops the WeatherService that onStart may have started.
        getContext().stopService(service);
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof LifecycleView) {
                LifecycleView lifecycleview = (LifecycleView) view;
                lifecycleview.destroy();
            }
        }
        resumed = false;
        if (this.batteryView != null ) {
            // Battery view is stopped separately since the loop above does not reach it.
            this.batteryView.destroyAnimation();
            Log.d("ddd", "mBatteryView.onDestroy()");
        }
    }

}
