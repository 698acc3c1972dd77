/* Stand-in for Google sign-in's account; see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }

    public boolean isExpired() {
        return false;
    }
}
