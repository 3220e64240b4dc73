/*
 * Stores the requested step count beside requestId at construction; Status carries no payload, so
 * success sends just those two fields.
 */
package play.games.plugin;

import com.google.android.gms.common.api.Status;

/**
 * Sends INCREMENT_ACHIEVEMENT_SUCCEEDED or INCREMENT_ACHIEVEMENT_FAILED, with the steps.
 */
final class IncrementAchievementCallback
extends EventResultCallback<Status> {
    IncrementAchievementCallback(GamesPlugin plugin, int steps, int requestId) {
        super(plugin, "INCREMENT_ACHIEVEMENT", requestId);
        JsonHelper.put(this.object, "steps", steps);
    }
}
