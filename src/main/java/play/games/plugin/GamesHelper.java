/*
 * Turns each GoogleApiClient.connect result, an int where 0 means connected, into one call to the
 * listener. Automatic sign-in at onStart reports only success or failure, while signIn falls back
 * to the sign-in screen, so that attempt ends only when the container forwards the screen's result
 * to onActivityResult. setSignInListener must come before any attempt, since every outcome calls
 * the listener directly.
 */
package play.games.plugin;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Owns the GoogleApiClient and signs the player in, automatically at start or when the user asks,
 * telling its SignInListener how each attempt ended.
 */
final class GamesHelper {
    /** The Games API alone, the mode applied when none is requested. */
    static final int CLIENT_GAMES = 1;
    /** The request code of the sign-in screen started by signIn. */
    static final int RC_SIGN_IN = 9001;
    private final GoogleApiClient apiClient;
    /**
     * Replaced by each onStart even when autoSignIn is false, so signIn opens its screen from the
     * latest Activity.
     */
    private Activity activity;
    private SignInListener listener;
    /**
     * Null unless a connect after the sign-in screen failed; each signIn and each automatic
     * onStart clear it first, so an old failure never lingers into a new attempt.
     */
    private SignInFailure signInError;
    private int requestMode;
    private boolean loading;

    GamesHelper(Activity activity) {
        this.activity = activity;
        this.apiClient = new GoogleApiClient(activity);
    }

    void setRequestMode(int mode) {
        this.requestMode = mode;
    }

    void applyDefaultMode() {
        this.requestMode = CLIENT_GAMES;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void setSignInListener(SignInListener listener) {
        this.listener = listener;
    }

    GoogleApiClient getApiClient() {
        return this.apiClient;
    }

    boolean isSignedIn() {
        return this.apiClient.isConnected();
    }

    boolean hasSignInError() {
        return this.signInError != null;
    }

    SignInFailure getSignInError() {
        return this.signInError;
    }

    /** With autoSignIn, connects without asking the user; a failure records no error. */
    void onStart(Activity activity, boolean autoSignIn) {
        this.activity = activity;
        if (autoSignIn) {
            this.signInError = null;
            this.report(this.apiClient.connect());
        }
    }

    /**
     * Disconnects on every stop, so isSignedIn reads false until an automatic onStart or a signIn
     * connects again.
     */
    void onStop() {
        this.apiClient.disconnect();
    }

    /** Connects, or starts the sign-in screen when the user must choose an account. */
    void signIn() {
        this.signInError = null;
        // Any nonzero code opens the sign-in screen instead of failing, and the listener hears
        // nothing until onActivityResult gets RC_SIGN_IN.
        if (this.apiClient.connect() == 0) {
            this.listener.onSignInSucceeded();
            return;
        }
        this.activity.startActivityForResult(this.apiClient.getSignInIntent(), RC_SIGN_IN);
    }

    void signOut() {
        this.apiClient.disconnect();
    }

    /** After the sign-in screen: connects again, or fails with no error when the user canceled. */
    void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // Any result but RESULT_OK, such as RESULT_CANCELED, leaves signInError null; that null is
        // what tells a cancel apart from a failed connect.
        if (resultCode != Activity.RESULT_OK) {
            this.listener.onSignInFailed();
            return;
        }
        // Connects again after the screen; e.g. code 4 becomes SignInFailure(4) before report
        // calls onSignInFailed, so the listener can already read getSignInError.
        int errorCode = this.apiClient.connect();
        if (errorCode != 0) {
            this.signInError = new SignInFailure(errorCode);
        }
        this.report(errorCode);
    }

    /**
     * Records nothing itself: callers set or clear signInError before calling, so the listener
     * always sees the settled error state.
     */
    private void report(int errorCode) {
        if (errorCode == 0) {
            this.listener.onSignInSucceeded();
        } else {
            this.listener.onSignInFailed();
        }
    }
}
