/*
 * Stores the requested id beside requestId at construction, and on success adds the first loaded
 * leaderboard under leaderboard.
 */
package play.games.plugin;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Sends LOAD_LEADERBOARD_SUCCEEDED, with the leaderboard, or LOAD_LEADERBOARD_FAILED.
 */
final class LoadLeaderboardCallback
extends EventResultCallback<Leaderboards.LeaderboardMetadataResult> {
    LoadLeaderboardCallback(GamesPlugin plugin, String leaderboardId, int requestId) {
        super(plugin, "LOAD_LEADERBOARD", requestId);
        JsonHelper.put(this.object, "leaderboardId", leaderboardId);
    }

    @Override
    void putData(Leaderboards.LeaderboardMetadataResult result) {
        // Only get(0) is read: the result must hold at least one leaderboard, and any others are
        // dropped.
        JsonHelper.put(this.object, "leaderboard", JsonHelper.leaderboardToJson(result.getLeaderboards().get(0)));
    }
}
