/*
 * Each finished attempt calls one method; neither passes the error, which getSignInError holds.
 */
package play.games.plugin;

/**
 * Told how each sign-in attempt of a GamesHelper ended.
 */
interface SignInListener {
    void onSignInSucceeded();

    void onSignInFailed();
}
