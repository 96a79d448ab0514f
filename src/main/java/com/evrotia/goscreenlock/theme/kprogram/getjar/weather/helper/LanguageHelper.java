package com.evrotia.goscreenlock.theme.kprogram.getjar.weather.helper;

import android.content.Context;

/**
 * The language the weather is asked for in.
 */
public final class LanguageHelper {

    /**
     * @return the language code of the context's locale, for example "en".
     */
    @SuppressWarnings("deprecation")
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
