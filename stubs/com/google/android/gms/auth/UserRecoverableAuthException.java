// Stand-in for Google Play services (UserRecoverableAuthException): the user must grant the token.
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
    public UserRecoverableAuthException(String message) {
        super(message);
    }
}
