/*
 * Copies every loaded achievement, in the result's order, into one achievements array through
 * achievementToJson.
 */
package play.games.plugin;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import org.json.JSONArray;

/**
 * Sends LOAD_ACHIEVEMENTS_SUCCEEDED, with every achievement, or LOAD_ACHIEVEMENTS_FAILED.
 */
final class LoadAchievementsCallback
extends EventResultCallback<Achievements.LoadAchievementsResult> {
    LoadAchievementsCallback(GamesPlugin plugin, int requestId) {
        super(plugin, "LOAD_ACHIEVEMENTS", requestId);
    }

    @Override
    void putData(Achievements.LoadAchievementsResult result) {
        JSONArray achievements = new JSONArray();
        for (Achievement achievement : result.getAchievements()) {
            achievements.put(JsonHelper.achievementToJson(achievement));
        }
        // The array is added even when empty, so success data always has the key; two loaded
        // achievements give entries 0 and 1 in the order the result lists them.
        JsonHelper.put(this.object, "achievements", achievements);
    }
}
