/*
 * Each start command spawns a thread that builds one result intent in fetchWeather and broadcasts
 * it, whatever the outcome. The intent starts as a failure and is flipped to success only after
 * every field has been read; "msg" carries the reason or the step reached.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.kprogram.getjar.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the weather for the device's last known location from the weather server and sends it
 * as the weatherdfilter broadcast, temperatures in Fahrenheit. A failure sends issucced=false, so
 * the panel keeps its old values.
 */
public class WeatherService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the language null, which the request then sends as an empty lang
        // parameter.
        final String language = intent == null ? null : intent.getStringExtra("language");
        // The request runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                sendBroadcast(fetchWeather(language));
            }
        }.start();
        // The system does not recreate the service for this command if the process is killed.
        return START_NOT_STICKY;
    }

    private Intent fetchWeather(String language) {
        Intent result = new Intent("com.evrotia.goscreenlock.theme.kprogram.getjar.weatherdfilter");
        // Failure is the default, so every early return and every caught exception reports failure
        // without setting the flag again.
        result.putExtra("issucced", false);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's cached fix is used and no new fix is requested, so a device
        // without one gets "no location".
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            result.putExtra("msg", "no location");
            return result;
        }
        HttpURLConnection connection = null;
        try {
            // Latitude and longitude are appended as Java double text, for example
            // "?lat=38.75&lon=-9.2"; only the language is URL-encoded.
            URL url = new URL(getString(R.string.weather_server_url) + "?lat=" + location.getLatitude()
                    + "&lon=" + location.getLongitude() + "&lang="
                    + URLEncoder.encode(language == null ? "" : language, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Ten-second limits on connect and on read make a stalled server end as an IOException
            // rather than blocking the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result.putExtra("msg", "weather server answered " + connection.getResponseCode());
                return result;
            }
            // A missing key or a wrong type throws JSONException, which is caught below, so a
            // partial answer never sends issucced true.
            JSONObject weather = new JSONObject(read(connection.getInputStream()));
            result.putExtra("cityname", weather.getString("cityname"));
            result.putExtra("type", weather.getInt("type"));
            // The doubles are narrowed to float, the type the temperature extras carry.
            result.putExtra("curr", (float) weather.getDouble("curr"));
            result.putExtra("high", (float) weather.getDouble("high"));
            result.putExtra("low", (float) weather.getDouble("low"));
            result.putExtra("msg", "onStartCommand");
            result.putExtra("issucced", true);
        } catch (IOException | JSONException e) {
            result.putExtra("msg", e.toString());
        } finally {
            // The connection is disconnected on every path, the non-200 early return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed even when a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 before it is parsed as JSON.
            return out.toString("UTF-8");
        }
    }
}
