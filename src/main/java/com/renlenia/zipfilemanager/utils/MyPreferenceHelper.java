/*
 * Typed get and put wrappers over the app's default SharedPreferences. Utils reads and writes the
 * same store through preferences, so both work with one set of keys.
 */
package com.renlenia.zipfilemanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's saved values: STATUS, TIMESTAMP, RATE. */
public class MyPreferenceHelper {

    public static String getStringValue(String key, Context context) {
        // A missing key reads as "", which cannot be told apart from a saved empty string;
        // getTypeData relies on this to pick its defaults.
        return preferences(context).getString(key, "");
    }

    public static void putStringValue(String key, String value, Context context) {
        // apply writes to disk in the background, but the new value is seen by the next get at
        // once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static long getLongValue(String key, Context context) {
        // A missing long reads as 0, and a missing boolean below reads as false.
        return preferences(context).getLong(key, 0);
    }

    public static void putLongValue(String key, long value, Context context) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanValue(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBooleanValue(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Package-private so that Utils can reach the same preferences.
     */
    static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
