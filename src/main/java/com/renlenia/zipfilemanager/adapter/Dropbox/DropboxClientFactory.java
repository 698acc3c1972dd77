/*
 * Keeps one shared DbxClientV2 together with the token it was built from. init builds a client
 * only when none exists or the token differs. getClient hands the client out, or throws
 * IllegalStateException if init has not run or clear was called since. clear drops both fields.
 * The fields are plain statics with no locking.
 */
package com.renlenia.zipfilemanager.adapter.Dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import java.io.IOException;
import java.net.URL;

/**
 * Holds the one Dropbox client, made from the signed-in token; a new token makes a new client.
 */
public class DropboxClientFactory {
    private static DbxClientV2 sDbxClient;
    private static String sAccessToken;

    public static void init(String accessToken) {
        // Calling init again with the same token keeps the existing client; a different token
        // replaces it.
        if (sDbxClient == null || !accessToken.equals(sAccessToken)) {
            DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("zipfilemanager");
            // The Dropbox service: the real one, unless the system property "dropbox.server" gives
            // another address (the local replacement, e.g. http://127.0.0.1:<port>).
            String server = System.getProperty("dropbox.server");
            if (server != null) {
                HttpRequestor requestor = StandardHttpRequestor.INSTANCE;
                builder.withHttpRequestor(new HttpRequestor() {
                    @Override
                    public Response doGet(String url, Iterable<Header> headers) throws IOException {
                        // Only the path and query of each request URL are kept and appended to the
                        // given server. For example, a request for "/2/files/list_folder" on the
                        // API host goes to server + "/2/files/list_folder". Headers pass through
                        // unchanged.
                        return requestor.doGet(server + new URL(url).getFile(), headers);
                    }

                    @Override
                    public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
                        return requestor.startPost(server + new URL(url).getFile(), headers);
                    }

                    @Override
                    public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
                        return requestor.startPut(server + new URL(url).getFile(), headers);
                    }
                });
            }
            sDbxClient = new DbxClientV2(builder.build(), accessToken);
            // The token is stored only after the client is built, so a constructor that throws
            // leaves the previous client and token pair in place.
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
