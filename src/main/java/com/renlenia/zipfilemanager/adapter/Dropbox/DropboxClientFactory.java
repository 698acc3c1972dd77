package com.renlenia.zipfilemanager.adapter.Dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

/**
 * Holds the one Dropbox client, made from the signed-in token; a new token makes a new client.
 */
public class DropboxClientFactory {
    private static DbxClientV2 sDbxClient;
    private static String sAccessToken;

    public static void init(String accessToken) {
        if (sDbxClient == null || !accessToken.equals(sAccessToken)) {
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("zipfilemanager").build();
            sDbxClient = new DbxClientV2(requestConfig, accessToken);
            sAccessToken = accessToken;
        }
    }

    public static DbxClientV2 getClient() {
        if (sDbxClient == null) {
            throw new IllegalStateException("Dropbox client not initialized");
        }
        return sDbxClient;
    }

    public static void clear() {
        sDbxClient = null;
        sAccessToken = null;
    }
}
