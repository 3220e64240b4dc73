// Stand-in for Google Play services (GoogleAuthUtil): tokens are the ones AccountManager holds.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    /** The token that AccountManager holds for the Google account and scope. */
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        AccountManager manager = AccountManager.get(context);
        for (Account account : manager.getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                // This stub only reads AccountManager's cached token, unlike Play services, which
                // requests one from Google's servers.
                String token = manager.peekAuthToken(account, scope);
                if (token == null) {
                    throw new UserRecoverableAuthException("No token granted for " + scope);
                }
                return token;
            }
        }
        throw new GoogleAuthException("Unknown account " + accountName);
    }
}
