package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.kprogram.getjar.ExampleHost;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.WeatherData;

import org.robolectric.Robolectric;

/** Drives RootView as the host app does, for the tests. */
final class Host {

    /** The example host's start bundle, with no counts, half a battery and the weather service open. */
    static Bundle startBundle() {
        Bundle bundle = ExampleHost.startBundle();
        bundle.putInt("call", 0);
        bundle.putInt("sms", 0);
        bundle.putInt("batterylevel", 50);
        bundle.putBoolean("isweatherserviceopened", true);
        return bundle;
    }

    /** A RootView on a new Activity, started with the bundle and resumed. */
    static RootView start(Bundle bundle) {
        AppUtils.weatherData = new WeatherData();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootView root = new RootView(activity);
        activity.setContentView(root);
        root.onStart(bundle);
        root.onResume();
        idle();
        return root;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T child(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return (T) root.getChildAt(i);
            }
        }
        return null;
    }
}
