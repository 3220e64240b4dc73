// Stand-in for Google Play services (GoogleApiClient): signs in with the device's first Google
// account in AccountManager; without one the user must add an account through the sign-in Intent.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

public class GoogleApiClient {
    /** The connection's error code when there is no account to sign in with. */
    public static final int SIGN_IN_REQUIRED = 4;
    private final Context context;
    private String accountName;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    /** Returns 0 once connected, else SIGN_IN_REQUIRED. */
    public int connect() {
        // Connects at once and returns a code here, unlike Play services, whose connect returns
        // nothing and reports through callbacks.
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        accountName = accounts.length > 0 ? accounts[0].name : null;
        return accountName != null ? 0 : SIGN_IN_REQUIRED;
    }

    public void disconnect() {
        accountName = null;
    }

    public boolean isConnected() {
        return accountName != null;
    }

    /** The signed-in account's name, which is also the player's id; null while signed out. */
    public String getAccountName() {
        return accountName;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }
}
