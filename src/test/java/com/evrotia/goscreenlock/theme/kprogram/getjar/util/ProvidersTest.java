/*
 * Checks that the theme's two content providers keep what the host inserts, and that a unit stored
 * through one of them reaches TemperatureUnitPrefs.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.kprogram.getjar.weather.util.TemperatureUnitPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts one column through the URI, then queries the same URI and reads that column from the
     * first row.
     */
    private String insertThenQuery(String uri, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        resolver.insert(Uri.parse(uri), values);
        try (Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void hostSettingsAreStoredAndTheTemperatureUnitFollowsThem() {
        String extdata = "content://com.evrotia.goscreenlock.theme.kprogram.getjar.extdata/weather_type";
        // Before any insert the unit is the default, 0.
        assertEquals(0, TemperatureUnitPrefs.getTemperatureUnit(RuntimeEnvironment.getApplication()));
        assertEquals("2", insertThenQuery(extdata, "weather_type", "2"));
        // The extdata provider writes into the preferences that TemperatureUnitPrefs parses, so
        // the string "2" comes back as the int 2.
        assertEquals(2, TemperatureUnitPrefs.getTemperatureUnit(RuntimeEnvironment.getApplication()));

        // The setting provider stores a color string and returns it unchanged.
        assertEquals("#ff0000", insertThenQuery(
                "content://com.evrotia.goscreenlock.theme.kprogram.getjar.setting", "f_color", "#ff0000"));
    }
}
