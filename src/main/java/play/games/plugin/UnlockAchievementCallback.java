/*
 * Adds nothing beyond requestId, so success data is only the id of the request, as the tests read
 * it.
 */
package play.games.plugin;

import com.google.android.gms.common.api.Status;

/**
 * Sends UNLOCK_ACHIEVEMENT_SUCCEEDED or UNLOCK_ACHIEVEMENT_FAILED.
 */
final class UnlockAchievementCallback
extends EventResultCallback<Status> {
    UnlockAchievementCallback(GamesPlugin plugin, int requestId) {
        super(plugin, "UNLOCK_ACHIEVEMENT", requestId);
    }
}
