/*
 * Stand-in for play-services-auth's GoogleAuthUtil (a sign-in service that can't run here), with
 * the two calls google-api-client-android's GoogleAccountCredential makes. A token is handed out
 * only for the account signed in through the GoogleSignIn stand-in; it names that account and the
 * scopes asked for, which is what the local Drive server (localserver.LocalDriveServer) reads.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** scope is "oauth2:" and the scopes, space-separated. */
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        Account signedIn = account == null ? null : account.getAccount();
        if (signedIn == null || !signedIn.name.equals(accountName)) {
            throw new GoogleAuthException(accountName + " is not signed in");
        }
        String grant = accountName + " " + scope.substring(scope.indexOf(':') + 1).trim();
        return Base64.encodeToString(grant.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Tokens are made on each call, so there is no cache to clear. */
    public static void invalidateToken(Context context, String token) {
    }
}
