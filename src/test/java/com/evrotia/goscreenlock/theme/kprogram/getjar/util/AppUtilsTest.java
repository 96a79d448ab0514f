/*
 * Robolectric tests of AppUtils and DisplayUtils: opening links and the store, package and locale
 * checks, dip conversion, date formatting, and the screen values DisplayUtils keeps in static
 * fields.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void urlAndMarketOpenInANewTask() {
        // A null URL is refused with false and starts nothing, so the next started activity is the
        // one for the real URL.
        assertFalse(AppUtils.openUrl(app, null));
        assertTrue(AppUtils.openUrl(app, "http://localhost/theme"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/theme", view.getDataString());
        // The flags are exactly FLAG_ACTIVITY_NEW_TASK, which an application context needs in
        // order to start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());

        assertTrue(AppUtils.openMarket(app, "market://details?id=theme"));
        // The market link is aimed at the Play Store package.
        assertEquals("com.android.vending", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void packagesSizesAndDates() {
        assertTrue(AppUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(AppUtils.isPackageInstalled(app, "no.such.package"));
        assertFalse(AppUtils.isChineseLocale(app));
        AppUtils.density = 1.5f;
        // 11 × 1.5 = 16.5 comes back as 17, so halves round up. Density is static, hence the reset
        // to 1 afterwards.
        assertEquals(17, AppUtils.dipToPx(11));
        AppUtils.density = 1;
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), AppUtils.formatDate("yyyy", app));
    }

    /**
     * The zh-rCN qualifier switches the locale to simplified Chinese, which the default locale
     * above does not count as.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void simplifiedChineseCounts() {
        assertTrue(AppUtils.isChineseLocale(app));
    }

    @Test
    public void displayUtilsReadTheScreen() {
        // resetDensity fills the static screenWidth, screenHeight and density from the display
        // metrics compared below.
        DisplayUtils.resetDensity(app);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, DisplayUtils.screenWidth);
        assertEquals(metrics.heightPixels, DisplayUtils.screenHeight);
        assertEquals(metrics.density, DisplayUtils.density, 0f);
        assertTrue(DisplayUtils.getStatusBarHeight(app) > 0);
        // getStatusBarHeight also stores its result in the static statusBarHeight.
        assertEquals(DisplayUtils.getStatusBarHeight(app), DisplayUtils.statusBarHeight);
    }
}
