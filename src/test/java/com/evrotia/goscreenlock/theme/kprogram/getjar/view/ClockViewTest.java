/*
 * Starts a RootView through Host and checks the ClockView's rows against the current time
 * formatted with the same patterns: time, AM/PM marker, weekday and date. It then checks the alarm
 * rows that onResume refreshes from the system setting.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.kprogram.getjar.ExampleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {

    /**
     * The expected text is formatted at assertion time with the framework's DateFormat.
     */
    private static String now(String pattern) {
        return DateFormat.format(pattern, new Date()).toString();
    }

    @SuppressWarnings("deprecation")
    private static void setAlarm(String alarm) {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED, alarm);
    }

    @Test
    public void showsTwentyFourHourTimeWeekdayDefaultDateAndFollowsTicks() {
        ClockView clock = Host.child(Host.start(Host.startBundle()), ClockView.class);
        TextView time = (TextView) ((ViewGroup) clock.getChildAt(0)).getChildAt(0);

        // With istime24 set to 1 the time uses kk, hours 1–24; the "default" date format is year,
        // month and day in US digits.
        assertEquals(Arrays.asList(now("kk:mm"), now("a"), now("EEEE"),
                new SimpleDateFormat("yyyy,MM,dd", Locale.US).format(new Date())),
                ExampleHost.texts(clock).subList(0, 4));
        // Emptying the time first proves that the minute tick rewrote it; idling runs the update
        // the receiver posts to the clock's handler.
        time.setText("");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.idle();
        assertEquals(now("kk:mm"), time.getText().toString());
    }

    @Test
    public void twelveHourTimeAndTheHostsDateFormat() {
        Bundle bundle = Host.startBundle();
        // istime24 set to 0 switches the time to hh, and a host pattern replaces the default date.
        bundle.putInt("istime24", 0);
        bundle.putString("dateformat", "dd/MM/yyyy");
        ClockView clock = Host.child(Host.start(bundle), ClockView.class);

        assertEquals(now("hh:mm"), ExampleHost.texts(clock).get(0));
        assertEquals(now("dd/MM/yyyy"), ExampleHost.texts(clock).get(3));
    }

    @Test
    public void alarmRowFollowsTheSettingOnResume() {
        setAlarm(null);
        RootView root = Host.start(Host.startBundle());
        ClockView clock = Host.child(root, ClockView.class);
        // With no next alarm set, the alarm rows at children 3 and 4 stay invisible.
        assertEquals(View.INVISIBLE, clock.getChildAt(3).getVisibility());
        assertEquals(View.INVISIBLE, clock.getChildAt(4).getVisibility());

        setAlarm("Thu 07:30");
        // onResume reads the setting again and shows the alarm text as stored.
        root.onResume();
        assertEquals(View.VISIBLE, clock.getChildAt(3).getVisibility());
        assertEquals("Thu 07:30", ((TextView) clock.getChildAt(4)).getText().toString());
    }
}
