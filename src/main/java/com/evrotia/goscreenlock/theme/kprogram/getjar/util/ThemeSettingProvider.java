/*
 * Content provider holding one font-color string, f_color, in its own SharedPreferences file.
 * insert stores the value with a synchronous commit and query returns it as a single-row cursor,
 * defaulting to "0"; the remaining operations are no-ops that return 0 or null.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ThemeSettingProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.evrotia.goscreenlock.theme.kprogram.getjar.setting");
    /**
     * Sole column of every cursor query builds.
     */
    private static final String[] columns = new String[] {
        "f_color"
    };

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
        Context context = getContext();
        // Same file name is used in query; the two must stay identical for stored values to be
        // read back.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                "com.evrotia.goscreenlock.theme.kprogram.getjar.setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // A non-String value throws ClassCastException; an absent key yields null, which removes
        // the stored color.
        String fontColor = (String) values.get("f_color");
        edit.putString("f_color", fontColor);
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
        Context context = getContext();
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                "com.evrotia.goscreenlock.theme.kprogram.getjar.setting", Context.MODE_PRIVATE);
        // "0" is returned until a color has been inserted.
        String fontColor = sp.getString("f_color", "0");
        String[] values = new String[] {
            fontColor
        };
        // Projection and selection are not applied; the result is always this one row.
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
