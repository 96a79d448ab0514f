/*
 * Robolectric tests that start a RootView with the "isweatherserviceopened" flag set to false, run
 * the service through ExampleHost.runWeatherService and then check the panel texts or the intent
 * the service sent. One test gives a last known network location and expects the panel to show the
 * city the service answers with. The other gives no location and expects a failed result whose
 * "msg" is "no location", with the panel left unchanged.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.kprogram.getjar.ExampleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Needs the weather server stand-in running: java stubs/WeatherServer.java */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private RootView startWithService() {
        Bundle bundle = Host.startBundle();
        bundle.putBoolean("isweatherserviceopened", false);
        return Host.start(bundle);
    }

    @Test
    public void serviceShowsTheNearestCitysWeather() throws InterruptedException {
        // Unit "1" is set before the root starts, so the panel texts come out in °F, matching
        // "28°F" and "20/31°F" below.
        WeatherViewTest.setUnit("1");
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(60.1);
        location.setLongitude(11.2);
        // The expected panel depends on the service using this network fix near 60.1, 11.2.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        RootView root = startWithService();

        ExampleHost.runWeatherService(app);
        // The city text carries a leading space, as in WeatherViewTest.
        assertEquals(Arrays.asList(" Oslo", "Snow", "28°F", "20/31°F"), WeatherViewTest.panel(root));
    }

    @Test
    public void withoutALocationTheServiceFailsAndThePanelKeepsItsValues() throws InterruptedException {
        RootView root = startWithService();
        // The Lisbon bundle fills the panel first, so the values that must survive the failure
        // differ from the empty starting ones.
        root.onMonitor(ExampleHost.weather("Lisbon", 2, 68f, 75f, 59f));
        List<String> before = WeatherViewTest.panel(root);

        Intent sent = ExampleHost.runWeatherService(app);
        // The default here is true, so this passes only when "issucced" is present and false.
        assertFalse(sent.getBooleanExtra("issucced", true));
        assertEquals("no location", sent.getStringExtra("msg"));
        assertEquals(before, WeatherViewTest.panel(root));
    }
}
