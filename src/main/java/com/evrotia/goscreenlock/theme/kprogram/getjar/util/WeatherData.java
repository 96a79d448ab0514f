/*
 * Plain mutable holder for the weather, battery and clock settings the lock screen displays. A
 * single shared instance lives in AppUtils.weatherData, where RootView writes battery values and
 * host weather bundles and BatteryView reads battery state and level to decide what to draw.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

/**
 * Weather data.
 */
public final class WeatherData {

    private int weatherType;

    /**
     * 10000 serves as the no-reading value; RootView passes the same default when a weather bundle
     * lacks a temperature, so an absent reading keeps it.
     */
    private float currentTemperature = 10000f;

    private float highTemperature = 10000f;

    private float lowTemperature = 10000f;

    private String cityName;

    private String statusText;

    private int signalLevel;

    /**
     * BatteryView starts its segment animation when this is 1, and uses the darker red when it is
     * 0 and fewer than three segments are lit.
     */
    private int batteryState;

    /**
     * Read as a percentage by BatteryView.updateFillCount, which maps 0 to 0 lit segments and 100
     * to 7.
     */
    private int batteryLevel;

    /**
     * 1 shows the clock in 24-hour time.
     */
    private int timeFormatType;

    public final String getStatusText() {
        return this.statusText;
    }

    public final void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public final int getWeatherType() {
        return this.weatherType;
    }

    public final void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public final float getCurrentTemperature() {
        return this.currentTemperature;
    }

    public final void setCurrentTemperature(float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public final float getHighTemperature() {
        return this.highTemperature;
    }

    public final void setHighTemperature(float highTemperature) {
        this.highTemperature = highTemperature;
    }

    public final float getLowTemperature() {
        return this.lowTemperature;
    }

    public final void setLowTemperature(float lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final int getSignalLevel() {
        return this.signalLevel;
    }

    public final void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public final int getBatteryState() {
        return batteryState;
    }

    public final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final void setTimeFormatType(int timeFormatType) {
        this.timeFormatType = timeFormatType;
    }

    public final int getTimeFormatType() {
        return timeFormatType;
    }

}
