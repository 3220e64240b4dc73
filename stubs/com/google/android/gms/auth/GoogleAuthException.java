// Stand-in for Google Play services (GoogleAuthException): a token can't be had for the account.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
