/*
 * Keeps the application Context in a singleton that init must set before anything else. Until init
 * runs, shared returns null and getTypeData throws a NullPointerException. The application context
 * is stored instead of the caller's, so no screen is held in memory. Besides keyboard and
 * connectivity helpers, the class builds the sort key that FileUtils.getInfoListFromPath splits by
 * its prefix and suffix.
 */
package com.renlenia.zipfilemanager.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Helpers that need the application's Context, which MainApplication hands over at start. */
public class Utils {
    private static Utils instance;
    private final Context context;

    private Utils(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new Utils(context.getApplicationContext());
    }

    public static Utils shared() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The saved value of key, or def when there is none. */
    public Object getSharedPreference(String key, Object def) {
        // getAll returns whatever type is stored under the key, so def does not have to match that
        // type; a value saved by putSharedPreference comes back as a Boolean.
        Object value = MyPreferenceHelper.preferences(context).getAll().get(key);
        return value == null ? def : value;
    }

    public void putSharedPreference(String key, boolean value) {
        MyPreferenceHelper.preferences(context).edit().putBoolean(key, value).apply();
    }

    public void showHideKeyBoard(boolean show, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showHideKeyBoard(Activity activity, boolean show) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so a window token is always passed.
        showHideKeyBoard(show, view != null ? view : activity.getWindow().getDecorView());
    }

    /** The saved sort, e.g. "nameAscending" (EventManager.sortFolder saves it). */
    public static String getTypeData() {
        Context context = shared().context;
        String type = MyPreferenceHelper.getStringValue("SORT_TYPE", context);
        String order = MyPreferenceHelper.getStringValue("SORT_ORDER", context);
        // Each part falls back to its default on its own. For example, SORT_TYPE "size" with no
        // SORT_ORDER gives "sizeAscending", which getInfoListFromPath sorts by length and does not
        // reverse.
        return (type.isEmpty() ? "name" : type) + (order.isEmpty() ? "Ascending" : order);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no network at all, and that counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
