package com.evrotia.goscreenlock.theme.kprogram.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app, which can't be had here: it drives RootView the way the host does,
 * under Robolectric, and prints what the lock screen shows after each step. Needs the weather
 * server stand-in running (see the README); `mvn test` skips this class.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("host got unlock: type=" + intent.getIntExtra("type", -1)
                        + " action=" + intent.getStringExtra("action") + " theme=" + intent.getStringExtra("theme"));
            }
        }, new IntentFilter("com.evrotia.goscreenlock.unlock"));
        // The device's part: where it is.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(38.75);
        location.setLongitude(-9.2);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        RootView root = new RootView(activity);
        activity.setContentView(root);
        root.onStart(startBundle());
        print("onStart", root);

        Intent weather = runWeatherService(app);
        print("WeatherService (" + weather.getStringExtra("msg") + ")", root);
        root.onResume();
        print("onResume", root);

        monitor(root, "call", 3);
        monitor(root, "sms", 1);
        monitor(root, "batterylevel", 30);
        monitor(root, "batterystate", 1);
        root.onMonitor(weather("Oslo", 5, 28f, 31f, 20f));
        print("onMonitor weather", root);

        root.onPause();
        print("onPause", root);
        root.onStop();
        print("onStop", root);
        root.onDestroy();
        print("onDestroy", root);
    }

    /** A start bundle with every key that RootView.onStart reads. */
    public static Bundle startBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isdisplaydate", true);
        bundle.putString("dateformat", "default");
        bundle.putBoolean("islocksound", false);
        bundle.putBoolean("isunlocksound", false);
        bundle.putBoolean("isquake", true);
        bundle.putString("name", "example");
        bundle.putInt("istime24", 1);
        bundle.putInt("call", 2);
        bundle.putInt("sms", 2);
        bundle.putInt("batterystate", 0);
        bundle.putInt("batterylevel", 80);
        bundle.putInt("lockbg", 0);
        bundle.putBoolean("isfullscreen", false);
        bundle.putBoolean("isweatherserviceopened", false);
        bundle.putString("cityname", "");
        bundle.putInt("weathertype", 0);
        bundle.putFloat("currtemperature", 10000f);
        bundle.putFloat("hightemperature", 10000f);
        bundle.putFloat("lowtemperature", 10000f);
        return bundle;
    }

    /** An onMonitor bundle: "call", "sms", "batterylevel" or "batterystate" with its value. */
    public static Bundle monitor(String type, int param) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("param", param);
        return bundle;
    }

    /** An onMonitor "weather" bundle, temperatures in Fahrenheit. */
    public static Bundle weather(String city, int type, float curr, float high, float low) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "weather");
        bundle.putString("cityname", city);
        bundle.putInt("weathertype", type);
        bundle.putFloat("currtemperature", curr);
        bundle.putFloat("hightemperature", high);
        bundle.putFloat("lowtemperature", low);
        return bundle;
    }

    /**
     * Runs the WeatherService that RootView.onStart asked for (Robolectric only records the start)
     * and waits until its weather broadcast has been delivered, to the theme's receiver too.
     */
    public static Intent runWeatherService(Application app) throws InterruptedException {
        Intent[] delivered = new Intent[1];
        // Registered after the theme's receiver, so it is handed the broadcast after that one.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered[0] = intent;
            }
        }, new IntentFilter("com.evrotia.goscreenlock.theme.kprogram.getjar.weatherdfilter"));
        Robolectric.buildService(WeatherService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        for (int i = 0; i < 200 && delivered[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (delivered[0] == null) {
            throw new AssertionError("WeatherService sent no weather");
        }
        return delivered[0];
    }

    /** The text of every TextView below the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void monitor(RootView root, String type, int param) {
        root.onMonitor(monitor(type, param));
        print("onMonitor " + type + " " + param, root);
    }

    private static void print(String step, RootView root) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + step + ": " + texts(root));
    }
}
