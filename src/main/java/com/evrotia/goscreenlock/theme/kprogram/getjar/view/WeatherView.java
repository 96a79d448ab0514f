/*
 * Shows the city and current weather over a background image, with sizes scaled from a 720-wide,
 * 1280-high design. The constructor builds and positions every child, each placed relative to
 * those above it. refresh reads the shared AppUtils.weatherData and picks an icon and condition
 * text from the weather type. It then converts temperatures according to the stored unit setting
 * and fills the texts. refresh must not run after destroy, which clears the view references it
 * writes to.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util.TemperatureUnitPrefs;

import java.util.Locale;

/**
 * The weather view.
 */
public final class WeatherView extends FrameLayout implements LifecycleView {
	private Context context;

	/**
	 * Sizes come from the DisplayUtils screen dimensions when the object is created, so those must
	 * already be set. With screenWidth 1080 the location icon is 31 by 48 px.
	 */
	FrameLayout.LayoutParams locationParams = new FrameLayout.LayoutParams(DisplayUtils.screenWidth * 21 / 720, DisplayUtils.screenWidth * 32 / 720,
			Gravity.LEFT | Gravity.TOP);
	FrameLayout.LayoutParams cityParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.screenHeight * 50 / 1280,
			Gravity.LEFT | Gravity.TOP);
	FrameLayout.LayoutParams weatherBgParams = new FrameLayout.LayoutParams(DisplayUtils.screenHeight * 462 / 1280, DisplayUtils.screenHeight * 236 / 1280,
			Gravity.RIGHT | Gravity.TOP);
	FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DisplayUtils.screenHeight * 100 / 1280, DisplayUtils.screenHeight * 100 / 1280,
			Gravity.RIGHT | Gravity.TOP);
	FrameLayout.LayoutParams temperatureParams = new FrameLayout.LayoutParams(DisplayUtils.screenHeight * 280 / 1280, DisplayUtils.screenHeight * 70 / 1280,
			Gravity.RIGHT | Gravity.TOP);
	FrameLayout.LayoutParams rangeParams = new FrameLayout.LayoutParams(DisplayUtils.screenHeight * 280 / 1280, DisplayUtils.screenHeight * 40 / 1280,
			Gravity.RIGHT | Gravity.TOP);
	FrameLayout.LayoutParams conditionParams = new FrameLayout.LayoutParams(DisplayUtils.screenHeight * 280 / 1280, DisplayUtils.screenHeight * 50 / 1280,
			Gravity.RIGHT | Gravity.TOP);

	ImageView locationIcon;
	TextView cityText;
	ImageView weatherBg;
	ImageView weatherIcon;
	TextView temperatureText;
	TextView rangeText;
	TextView conditionText;

	public WeatherView(Context context) {
		super(context);
		this.context = context;

		locationIcon = new ImageView(context);
		locationIcon.setImageResource(R.drawable.weather_location);
		// With screenWidth 1080 the icon sits 330 px from the left and 12 px from the top.
		locationParams.leftMargin = DisplayUtils.screenWidth * 220 / 720;
		locationParams.topMargin = DisplayUtils.screenWidth * 8 / 720;
		locationIcon.setLayoutParams(locationParams);
		this.addView(locationIcon);

		cityText = new TextView(context);
		cityText.setSingleLine();
		// Text height is 80% of its box in pixels, so a 75 px box (screenHeight 1920) gets 60 px
		// text; the other texts follow the same rule.
		cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cityParams.height * 0.8f);
		cityText.setTextColor(Color.parseColor("#ffffff"));
		// The city name starts right where the location icon ends.
		cityParams.leftMargin = locationParams.leftMargin + locationParams.width;
		cityParams.topMargin = 0;
		cityText.setLayoutParams(cityParams);
		this.addView(cityText);

		weatherBg = new ImageView(context);
		weatherBg.setImageResource(R.drawable.weather_bg);
		// Sits below the city row plus a gap: with screenWidth 1080 and screenHeight 1920 that is
		// 0 + 75 + 30 = 105.
		weatherBgParams.topMargin = cityParams.topMargin + cityParams.height + DisplayUtils.screenWidth * 20 / 720;
		weatherBg.setLayoutParams(weatherBgParams);
		this.addView(weatherBg);

		weatherIcon = new ImageView(context);
		weatherIcon.setImageResource(R.drawable.icon_qing);
		iconParams.rightMargin = DisplayUtils.screenHeight * 88 / 1280;
		// Right-aligned, so rightMargin counts from the right edge. With screenHeight 1920 the
		// icon is 132 px in and 72 px below the background's top.
		iconParams.topMargin = weatherBgParams.topMargin + DisplayUtils.screenHeight * 48 / 1280;
		weatherIcon.setLayoutParams(iconParams);
		this.addView(weatherIcon);

		temperatureText = new TextView(context);
		temperatureText.setSingleLine();
		temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, temperatureParams.height * 0.8f);
		temperatureText.setTextColor(Color.parseColor("#ffffff"));
		temperatureParams.rightMargin = DisplayUtils.screenHeight * 182 / 1280;
		temperatureParams.topMargin = weatherBgParams.topMargin + DisplayUtils.screenHeight * 160 / 1280;
		temperatureText.setLayoutParams(temperatureParams);
		temperatureText.setGravity(Gravity.CENTER);
		this.addView(temperatureText);

		rangeText = new TextView(context);
		rangeText.setSingleLine();
		rangeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rangeParams.height * 0.8f);
		rangeText.setTextColor(Color.parseColor("#ffffff"));
		rangeParams.rightMargin = temperatureParams.rightMargin;
		// Stacks the range text directly under the temperature box, with the same right margin.
		rangeParams.topMargin = temperatureParams.topMargin + temperatureParams.height;
		rangeText.setGravity(Gravity.CENTER);
		rangeText.setLayoutParams(rangeParams);
		this.addView(rangeText);

		conditionText = new TextView(context);
		conditionText.setSingleLine();
		conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, conditionParams.height * 0.8f);
		conditionText.setTextColor(Color.parseColor("#ffffff"));
		conditionParams.rightMargin = temperatureParams.rightMargin;
		// Placed directly above temperatureText's box; refresh puts the condition name here.
		conditionParams.topMargin = temperatureParams.topMargin - conditionParams.height;
		conditionText.setLayoutParams(conditionParams);
		conditionText.setGravity(Gravity.CENTER);
		this.addView(conditionText);
	}

	public void refresh() {
		int conditionCode = AppUtils.weatherData.getWeatherType();
		
		boolean nightFlag = false;
		// The hour is parsed as an int, so hours after 18 count as night: "19" is night, while
		// "18" and early hours such as "05" are day. Only sunny and cloudy have night icons.
		String hour = AppUtils.formatDate("kk", context);
		int h = Integer.parseInt(hour);
		nightFlag = h > 18;
		
		// Type 1 and any unlisted value show the n/a icon with an empty condition; types 4 to 8
		// use one icon for day and night.
		switch (conditionCode) {
			case 1:
				// n/a
				setIcon(R.drawable.na);
				conditionText.setText("");
				break;
			case 2:
				if (!nightFlag)
					setIcon(R.drawable.icon_qing);
				else
					setIcon(R.drawable.icon_qing_night);
				conditionText.setText(R.string.weather_sunny);
				break;
			case 3:
				if (!nightFlag)
					setIcon(R.drawable.icon_duoyun);
				else
					setIcon(R.drawable.icon_duoyun_night);
				conditionText.setText(R.string.weather_cloudy);
				break;
			case 4:
				setIcon(R.drawable.icon_yin);
				conditionText.setText(R.string.weather_overcast);
				break;
			case 5:
				setIcon(R.drawable.icon_xue);
				conditionText.setText(R.string.weather_snowy);
				break;
			case 6:
				setIcon(R.drawable.icon_wu);
				conditionText.setText(R.string.weather_fog);
				break;
			case 7:
				setIcon(R.drawable.icon_yu);
				conditionText.setText(R.string.weather_rainy);
				break;
			case 8:
				setIcon(R.drawable.icon_leiyu);
				conditionText.setText(R.string.weather_thunderstorm);
				break;
			default:
				// n/a
				conditionText.setText("");
				setIcon(R.drawable.na);
				break;

		}

		String unit = "°F";
		float temperature = AppUtils.weatherData.getCurrentTemperature();
		float high = AppUtils.weatherData.getHighTemperature();
		float low = AppUtils.weatherData.getLowTemperature();

		int unitOfTemp = TemperatureUnitPrefs.getTemperatureUnit(context);
		// && binds tighter than ||. Setting 2 always gives Celsius, setting 0 gives Celsius unless
		// the default language is English, and any other value keeps Fahrenheit. Stored
		// temperatures are treated as Fahrenheit.
		if ((unitOfTemp == 2) || (unitOfTemp == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
			unit = "°C";
			temperature = TemperatureConverter.fahrenheitToCelsius(temperature);
			high = TemperatureConverter.fahrenheitToCelsius(high);
			low = TemperatureConverter.fahrenheitToCelsius(low);
		}

		// A name of only blanks counts as missing; a present name is shown untrimmed after a
		// leading space.
		if ((AppUtils.weatherData.getCityName() != null) && (AppUtils.weatherData.getCityName().trim().length() > 0)) {
			cityText.setText(" " + AppUtils.weatherData.getCityName());
		} else {
			cityText.setText("--");
		}

		// values of 10000 or more mean the temperature is unknown
		if (AppUtils.weatherData.getCurrentTemperature() >= 10000) {
			temperatureText.setText("");
		} else {
			// Rounded to the nearest degree: 71.5 gives 72 and -3.7 gives -4.
			temperatureText.setText(Math.round(temperature) + unit);
		}

		// If either bound is unknown the whole range is blanked; otherwise it reads low/high, such
		// as "12/21°C".
		if ((AppUtils.weatherData.getLowTemperature() >= 10000) || (AppUtils.weatherData.getHighTemperature() >= 10000)) {
			rangeText.setText("");
		} else {
			rangeText.setText(Math.round(low) + "/" + Math.round(high) + unit);
		}
	}

	private void setIcon(int iconID) {
		weatherIcon.setImageResource(iconID);
	}

	@Override
	public void destroy() {
		if (weatherIcon != null) {
			weatherIcon = null;
		}
		if (locationIcon != null) {
			locationIcon = null;
		}
		if (cityText != null) {
			cityText = null;
		}
		if (temperatureText != null) {
			temperatureText = null;
		}
		if (rangeText != null) {
			rangeText = null;
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void start() {

	}

	@Override
	public void pause() {

	}
}
