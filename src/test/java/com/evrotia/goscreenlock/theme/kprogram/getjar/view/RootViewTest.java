/*
 * Tests RootView's lifecycle as Host drives it. onStart builds the five parts and the background
 * and may start WeatherService. onMonitor bundles update the call, sms and battery parts. Pause,
 * stop and destroy halt the battery animation, unregister receivers, stop the service and release
 * the cache.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrotia.goscreenlock.theme.kprogram.getjar.ExampleHost;
import com.evrotia.goscreenlock.theme.kprogram.getjar.R;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.CacheManager;
import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RootViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startBuildsTheLockScreenAndStartsTheWeatherService() {
        Bundle bundle = Host.startBundle();
        // With isweatherserviceopened false, onStart starts WeatherService itself.
        bundle.putBoolean("isweatherserviceopened", false);
        RootView root = Host.start(bundle);

        // Each part is a direct child of the root, since Host.child looks only one level down.
        for (Class<? extends View> part : Arrays.asList(UnlockView.class, ClockView.class,
                WeatherView.class, MissedCallView.class, BatteryView.class)) {
            assertNotNull(part.getSimpleName(), Host.child(root, part));
        }
        assertNotNull(Host.child(Host.child(root, UnlockView.class), LightSweepView.class));
        // With lockbg 0 the background comes from R.drawable.bg.
        assertEquals(R.drawable.bg, shadowOf(root.getBackground()).getCreatedFromResId());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WeatherService.class.getName(), service.getComponent().getClassName());
        // The language extra is the code of the default test locale.
        assertEquals("en", service.getStringExtra("language"));
    }

    @Test
    public void anOpenedWeatherServiceIsNotStartedAgain() {
        // Host's bundle marks the service as already open, so no start is recorded.
        Host.start(Host.startBundle());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void missedCallsAndSmsShowTheirCountsAndSlideIn() {
        Bundle bundle = Host.startBundle();
        bundle.putInt("call", 1);
        RootView root = Host.start(bundle);
        MissedCallView missed = Host.child(root, MissedCallView.class);

        // A count of 1 takes the singular text, while the sms box, with count 0, stays hidden.
        assertEquals("1 missed call", missed.callView.getText().toString());
        assertEquals(View.VISIBLE, missed.callView.getVisibility());
        assertEquals(View.INVISIBLE, missed.smsView.getVisibility());

        root.onMonitor(ExampleHost.monitor("sms", 3));
        assertEquals("3 unread messages", missed.smsView.getText().toString());
        assertEquals(View.VISIBLE, missed.smsView.getVisibility());
        // A new count both fills the text and plays the slide-in animation on the box.
        assertSame(missed.smsAnimation, missed.smsView.getAnimation());
        root.onMonitor(ExampleHost.monitor("call", 0));
        // A count of 0 hides the box again.
        assertEquals(View.INVISIBLE, missed.callView.getVisibility());
    }

    @Test
    public void batteryLightsSegmentsAndChargesOnlyInStateOneWhileResumed() throws Exception {
        RootView root = Host.start(Host.startBundle());
        BatteryView battery = Host.child(root, BatteryView.class);
        // Level 50 lights 4 segments and state 0 animates nothing; level 0 lights none.
        assertEquals(4, battery.fillCount);
        assertFalse(battery.animating);
        root.onMonitor(ExampleHost.monitor("batterylevel", 0));
        assertEquals(0, battery.fillCount);

        // State 1 starts the charging thread, and onPause stops it. The join waits up to 2 s for
        // that thread to end before state 1 is sent while paused, which then starts nothing.
        root.onMonitor(ExampleHost.monitor("batterystate", 1));
        assertTrue(battery.animating);
        Thread thread = battery.animationThread;
        root.onPause();
        assertFalse(battery.animating);
        thread.join(2000);
        root.onMonitor(ExampleHost.monitor("batterystate", 1));
        assertFalse(battery.animating);
        // onResume restarts the charging that state 1 asked for during the pause, and state 2
        // stops it.
        root.onResume();
        assertTrue(battery.animating);
        root.onMonitor(ExampleHost.monitor("batterystate", 2));
        assertFalse(battery.animating);
    }

    @Test
    public void pauseStopAndDestroyStopAnimationsReceiversAndTheService() {
        Bundle bundle = Host.startBundle();
        bundle.putInt("batterystate", 1);
        RootView root = Host.start(bundle);
        BatteryView battery = Host.child(root, BatteryView.class);
        assertTrue(battery.animating);
        // Two receivers are registered after start and resume; after onStop and onDestroy none
        // remain.
        assertEquals(2, shadowOf(app).getRegisteredReceivers().size());
        CacheManager cache = CacheManager.getInstance();

        root.onPause();
        assertFalse(battery.animating);
        root.onStop();
        root.onDestroy();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(WeatherService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The cache is released, so getInstance hands out a new instance.
        assertNotSame(cache, CacheManager.getInstance());
    }
}
