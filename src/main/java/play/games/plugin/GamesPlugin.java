/*
 * Connects the host app to Google Play Games through a GamesHelper that owns the API client and
 * sign-in. The container calls the lifecycle methods, which mostly log; stop and restart are
 * forwarded to the helper. setup builds the helper that is really used and gives it this plugin as
 * sign-in listener. Each load, submit or unlock request starts a Games API call and attaches a
 * callback holding this plugin and the caller's requestId. Failures go through dispatchError,
 * which looks up text in errorMessages by status code. The three view methods use fixed request
 * codes that onActivityResult turns back into dismissal events.
 */
package play.games.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GamesPlugin extends PluginBase 
implements ContainerListener, SignInListener{
    /**
     * Maps status codes to text. The static block fills it once, and dispatchError reads it.
     */
    static final HashMap<Integer, String> errorMessages;
    /**
     * Holds the mode last given to setup, so that onRestart can restart the helper with the same
     * flag.
     */
    private int requestMode;
    protected int signInState;
    /**
     * Replaced on every setup call. All Games calls here take the API client from whichever helper
     * is current.
     */
    protected GamesHelper gamesHelper;
    /**
     * Starts as false in the constructor and is copied into each new helper by setup.
     */
    protected boolean loading;

    /**
     * Registers for container lifecycle calls and makes a first helper, but gives it no mode and
     * no sign-in listener here; only setup sets those and starts a helper.
     */
    public GamesPlugin(Activity activity, PluginHost host) {
        super(activity, host);
        this.signInState = 1;
        host.setContainerListener(this);
        this.gamesHelper = new GamesHelper(activity);
        this.loading = false;
    }

    static {
        // Codes missing from this table are reported as "Unknown Error" by dispatchError.
        errorMessages = new HashMap<>();
        GamesPlugin.errorMessages.put(3002, "Cannot increment non-incremental achievement.");
        GamesPlugin.errorMessages.put(3001, "Unknown achievement Id.");
        GamesPlugin.errorMessages.put(3003, "Indicates that the incremental achievement was also unlocked when the call was made to increment the achievement.");
        GamesPlugin.errorMessages.put(3000, "An incremental achievement cannot be unlocked directly, so the call to unlock achievement failed.");
        GamesPlugin.errorMessages.put(8, "The developer has misconfigured their application in some way.");
        GamesPlugin.errorMessages.put(2, "The GamesClient is in an inconsistent state and must reconnect to the service to resolve the issue. Further calls to the service using the current connection are unlikely to succeed.");
        GamesPlugin.errorMessages.put(9, "The specified game ID was not recognized by the server.");
        GamesPlugin.errorMessages.put(1, "An unspecified error occurred; no more specific information is available. The device logs may provide additional data.");
        GamesPlugin.errorMessages.put(14, "Was interrupted while waiting for the result.");
        GamesPlugin.errorMessages.put(7002, "Constant indicating that real-time room ID provided by the user is not a valid or it is not currently active real-time room.");
        GamesPlugin.errorMessages.put(7, "The game is not licensed to the user. Further calls will return the same code.");
        GamesPlugin.errorMessages.put(6000, "The user is not allowed to create a new multiplayer game at this time. This could occur if the user has too many outstanding invitations already.");
        GamesPlugin.errorMessages.put(6001, "The user attempted to invite another user who was not authorized to see the game. This can occur if a trusted tester invites a user who is not a trusted tester while the game is unpublished. In this case, the invitations will not be sent.");
        GamesPlugin.errorMessages.put(4, "A network error occurred while attempting to retrieve fresh data, and no data was available locally.");
        GamesPlugin.errorMessages.put(5, "A network error occurred while attempting to modify data, but the data was successfully modified locally and will be updated on the network the next time the device is able to sync.");
        GamesPlugin.errorMessages.put(6, "A network error occurred while attempting to perform an operation that requires network access. The operation may be retried later.");
        GamesPlugin.errorMessages.put(3, "A network error occurred while attempting to retrieve fresh data, but some locally cached data was available. The data returned may be stale and/or incomplete.");
        GamesPlugin.errorMessages.put(0, "The operation was successful.");
        GamesPlugin.errorMessages.put(7007, "Trying to start a join/create operation while another is already in flight.");
        GamesPlugin.errorMessages.put(7003, "Constant indicating that the ID of the participant provided by the user is not currently connected to the client in the real-time room.");
        GamesPlugin.errorMessages.put(7000, "Failed to initialize the network connection for a real-time room.");
        GamesPlugin.errorMessages.put(7005, "The room is not currently active. This action cannot be performed on an inactive room.");
        GamesPlugin.errorMessages.put(7001, "Failed to send message to the peer participant for a real-time room.");
        GamesPlugin.errorMessages.put(7004, "Failed to send message to the peer participant for a real-time room, since the user has not joined the room.");
        GamesPlugin.errorMessages.put(2000, "Some of the batched network operations succeeded.");
        GamesPlugin.errorMessages.put(2001, "All of the request update operations attempted failed.");
        GamesPlugin.errorMessages.put(15, "The operation timed out while awaiting the result.");
    }

    // Sends the event with the error id and its known message added to the data
    static void dispatchError(GamesPlugin plugin, String event, int errorId, JSONObject data) {
        // Any code not in the table, such as 42, gets "Unknown Error".
        String message = errorMessages.get(errorId);
        if (message == null) {
            message = "Unknown Error";
        }
        String json;
        try {
            // Writes into the caller's own object, so the event carries whatever fields the
            // callback put in, plus errorId and message.
            data.put("errorId", errorId);
            data.put("message", message);
            json = data.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, this fixed payload is used so the event is still
            // dispatched.
            json = "{'errorId':-1000,'message':'parse failed'}";
        }
        plugin.dispatchEvent(event, json);
    }

    public final void onStop() {
        Log.d("[MMGGGPlugin]", "Container.onStopped");
        // Only stop is forwarded here. onRestart starts the helper again, while the container's
        // onStart only logs.
        this.gamesHelper.onStop();
    }

    /**
     * Each call stops and discards the previous helper, builds a new one from the given mode, and
     * keeps the mode for onRestart.
     */
    public final void setup(int mode) {
        this.requestMode = mode;
        // Stops the previous helper before replacing it; on the first call that is the one made by
        // the constructor.
        this.gamesHelper.onStop();
        this.gamesHelper = new GamesHelper(this.activity);
        this.gamesHelper.setRequestMode(mode);
        // Mode 0 also applies the helper's default mode.
        if (mode == 0) {
            this.gamesHelper.applyDefaultMode();
        }
        this.gamesHelper.setLoading(this.loading);
        this.gamesHelper.setSignInListener(this);
        // The flag passed to onStart is true for any non-zero mode. onRestart derives the same
        // flag from requestMode.
        this.gamesHelper.onStart(this.activity, mode != 0);
    }

    public final void onActivityResult(int requestCode, int resultCode) {
        // The helper sees every result first. Only the three request codes used by
        // showAchievements, showLeaderboard and showAllLeaderboards lead to a dismissal event;
        // other codes dispatch nothing here.
        this.gamesHelper.onActivityResult(requestCode, resultCode);
        if (requestCode == 145145234) {
            this.dispatchEvent("ACHIEVEMENTS_VIEW_DISMISSED", "");
            return;
        }
        if (requestCode == 145145235) {
            this.dispatchEvent("LEADERBOARD_VIEW_DISMISSED", "");
            return;
        }
        if (requestCode == 145145236) {
            this.dispatchEvent("ALL_LEADERBOARDS_VIEW_DISMISSED", "");
            return;
        }
    }

    public final void loadAchievements(int requestId, boolean forceReload) {
        // Each request method only starts the call. The outcome arrives later in a callback that
        // receives this plugin and the requestId.
        PendingResult pendingResult = Games.Achievements.load(this.gamesHelper.getApiClient(), forceReload);
        pendingResult.setResultCallback(new LoadAchievementsCallback(this, requestId));
    }

    public final void onConfigurationChanged(Configuration configuration) {
        // Only logs the new orientation; nothing is rebuilt.
        Log.d("[MMGGGPlugin]", "CONFIG NOW:" + configuration.orientation);
    }

    public final void showLeaderboard(String leaderboardId) {
        Intent intent = Games.Leaderboards.getLeaderboardIntent(this.gamesHelper.getApiClient(), leaderboardId);
        // onActivityResult maps this request code to LEADERBOARD_VIEW_DISMISSED.
        this.activity.startActivityForResult(intent, 145145235);
    }

    public final void loadAchievement(String achievementId, int requestId) {
        PendingResult pendingResult = Games.Achievements.load(this.gamesHelper.getApiClient(), achievementId);
        pendingResult.setResultCallback(new LoadAchievementCallback(this, requestId));
    }

    public final void incrementAchievement(String achievementId, int steps, int requestId) {
        // The steps count is handed to the callback along with the requestId.
        PendingResult pendingResult = Games.Achievements.incrementImmediate(this.gamesHelper.getApiClient(), achievementId, steps);
        pendingResult.setResultCallback(new IncrementAchievementCallback(this, steps, requestId));
    }

    public final void loadLeaderboardScores(String leaderboardId, int span, int collection, int maxResults, boolean forceReload, int requestId) {
        // Uses the same callback type as loadTopScores. span is not passed to it, so the result
        // event does not carry the span.
        PendingResult pendingResult = Games.Leaderboards.loadPlayerCenteredScores(this.gamesHelper.getApiClient(), leaderboardId, span, collection, maxResults, forceReload);
        pendingResult.setResultCallback(new LoadScoresCallback(this, leaderboardId, collection, maxResults, forceReload, requestId));
    }

    public final void submitScore(String leaderboardId, int score, int requestId, String scoreTag) {
        PendingResult pendingResult = Games.Leaderboards.submitScoreImmediate(this.gamesHelper.getApiClient(), leaderboardId, score, scoreTag);
        pendingResult.setResultCallback(new SubmitScoreCallback(this, leaderboardId, score, requestId));
    }

    public final void loadLeaderboard(String leaderboardId, int requestId, boolean forceReload) {
        PendingResult pendingResult = Games.Leaderboards.loadLeaderboardMetadata(this.gamesHelper.getApiClient(), leaderboardId, forceReload);
        pendingResult.setResultCallback(new LoadLeaderboardCallback(this, leaderboardId, requestId));
    }

    public final void onStart() {
        // Container start only logs. The helper is started by setup and by onRestart.
        Log.d("[MMGGGPlugin]", "Container.onStarted");
    }

    public final void loadAllLeaderboards(int requestId, boolean forceReload) {
        PendingResult pendingResult = Games.Leaderboards.loadLeaderboardMetadata(this.gamesHelper.getApiClient(), forceReload);
        pendingResult.setResultCallback(new LoadAllLeaderboardsCallback(this, requestId));
    }

    public final void unlockAchievement(String achievementId, int requestId) {
        PendingResult pendingResult = Games.Achievements.unlockImmediate(this.gamesHelper.getApiClient(), achievementId);
        pendingResult.setResultCallback(new UnlockAchievementCallback(this, requestId));
    }

    public final void loadTopScores(String leaderboardId, int span, int collection, int maxResults, boolean forceReload, int requestId) {
        PendingResult pendingResult = Games.Leaderboards.loadTopScores(this.gamesHelper.getApiClient(), leaderboardId, span, collection, maxResults, forceReload);
        pendingResult.setResultCallback(new LoadScoresCallback(this, leaderboardId, collection, maxResults, forceReload, requestId));
    }

    public final void onResume() {
        Log.d("[MMGGGPlugin]", "Container.onResumed");
    }

    public final void onRestart() {
        Log.d("[MMGGGPlugin]", "Container.onRestarted");
        // Restarts the current helper with the flag derived from the mode saved by setup. Before
        // any setup call, requestMode is 0, so the flag is false.
        this.gamesHelper.onStart(this.activity, this.requestMode != 0);
    }

    public final void onPause() {
        Log.d("[MMGGGPlugin]", "Container.onPaused");
    }

    public final void onDestroy() {
        // The helper is not stopped here; only onStop and setup stop it.
        Log.d("[MMGGGPlugin]", "Container.onDestroyed");
    }

    @Override
    public final void onSignInFailed() {
        // When the helper has recorded an error, its own text and code are sent. Otherwise the
        // failure is reported as a cancel with code 0, and only that branch logs.
        if (this.gamesHelper.hasSignInError()) {
            SignInFailure failure = this.gamesHelper.getSignInError();
            this.dispatchErrorEvent("SIGN_IN_FAILED", failure.toString(), failure.errorCode);
            return;
        }
        this.dispatchErrorEvent("SIGN_IN_FAILED", "Signin canceled", 0);
        Log.d("[MMGGGPlugin]", "Automatic sign in did not complete.");
    }

    @Override
    public final void onSignInSucceeded() {
        this.dispatchEvent("SIGN_IN_SUCCEEDED", "");
    }

    public final boolean isSignedIn() {
        return this.gamesHelper.isSignedIn();
    }

    public final void signIn() {
        this.gamesHelper.signIn();
    }

    public final void signOut() {
        // SIGNED_OUT is sent right after the helper call returns, without waiting for any result
        // from it.
        this.gamesHelper.signOut();
        this.dispatchEvent("SIGNED_OUT", "");
    }

    public final String getAccountName() {
        // Returns the current player ID string from Games.Players, or an empty string when not
        // signed in.
        if (!this.gamesHelper.isSignedIn()) {
            return "";
        }
        return Games.Players.getCurrentPlayerId(this.gamesHelper.getApiClient());
    }

    public final String getCurrentPlayerId() {
        if (!this.gamesHelper.isSignedIn()) {
            return "";
        }
        // Reads the ID from the current Player object rather than from getCurrentPlayerId.
        return Games.Players.getCurrentPlayer(this.gamesHelper.getApiClient()).getPlayerId();
    }

    @TargetApi(3)
    public final void fetchAuthTokenAsync() {
        // Starts an AuthTokenTask for this plugin with one null argument. No token is returned to
        // the caller here.
        new AuthTokenTask(this).execute(new Object[]{null});
    }

    /**
     * When not signed in (code 404) or no token is had, a failure event is sent and null is returned.
     */
    public final String getAuthToken() {
        String token = null;
        if (!this.gamesHelper.isSignedIn()) {
            this.dispatchErrorEvent("LOAD_AUTH_TOKEN_FAILED", "Not signed in", 404);
        } else {
            token = "";
            try {
                Log.d("[MMGGGPlugin]", "try get token...oo");
                // getToken is a blocking call. UserRecoverableAuthException must be caught before
                // GoogleAuthException, its superclass; both report 2001, while IO errors report
                // 2000.
                token = GoogleAuthUtil.getToken(this.activity, Games.getCurrentAccountName(this.gamesHelper.getApiClient()), "oauth2: https://www.googleapis.com/auth/games");
            }
            catch (UserRecoverableAuthException e) {
                // Consent the user has not given is an auth failure too.
                this.dispatchErrorEvent("LOAD_AUTH_TOKEN_FAILED", e.getLocalizedMessage(), 2001);
                e.printStackTrace();
                return null;
            }
            catch (IOException e) {
                this.dispatchErrorEvent("LOAD_AUTH_TOKEN_FAILED", "IO Error", 2000);
                e.printStackTrace();
                return null;
            }
            catch (GoogleAuthException e) {
                this.dispatchErrorEvent("LOAD_AUTH_TOKEN_FAILED", e.getLocalizedMessage(), 2001);
                e.printStackTrace();
                return null;
            }
            Log.d("[MMGGGPlugin]", "Got token");
            JSONObject result = new JSONObject();
            // On success the token is sent as {"token": ...} and is also returned.
            JsonHelper.put(result, "token", token);
            this.dispatchJsonEvent("LOAD_AUTH_TOKEN_SUCCEEDED", result);
        }
        return token;
    }

    public final void showAchievements() {
        Intent intent = Games.Achievements.getAchievementsIntent(this.gamesHelper.getApiClient());
        // onActivityResult maps this request code to ACHIEVEMENTS_VIEW_DISMISSED.
        this.activity.startActivityForResult(intent, 145145234);
    }

    public final void showAllLeaderboards() {
        Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(this.gamesHelper.getApiClient());
        // onActivityResult maps this request code to ALL_LEADERBOARDS_VIEW_DISMISSED.
        this.activity.startActivityForResult(intent, 145145236);
    }

}
