/*
 * Static helpers and shared state for the theme: pixel scaling, a Chinese-locale check, date
 * formatting, an unlock broadcast, vibration, and opening URLs, store pages and package lookups.
 * The static weatherData instance is the shared record that RootView fills from host bundles and
 * BatteryView reads when drawing. openUrl and openMarket return false when startActivity throws.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.kprogram.getjar.TimeFormatter;

import java.util.Date;
import java.util.Locale;

/**
 * General utility methods or shared fields.
 */
public final class AppUtils {

    public static int designWidth = 480;

    public static int designHeight = 800;

    public static float density = 1;

    public static int defaultFontSize = 25;

    public static boolean debugEnabled = false;

    /**
     * Single shared instance for the whole process, so every writer and reader sees the same
     * battery, weather and time-format values.
     */
    public static WeatherData weatherData = new WeatherData();

    /**
     * Convert dip to pixel(s).
     *
     * @param dip (d)ensity (i)ndependent (p)ixel.
     * @return pixel.
     */
    public static int dipToPx(final float dip) {
        // Uses AppUtils.density, which starts at 1 and is separate from DisplayUtils.density;
        // adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dip at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) ((dip * density) + 0.5f);
    }

    public static boolean isChineseLocale(Context context) {

        // Locale.equals compares language, country and variant, so only exact zh_CN or zh_TW
        // match; a bare zh or zh_HK locale returns false.
        if (context.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)
                || context.getResources().getConfiguration().locale
                        .equals(Locale.TRADITIONAL_CHINESE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A facility for formatting time.
     *
     * @param format
     * @return
     */
    public static String formatDate(String format, Context context) {
        // Always formats the current moment; the format string and context go to TimeFormatter
        // unchanged.
        Date date = new Date();
        return TimeFormatter.format(format, date, context).toString();
    }

    /**
     * send unlock action
     *
     * @param context
     * @param action
     */
    public static void sendUnlockBroadcast(Context context, String action) {
        // type is 1 when an unlock action is given, otherwise 0
        Intent intent = new Intent();
        intent.setAction("com.evrotia.goscreenlock.unlock");
        intent.putExtra("theme", context.getPackageName());
        if (action != null) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 0);
        }
        intent.putExtra("action", action);
        // The pkgname and classname keys are sent present but holding null.
        intent.putExtra("pkgname", (String) null);
        intent.putExtra("classname", (String) null);
        context.sendBroadcast(intent);
    }

    public static void vibrate2(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = new long[] {
                50L, 50L
        };
        // In the pattern the first value is the wait before the motor starts, so this waits 50 ms,
        // vibrates 50 ms, and a repeat index of -1 plays it once.
        vibrator.vibrate(pattern, -1);
    }

    public static boolean openUrl(Context context, String currentUrl) {
        if (currentUrl == null) {
            return false;
        }
        boolean ok = false;
        Uri uri = Uri.parse(currentUrl);
        if (uri == null) {
            return false;
        }
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work when the context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(it);
            ok = true;
        } catch (ActivityNotFoundException e) {
        } catch (Exception ex) {
        }
        // True only when startActivity returned without throwing; both caught exceptions leave ok
        // false.
        return ok;
    }

    public static boolean openMarket(Context context, String marketUrl) {
        boolean ok = false;
        Uri uri = Uri.parse(marketUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package sends the intent only to the Play Store app, so without it installed
        // startActivity throws and the method returns false.
        it.setPackage("com.android.vending");
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(it);
            ok = true;
        } catch (ActivityNotFoundException e) {
        } catch (Exception ex) {
        }

        return ok;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        boolean install = false;
        try {
            // 手机应用包信息
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            install = true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return install;
    }
}
