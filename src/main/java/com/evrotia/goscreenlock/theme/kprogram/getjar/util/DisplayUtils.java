package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

/**
 * Holds the display metrics of the screen.
 */
public final class DisplayUtils {

    /**
     * Display density.
     */
    public static float density = 1.0f;
    
    public static int densityDpi;

    /**
     * Display scaled density.
     */
    public static float scaledDensity;

    /**
     * Screen width.
     */
    public static int screenWidth;

    /**
     * Screen height.
     */
    public static int screenHeight;

    /**
     * 15 stays in effect until resetDensity reads the device's scaled touch slop.
     */
    public static int touchSlop = 15;

    private static Class dimenClass = null;

    private static java.lang.reflect.Method getFieldMethod = null;

    private static java.lang.reflect.Method getDimensionMethod = null;

    public static int statusBarHeight;

    public static float unsetScaleX = -1;

    public static float unsetScaleY = -1;

    /**
     * Reads display metrics, touch slop and status bar height.
     *
     * @param context
     */
    public static void resetDensity(Context context) {
        // With no context the fields keep their previous values, for example density stays 1.0
        // before the first call.
        if (context == null || context.getResources() == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        // Only Error is caught here, because getStatusBarHeight already handles its own
        // exceptions.
        try {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            if (configuration != null) {
                touchSlop = configuration.getScaledTouchSlop();
            }
            getStatusBarHeight(context);
        } catch (Error e) {
            Log.i("DrawUtils", "resetDensity has error" + e.getMessage());
        }
    }

    /**
     * Reads the status bar height through reflection and caches it in statusBarHeight.
     *
     * @return the status bar height, or 0 if it could not be read
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id; it is read through toString and parseInt to get an
            // int.
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            statusBarHeight = statusHeight;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusHeight;
    }

}
