/*
 * Stores the leaderboard id and score beside requestId at construction, so success echoes them;
 * Status carries no payload, so putData stays empty.
 */
package play.games.plugin;

import com.google.android.gms.common.api.Status;

/**
 * Sends SUBMIT_SCORE_SUCCEEDED or SUBMIT_SCORE_FAILED, with the leaderboard and the score.
 */
final class SubmitScoreCallback
extends EventResultCallback<Status> {
    SubmitScoreCallback(GamesPlugin plugin, String leaderboardId, int score, int requestId) {
        super(plugin, "SUBMIT_SCORE", requestId);
        JsonHelper.put(this.object, "leaderboardId", leaderboardId);
        JsonHelper.put(this.object, "score", score);
    }
}
