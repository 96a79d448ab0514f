/*
 * Content provider that lets another app store and read a single weather_type string through a
 * private SharedPreferences file. insert writes the value and query hands it back as a one-row
 * cursor, so what one caller inserts any later query sees; delete, update and getType do nothing.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ThemeSetProvider extends ContentProvider {

    /**
     * Must match the authority declared for this provider in the manifest for callers to reach it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.evrotia.goscreenlock.theme.kprogram.getjar.extdata");

    private static final UriMatcher uriMatcher;
    private static final String[] columns = new String[] {
        "weather_type"
    };

    private static final int WEATHER_TYPE = 0;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.kprogram.getjar.extdata", "weather_type", WEATHER_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The preference file name ties insert and query together; changing it in one place makes
        // query fall back to its default.
        SharedPreferences sp = getContext().getApplicationContext().getSharedPreferences(
                "com.evrotia.goscreenlock.theme.kprogram.getjar.extdata.themedate", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The value must be a String or the cast throws ClassCastException; a missing key gives
        // null, and putString with null removes the stored entry.
        String weatherType = (String) values.get("weather_type");
        edit.putString("weather_type", weatherType);
        // commit writes synchronously, so a query right after insert returns the new value.
        edit.commit();
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SharedPreferences sp = getContext().getApplicationContext().getSharedPreferences(
                "com.evrotia.goscreenlock.theme.kprogram.getjar.extdata.themedate", Context.MODE_PRIVATE);
        // Falls back to "0" when nothing has been stored or the entry was removed.
        String weatherType = sp.getString("weather_type", "0");
        String[] values = new String[] {
            weatherType
        };
        // The cursor always holds exactly one row in the weather_type column; projection,
        // selection and sort order are ignored.
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
