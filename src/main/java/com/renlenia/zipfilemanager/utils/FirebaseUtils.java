package com.renlenia.zipfilemanager.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote config, with its in-app defaults.
 */
public class FirebaseUtils {
    private static FirebaseUtils instance;
    private final FirebaseRemoteConfig config;

    private FirebaseUtils() {
        // Synchronized getInstance makes concurrent first calls build one instance and set the
        // defaults only once.
        config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        // Comma-separated country codes whose devices count as subscribed; none by default.
        defaults.put("countryRate", "");
        // These defaults hold until fetched values are activated.
        config.setDefaults(defaults);
    }

    public static synchronized FirebaseUtils getInstance() {
        if (instance == null) {
            instance = new FirebaseUtils();
        }
        return instance;
    }

    public FirebaseRemoteConfig getConfig() {
        return config;
    }
}
