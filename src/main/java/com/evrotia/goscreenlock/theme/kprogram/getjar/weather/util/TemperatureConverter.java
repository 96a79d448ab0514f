/*
 * Converts Fahrenheit to Celsius in float; for example, 50 gives (50 − 32) × 5 / 9 = 10.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util;

/**
 * Temperature unit conversion.
 */
public final class TemperatureConverter {

    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32f) * 5f / 9f;
    }
}
