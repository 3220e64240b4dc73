/*
 * Handles the result of both score loads started by GamesPlugin, copying the request's
 * leaderboardId, collection, maxResults, forceReload and requestId into one JSON object. Status 0
 * adds the converted scores and sends LOAD_SCORES_SUCCEEDED. Any other status goes through
 * GamesPlugin.dispatchError as LOAD_SCORES_FAILED.
 */
package play.games.plugin;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadScoresCallback
implements ResultCallback<Leaderboards.LoadScoresResult> {
    final String leaderboardId;
    final int collection;
    final int maxResults;
    final boolean forceReload;
    final int requestId;
    final GamesPlugin owner;

    LoadScoresCallback(GamesPlugin plugin, String leaderboardId, int collection, int maxResults, boolean forceReload, int requestId) {
        this.owner = plugin;
        this.leaderboardId = leaderboardId;
        this.collection = collection;
        this.maxResults = maxResults;
        this.forceReload = forceReload;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
        JSONObject object = new JSONObject();
        JsonHelper.put(object, "leaderboardId", this.leaderboardId);
        JsonHelper.put(object, "collection", this.collection);
        JsonHelper.put(object, "maxResults", this.maxResults);
        JsonHelper.put(object, "forceReload", this.forceReload);
        JsonHelper.put(object, "requestId", this.requestId);
        // The request fields are written before the status is checked, so success and failure
        // events both carry them.
        int statusCode = loadScoresResult.getStatus().getStatusCode();
        if (statusCode == 0) {
            JSONArray scores = new JSONArray();
            // Each score becomes one array entry, in the order the result gives them.
            for (LeaderboardScore score : loadScoresResult.getScores()) {
                scores.put(JsonHelper.scoreToJson(score));
            }
            JsonHelper.put(object, "scores", scores);
            this.owner.dispatchJsonEvent("LOAD_SCORES_SUCCEEDED", object);
            return;
        }
        // For status 4, errorId 4 and the table's text for that code are added to the same object
        // before it is sent.
        GamesPlugin.dispatchError(this.owner, "LOAD_SCORES_FAILED", statusCode, object);
    }
}
