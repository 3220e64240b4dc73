/*
 * GamesHelper builds it only for nonzero codes; toString is the failure message sent, e.g. code 4
 * gives Sign in failed with error 4.
 */
package play.games.plugin;

/**
 * Why a sign-in failed after the user's sign-in screen: the connection's error code.
 */
final class SignInFailure {
    final int errorCode;

    SignInFailure(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "Sign in failed with error " + this.errorCode;
    }
}
