package com.evrotia.goscreenlock.theme.kprogram.getjar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats a moment with a date pattern, through the framework's DateFormat.
 */
public final class TimeFormatter {

    public static CharSequence format(String format, Date date, Context context) {
        return DateFormat.format(format, date);
    }
}
