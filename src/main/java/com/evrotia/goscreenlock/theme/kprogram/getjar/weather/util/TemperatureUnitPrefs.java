package com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The temperature unit the host app chose through ThemeSetProvider ("weather_type").
 */
public final class TemperatureUnitPrefs {

    /**
     * @return 0 for the locale's unit, 1 for Fahrenheit, 2 for Celsius; 0 until the host sets it.
     */
    public static int getTemperatureUnit(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                "com.evrotia.goscreenlock.theme.kprogram.getjar.extdata.themedate", Context.MODE_PRIVATE);
        return Integer.parseInt(sp.getString("weather_type", "0"));
    }
}
