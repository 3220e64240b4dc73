/*
 * Plays PluginHost and prints events instead of asserting, walking through sign-in, an unlock, an
 * increment, a score submit, a top-scores load and the achievements view. The account must exist
 * before setup(1) signs in automatically, and the achievements and leaderboard before the calls
 * that use them.
 */
package play.games.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the container: loads the plug-in, forwards a result and prints every event. */
@RunWith(RobolectricTestRunner.class)
public class GamesExample implements PluginHost {
    /**
     * Kept from setContainerListener so the example can hand the plug-in an activity result as the
     * container would.
     */
    private ContainerListener listener;

    @Override
    public void setContainerListener(ContainerListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatchEvent(String name, String data) {
        System.out.println(name + " " + data);
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        // define takes an id and a step total: 0 makes a standard achievement that unlocks, 10 an
        // incremental one that counts steps.
        Games.Achievements.define("first-win", 0);
        Games.Achievements.define("ten-wins", 10);
        Games.Leaderboards.define("high-scores", "High scores");

        GamesPlugin plugin = new GamesPlugin(activity, this);
        plugin.setup(1);
        System.out.println("player " + plugin.getCurrentPlayerId());
        plugin.unlockAchievement("first-win", 1);
        plugin.incrementAchievement("ten-wins", 3, 2);
        plugin.submitScore("high-scores", 1200, 3, "level 4");
        plugin.loadTopScores("high-scores", 2, 0, 10, false, 4);
        plugin.showAchievements();
        // showAchievements started its view for result; replaying that request code with RESULT_OK
        // ends the run the way a closing view would.
        listener.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK);
    }
}
