/*
 * Puts the first achievement of the loaded buffer under achievement; the rest of the buffer, if
 * any, is ignored.
 */
package play.games.plugin;

import com.google.android.gms.games.achievement.Achievements;

/**
 * Sends LOAD_ACHIEVEMENT_SUCCEEDED, with the one achievement loaded, or LOAD_ACHIEVEMENT_FAILED.
 */
final class LoadAchievementCallback
extends EventResultCallback<Achievements.LoadAchievementsResult> {
    LoadAchievementCallback(GamesPlugin plugin, int requestId) {
        super(plugin, "LOAD_ACHIEVEMENT", requestId);
    }

    @Override
    void putData(Achievements.LoadAchievementsResult result) {
        // get(0) needs a nonempty result: a success must carry at least one achievement.
        JsonHelper.put(this.object, "achievement", JsonHelper.achievementToJson(result.getAchievements().get(0)));
    }
}
