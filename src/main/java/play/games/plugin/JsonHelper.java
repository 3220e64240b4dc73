/*
 * Static helpers that copy Play Games objects into new JSONObjects for event data; every write
 * goes through put, so a key or value that fails is logged and skipped without stopping the event.
 */
package play.games.plugin;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON that events carry.
 */
final class JsonHelper {
    /**
     * org.json throws JSONException for a null key or a non-finite number, while a null value
     * removes the key instead, so e.g. a null scoreTag simply leaves that field out.
     */
    static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static JSONObject scoreToJson(LeaderboardScore score) {
        JSONObject object = new JSONObject();
        put(object, "rank", score.getRank());
        put(object, "score", score.getRawScore());
        put(object, "playerName", score.getScoreHolderDisplayName());
        put(object, "scoreTag", score.getScoreTag());
        return object;
    }

    /**
     * state is copied as the raw number Achievement reports, not as a name.
     */
    static JSONObject achievementToJson(Achievement achievement) {
        JSONObject object = new JSONObject();
        put(object, "achievementId", achievement.getAchievementId());
        put(object, "state", achievement.getState());
        put(object, "currentSteps", achievement.getCurrentSteps());
        put(object, "totalSteps", achievement.getTotalSteps());
        return object;
    }

    static JSONObject leaderboardToJson(Leaderboard leaderboard) {
        JSONObject object = new JSONObject();
        put(object, "leaderboardId", leaderboard.getLeaderboardId());
        put(object, "name", leaderboard.getDisplayName());
        return object;
    }
}
