/*
 * Robolectric tests that reach WeatherView inside a RootView in three ways: onMonitor with a
 * weather bundle, refreshWeather after the unit or the default locale changes, and broadcasts with
 * the weatherdfilter action. The static helpers setUnit, broadcast and panel build those inputs
 * and read the four panel texts, and WeatherServiceTest also uses setUnit and panel. Tests change
 * the default locale, so it is saved first and restored after each test.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.kprogram.getjar.ExampleHost;
import com.evrotia.goscreenlock.theme.kprogram.getjar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewTest {

    /**
     * JUnit makes a new instance for each test, so this captures the locale before that test
     * changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Sets the unit as the host app does, through ThemeSetProvider. */
    static void setUnit(String unit) {
        // As the tests show, "1" gives °F and "2" gives °C, while "0" follows the default locale
        // (US gives °F, GERMANY gives °C).
        ContentValues values = new ContentValues();
        values.put("weather_type", unit);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(
                "content://com.evrotia.goscreenlock.theme.kprogram.getjar.extdata/weather_type"), values);
    }

    /**
     * The succeeded flag goes under "issucced", and a false value must leave the panel unchanged.
     */
    static Intent broadcast(boolean succeeded, String city, int type, float curr, float high, float low) {
        return new Intent("com.evrotia.goscreenlock.theme.kprogram.getjar.weatherdfilter")
                .putExtra("issucced", succeeded).putExtra("msg", "onStartCommand")
                .putExtra("cityname", city).putExtra("type", type)
                .putExtra("curr", curr).putExtra("high", high).putExtra("low", low);
    }

    /** City, condition, current and low/high texts of the panel. */
    static java.util.List<String> panel(RootView root) {
        WeatherView view = Host.child(root, WeatherView.class);
        return Arrays.asList(view.cityText.getText().toString(), view.conditionText.getText().toString(),
                view.temperatureText.getText().toString(), view.rangeText.getText().toString());
    }

    @Test
    public void weatherUpdateFillsThePanelInFahrenheit() {
        setUnit("1");
        // A German locale with unit "1" shows that the explicit setting wins over the locale and
        // still yields °F.
        Locale.setDefault(Locale.GERMANY);
        RootView root = Host.start(Host.startBundle());
        root.onMonitor(ExampleHost.weather("Oslo", 5, 28f, 31f, 20f));

        // Type 5 gives "Snow" with icon_xue, and the range text puts the low before the high
        // (20/31).
        assertEquals(Arrays.asList(" Oslo", "Snow", "28°F", "20/31°F"), panel(root));
        assertEquals(R.drawable.icon_xue, shadowOf(Host.child(root, WeatherView.class).weatherIcon
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void celsiusBySettingOrByANonEnglishLocale() {
        setUnit("2");
        RootView root = Host.start(Host.startBundle());
        root.onMonitor(ExampleHost.weather("Lisbon", 2, 50f, 59f, 41f));
        // The Fahrenheit inputs are converted: 50°F gives 10°C, 59°F gives 15°C and 41°F gives
        // 5°C, which is (F − 32) × 5 / 9.
        assertEquals(Arrays.asList(" Lisbon", "Sunny", "10°C", "5/15°C"), panel(root));

        setUnit("0");
        Locale.setDefault(Locale.US);
        // refreshWeather redraws from the last values with no new bundle, so only the unit and the
        // locale change the text.
        root.refreshWeather();
        assertEquals("50°F", panel(root).get(2));
        Locale.setDefault(Locale.GERMANY);
        root.refreshWeather();
        assertEquals("10°C", panel(root).get(2));
    }

    @Test
    public void unknownTemperaturesBlankAndAFailedBroadcastKeepsTheValues() {
        setUnit("1");
        RootView root = Host.start(Host.startBundle());
        Bundle unknown = ExampleHost.weather("Cairo", 9, 0f, 0f, 0f);
        // Without the current and high temperatures, the condition, current and range texts all
        // come out empty while the city still shows.
        unknown.remove("currtemperature");
        unknown.remove("hightemperature");
        root.onMonitor(unknown);
        assertEquals(Arrays.asList(" Cairo", "", "", ""), panel(root));

        RuntimeEnvironment.getApplication().sendBroadcast(broadcast(true, "Tokyo", 3, 61f, 66f, 54f));
        // The assertion depends on the broadcast being delivered before the panel is read.
        Host.idle();
        assertEquals(Arrays.asList(" Tokyo", "Cloudy", "61°F", "54/66°F"), panel(root));
        // This broadcast carries full Oslo data, but its failure flag makes the panel keep the
        // Tokyo values.
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast(false, "Oslo", 5, 28f, 31f, 20f));
        Host.idle();
        assertEquals(Arrays.asList(" Tokyo", "Cloudy", "61°F", "54/66°F"), panel(root));
    }
}
