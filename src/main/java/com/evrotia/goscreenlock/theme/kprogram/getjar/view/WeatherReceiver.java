/*
 * Broadcast receiver for the app's weather action. When the "issucced" extra is true, it copies
 * city name, weather type, and current, high and low temperatures into the shared
 * AppUtils.weatherData, then asks its RootView to refresh the weather display.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;

final class WeatherReceiver extends BroadcastReceiver {
	final RootView rootView;

	WeatherReceiver(RootView rootView) {
		this.rootView = rootView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.evrotia.goscreenlock.theme.kprogram.getjar.weatherdfilter".equals(intent.getAction())) {
			// All values come from the extras bundle, so the broadcast must carry one.
			boolean issucced = intent.getExtras().getBoolean("issucced");
			String cityname = intent.getExtras().getString("cityname");
			int type = intent.getExtras().getInt("type");
			float curr = intent.getExtras().getFloat("curr");
			float high = intent.getExtras().getFloat("high");
			float low = intent.getExtras().getFloat("low");
			// An unsuccessful update leaves the previous data and display untouched.
			if (issucced) {
				AppUtils.weatherData.setCityName(cityname);
				AppUtils.weatherData.setWeatherType(type);
				AppUtils.weatherData.setCurrentTemperature(curr);
				AppUtils.weatherData.setHighTemperature(high);
				AppUtils.weatherData.setLowTemperature(low);
				rootView.refreshWeather();
			}
		}
	}
}
