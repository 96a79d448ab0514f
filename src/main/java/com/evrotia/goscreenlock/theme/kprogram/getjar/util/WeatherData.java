package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

/**
 * Weather data.
 */
public final class WeatherData {

    private int weatherType;

    /**
     * 10000 is the same default RootView uses for a temperature missing from the bundle, so the
     * getters return 10000 until a reading arrives.
     */
    private float currentTemperature = 10000f;

    private float highTemperature = 10000f;

    private float lowTemperature = 10000f;

    private String cityName;

    private String statusText;

    /**
     * Nothing here sets the signal level, so it reads 0.
     */
    private int signalLevel;

    private int batteryState;

    private int batteryLevel;

    /**
     * 1 shows the clock in 24-hour time.
     */
    private int timeFormatType;

    public final String getStatusText() {
        return this.statusText;
    }

    public final void setStatusText(String arg1) {
        this.statusText = arg1;
    }

    public final int getWeatherType() {
        return this.weatherType;
    }

    public final void setWeatherType(int arg1) {
        this.weatherType = arg1;
    }

    public final float getCurrentTemperature() {
        return this.currentTemperature;
    }

    public final void setCurrentTemperature(float arg1) {
        this.currentTemperature = arg1;
    }

    public final float getHighTemperature() {
        return this.highTemperature;
    }

    public final void setHighTemperature(float arg1) {
        this.highTemperature = arg1;
    }

    public final float getLowTemperature() {
        return this.lowTemperature;
    }

    public final void setLowTemperature(float arg1) {
        this.lowTemperature = arg1;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final void setCityName(String arg1) {
        this.cityName = arg1;
    }

    public final int getSignalLevel() {
        return this.signalLevel;
    }

    public final void setBatteryState(int arg1) {
        batteryState = arg1;
    }

    public final int getBatteryState() {
        return batteryState;
    }

    public final void setBatteryLevel(int arg1) {
        batteryLevel = arg1;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final void setTimeFormatType(int arg1) {
        timeFormatType = arg1;
    }

    public final int getTimeFormatType() {
        return timeFormatType;
    }

}
