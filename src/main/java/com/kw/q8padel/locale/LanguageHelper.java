/*
 * Stores the app language in private shared preferences and applies it to a context's resources.
 * All reads and writes go through getPreferences, so every method sees the same value. All locale
 * changes go through updateResources, which changes the given context's Resources in place and
 * also returns a new configuration context. A caller that keeps only the original context still
 * sees the new locale on its resources.
 */
package com.kw.q8padel.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Locale helper: stores the chosen app language and applies it as the
 * locale of a context's resources. The language is kept in AppSession's file and key
 * ("<package>.AppSession", "language"), so getLanguage and AppSession.getLanguage always agree.
 */
public class LanguageHelper {

    public static final String APP_LANGUAGE_ENGLISH = "en";
    public static final String APP_LANGUAGE_ARABIC = "ar";
    private static final String SELECTED_LANGUAGE = "language";

    /**
     * For attachBaseContext: returns a context whose resources use the stored language ("en" when
     * none is stored).
     */
    public static Context onAttach(Context context) {
        return onAttachDefault(context, APP_LANGUAGE_ENGLISH);
    }

    /**
     * Same as onAttach but with the caller's fallback; a stored value always wins over
     * defaultLanguage.
     */
    public static Context onAttachDefault(Context context, String defaultLanguage) {
        return updateResources(context, getPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        return getPreferences(context).getString(SELECTED_LANGUAGE, APP_LANGUAGE_ENGLISH);
    }

    /**
     * Exact match on "ar"; any other stored value, an unknown code included, counts as not Arabic.
     */
    public static boolean isLanguageArabic(Context context) {
        return APP_LANGUAGE_ARABIC.equals(getLanguage(context));
    }

    /**
     * Stores the language, updates the context's resources in place and returns a context
     * configured for it.
     */
    public static Context setLocale(Context context, String language) {
        // commit writes synchronously and returns only after the value is saved, so the choice
        // survives even if the process ends right after the locale switch.
        getPreferences(context).edit().putString(SELECTED_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".AppSession", Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        // Example: "ar" gives Locale("ar"), and resources then resolve ar-qualified strings; an
        // unknown code still builds a Locale and simply matches no qualified resources.
        Locale locale = new Locale(language);
        Resources resources = context.getResources();
        // A copy of the current configuration is changed, so only the locale differs.
        // updateConfiguration applies it to this context's resources, and
        // createConfigurationContext builds a further context on the same copy.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
