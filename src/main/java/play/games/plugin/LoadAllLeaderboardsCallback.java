/*
 * Copies each loaded leaderboard's id and name, in the result's order, into one leaderboards
 * array.
 */
package play.games.plugin;

import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.json.JSONArray;

/**
 * Sends LOAD_ALL_LEADERBOARDS_SUCCEEDED, with every leaderboard, or LOAD_ALL_LEADERBOARDS_FAILED.
 */
final class LoadAllLeaderboardsCallback
extends EventResultCallback<Leaderboards.LeaderboardMetadataResult> {
    LoadAllLeaderboardsCallback(GamesPlugin plugin, int requestId) {
        super(plugin, "LOAD_ALL_LEADERBOARDS", requestId);
    }

    @Override
    void putData(Leaderboards.LeaderboardMetadataResult result) {
        JSONArray leaderboards = new JSONArray();
        for (Leaderboard leaderboard : result.getLeaderboards()) {
            leaderboards.put(JsonHelper.leaderboardToJson(leaderboard));
        }
        // Added even when the result is empty, so success data always has a leaderboards key
        // holding an array, possibly of length 0.
        JsonHelper.put(this.object, "leaderboards", leaderboards);
    }
}
