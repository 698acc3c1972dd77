package com.renlenia.zipfilemanager.utils;

/** The app's log: android.util.Log under the calls the code makes. */
public class Log {

    public static void e(String tag, String message) {
        // String.valueOf logs a null message as "null", because android.util.Log throws on a null
        // message.
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(throwable), throwable);
    }
}
