/*
 * Drives GamesPlugin as its PluginHost, queuing each event as its name, a space and its JSON text,
 * then reading them back one at a time through event. setUp defines a standard achievement, an
 * incremental one of 3 steps and one leaderboard named Board; signing in needs a com.google
 * account in AccountManager and setup with a nonzero mode.
 */
package play.games.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.res.Configuration;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GamesPluginTest implements PluginHost {
    /**
     * Pending events, oldest first; event removes from the front, and the single space lets it
     * split name from data.
     */
    private final List<String> events = new ArrayList<>();
    private ContainerListener listener;
    private Activity activity;
    private GamesPlugin plugin;

    @Override
    public void setContainerListener(ContainerListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatchEvent(String name, String data) {
        events.add(name + " " + data);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new GamesPlugin(activity, this);
        Games.Achievements.define("standard", 0);
        Games.Achievements.define("incremental", 3);
        Games.Leaderboards.define("board", "Board");
    }

    private Account addAccount(String name) {
        // Adding or removing com.google accounts changes what the plugin's next connect returns.
        Account account = new Account(name, "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        return account;
    }

    private void signInAs(String name) throws Exception {
        // Removing every account first makes name the only one, so it is the player that signs in.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        addAccount(name);
        // setup(1) signs in at once, and reading SIGN_IN_SUCCEEDED both checks that and empties
        // the queue for the caller.
        plugin.setup(1);
        event("SIGN_IN_SUCCEEDED");
    }

    /** The data of the only event sent since the last one read. */
    private JSONObject event(String name) throws Exception {
        // Exactly one event must be pending, so a missing or extra event fails here rather than
        // later.
        assertEquals(1, events.size());
        // Limit 2 keeps spaces inside the JSON; empty data, a name plus a space alone, reads as an
        // empty object.
        String[] event = events.remove(0).split(" ", 2);
        assertEquals(name, event[0]);
        return event[1].isEmpty() ? new JSONObject() : new JSONObject(event[1]);
    }

    private void assertError(String name, int errorId, String message) throws Exception {
        JSONObject data = event(name);
        assertEquals(errorId, data.getInt("errorId"));
        assertEquals(message, data.getString("message"));
    }

    private int startedRequestCode() {
        return shadowOf(activity).getNextStartedActivityForResult().requestCode;
    }

    @Test
    public void setupSignsInAutomaticallyForNonzeroMode() throws Exception {
        plugin.setup(0);
        assertTrue(events.isEmpty());
        // With no account the automatic connect fails, GamesHelper records no SignInFailure, and
        // the plugin reports errorId 0 with Signin canceled, as for a canceled screen.
        plugin.setup(1);
        assertError("SIGN_IN_FAILED", 0, "Signin canceled");
        signInAs("player@example.com");
        assertTrue(plugin.isSignedIn());
    }

    @Test
    public void signInAsksForAnAccountAndEndsWithTheResult() throws Exception {
        plugin.setup(0);
        plugin.signIn();
        // One code serves all three attempts, since every signIn here finds no account and starts
        // the screen with RC_SIGN_IN.
        int requestCode = startedRequestCode();
        listener.onActivityResult(requestCode, Activity.RESULT_CANCELED);
        assertError("SIGN_IN_FAILED", 0, "Signin canceled");
        plugin.signIn();
        // RESULT_OK with still no account: the second connect fails with 4, stored as
        // SignInFailure and sent with its text.
        listener.onActivityResult(requestCode, Activity.RESULT_OK);
        assertError("SIGN_IN_FAILED", 4, "Sign in failed with error 4");
        plugin.signIn();
        // The account is added after the screen opened and before its result, since
        // onActivityResult is where connect runs again.
        addAccount("player@example.com");
        listener.onActivityResult(requestCode, Activity.RESULT_OK);
        event("SIGN_IN_SUCCEEDED");
        assertTrue(plugin.isSignedIn());
    }

    @Test
    public void signOutLeavesNoAccountOrPlayer() throws Exception {
        signInAs("player@example.com");
        assertEquals("player@example.com", plugin.getAccountName());
        assertEquals("player@example.com", plugin.getCurrentPlayerId());
        // Signing out sends SIGNED_OUT and leaves empty strings, not null, for account and player.
        plugin.signOut();
        event("SIGNED_OUT");
        assertFalse(plugin.isSignedIn());
        assertEquals("", plugin.getAccountName());
        assertEquals("", plugin.getCurrentPlayerId());
    }

    @Test
    public void authTokenComesFromTheAccount() throws Exception {
        // getAuthToken both returns and sends an event, so each call is followed by one read; not
        // signed in gives 404.
        assertNull(plugin.getAuthToken());
        assertError("LOAD_AUTH_TOKEN_FAILED", 404, "Not signed in");
        signInAs("player@example.com");
        assertNull(plugin.getAuthToken());
        // Signed in but with no token stored for the games scope gives 2001 naming that scope.
        assertError("LOAD_AUTH_TOKEN_FAILED", 2001, "No token granted for oauth2: https://www.googleapis.com/auth/games");
        AccountManager.get(activity).setAuthToken(AccountManager.get(activity).getAccounts()[0],
                "oauth2: https://www.googleapis.com/auth/games", "token-1");
        assertEquals("token-1", plugin.getAuthToken());
        assertEquals("token-1", event("LOAD_AUTH_TOKEN_SUCCEEDED").getString("token"));
        // Runs AsyncTask work on the calling thread, so AuthTokenTask finishes and its event is
        // sent before the next line reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        plugin.fetchAuthTokenAsync();
        assertEquals("token-1", event("LOAD_AUTH_TOKEN_SUCCEEDED").getString("token"));
        // The plugin is still signed in but the account is gone, so the lookup fails with 2001
        // naming the account.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        assertNull(plugin.getAuthToken());
        assertError("LOAD_AUTH_TOKEN_FAILED", 2001, "Unknown account player@example.com");
    }

    @Test
    public void achievementsLoad() throws Exception {
        signInAs("player@example.com");
        plugin.loadAchievements(1, false);
        JSONObject data = event("LOAD_ACHIEVEMENTS_SUCCEEDED");
        assertEquals(1, data.getInt("requestId"));
        // Results keep definition order, so index 1 is incremental with its 3 total steps.
        assertEquals(3, data.getJSONArray("achievements").getJSONObject(1).getInt("totalSteps"));
        plugin.loadAchievement("missing", 2);
        assertError("LOAD_ACHIEVEMENT_FAILED", 3001, "Unknown achievement Id.");
    }

    @Test
    public void achievementsUnlockAndIncrementByTheirType() throws Exception {
        signInAs("player@example.com");
        plugin.unlockAchievement("standard", 1);
        assertEquals(1, event("UNLOCK_ACHIEVEMENT_SUCCEEDED").getInt("requestId"));
        // Each call checks type: unlock works on standard only, increment on incremental only, and
        // the wrong type fails with 3000 or 3002.
        plugin.unlockAchievement("incremental", 2);
        assertError("UNLOCK_ACHIEVEMENT_FAILED", 3000, GamesPlugin.errorMessages.get(3000));
        plugin.incrementAchievement("standard", 1, 3);
        assertError("INCREMENT_ACHIEVEMENT_FAILED", 3002, GamesPlugin.errorMessages.get(3002));
        plugin.incrementAchievement("incremental", 2, 4);
        assertEquals(2, event("INCREMENT_ACHIEVEMENT_SUCCEEDED").getInt("steps"));
        // 2 of 3 steps already taken plus 2 more passes the total and fails with 3003.
        plugin.incrementAchievement("incremental", 2, 5);
        assertError("INCREMENT_ACHIEVEMENT_FAILED", 3003, GamesPlugin.errorMessages.get(3003));
        plugin.loadAchievement("incremental", 6);
        JSONObject achievement = event("LOAD_ACHIEVEMENT_SUCCEEDED").getJSONObject("achievement");
        // Yet the load shows currentSteps 3, the total, with state 0, so after the 3003 failure
        // the count stands at the total, not at 2.
        assertEquals(0, achievement.getInt("state"));
        assertEquals(3, achievement.getInt("currentSteps"));
    }

    @Test
    public void viewsSendDismissedWhenTheirResultComes() throws Exception {
        // Views open without sign-in; each is started for result and waits for its result through
        // the listener.
        plugin.showAchievements();
        plugin.showLeaderboard("board");
        plugin.showAllLeaderboards();
        // The latest started view comes back first
        for (String view : new String[] {"ALL_LEADERBOARDS", "LEADERBOARD", "ACHIEVEMENTS"}) {
            listener.onActivityResult(startedRequestCode(), Activity.RESULT_CANCELED);
            event(view + "_VIEW_DISMISSED");
        }
    }

    @Test
    public void leaderboardsLoad() throws Exception {
        signInAs("player@example.com");
        plugin.loadLeaderboard("board", 1, false);
        assertEquals("Board", event("LOAD_LEADERBOARD_SUCCEEDED").getJSONObject("leaderboard").getString("name"));
        plugin.loadAllLeaderboards(2, false);
        assertEquals("board", event("LOAD_ALL_LEADERBOARDS_SUCCEEDED").getJSONArray("leaderboards").getJSONObject(0).getString("leaderboardId"));
    }

    @Test
    public void scoresKeepEachBestAndLoadInRankOrder() throws Exception {
        // Three players submit four scores; c submits 20 then 5 and only its best, 20, stays, so
        // the board ranks b 30, c 20, a 10.
        int[] scores = {10, 30, 20, 5};
        String[] players = {"a@example.com", "b@example.com", "c@example.com", "c@example.com"};
        for (int i = 0; i < scores.length; i++) {
            signInAs(players[i]);
            plugin.submitScore("board", scores[i], i, "tag");
            assertEquals(scores[i], event("SUBMIT_SCORE_SUCCEEDED").getInt("score"));
        }
        // With 2 results the top scores are 30 and 20; c's later 5 never appears.
        plugin.loadTopScores("board", 2, 0, 2, false, 7);
        JSONArray top = event("LOAD_SCORES_SUCCEEDED").getJSONArray("scores");
        assertEquals(2, top.length());
        assertEquals(30, top.getJSONObject(0).getInt("score"));
        assertEquals(20, top.getJSONObject(1).getInt("score"));
        // Asked for 1 result while c is signed in, the load returns c's own entry, rank 2 behind
        // b's 30.
        plugin.loadLeaderboardScores("board", 2, 0, 1, false, 8);
        JSONObject own = event("LOAD_SCORES_SUCCEEDED").getJSONArray("scores").getJSONObject(0);
        assertEquals("c@example.com", own.getString("playerName"));
        assertEquals(2, own.getInt("rank"));
    }

    @Test
    public void restartSignsInAgainWithTheLastMode() throws Exception {
        signInAs("player@example.com");
        listener.onStop();
        assertFalse(plugin.isSignedIn());
        // Replaying the rest of the lifecycle reconnects with mode 1 from setup, leaving exactly
        // one SIGN_IN_SUCCEEDED pending.
        listener.onRestart();
        listener.onStart();
        listener.onResume();
        listener.onPause();
        listener.onConfigurationChanged(new Configuration());
        listener.onDestroy();
        event("SIGN_IN_SUCCEEDED");
        assertTrue(plugin.isSignedIn());
    }

    @Test
    public void failuresCarryErrorIdAndMessage() throws Exception {
        // Not signed in, the unlock fails with status 2 and its message from errorMessages.
        plugin.unlockAchievement("standard", 2);
        assertError("UNLOCK_ACHIEVEMENT_FAILED", 2, GamesPlugin.errorMessages.get(2));
        // A code with no entry in errorMessages, here 12, falls back to Unknown Error.
        GamesPlugin.dispatchError(plugin, "SOME_FAILED", 12, new JSONObject());
        assertError("SOME_FAILED", 12, "Unknown Error");
    }
}
