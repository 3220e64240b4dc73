// Stand-in for Google Play Games services (Achievements): the game server's achievements, in memory.
// Every call fails with status 2 while the client is signed out.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Achievements {
    public record LoadAchievementsResult(Status getStatus, List<Achievement> getAchievements) implements Result {
    }

    private final Map<String, Achievement> achievements = new LinkedHashMap<>();

    /** Defines the achievement anew, locked: incremental when totalSteps is above 0. */
    public void define(String achievementId, int totalSteps) {
        achievements.put(achievementId, new Achievement(achievementId, totalSteps));
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LoadAchievementsResult(new Status(client.isConnected() ? 0 : 2), new ArrayList<>(achievements.values())));
    }

    /** Loads one achievement. */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, String achievementId) {
        Achievement achievement = achievements.get(achievementId);
        int statusCode = statusCode(client, achievement);
        return new PendingResult<>(new LoadAchievementsResult(new Status(statusCode), statusCode == 0 ? List.of(achievement) : List.of()));
    }

    /** Unlocks a standard achievement. */
    public PendingResult<Status> unlockImmediate(GoogleApiClient client, String achievementId) {
        return new PendingResult<>(update(client, achievementId, true, 0));
    }

    /** Increments an incremental achievement, which unlocks when it reaches its total. */
    public PendingResult<Status> incrementImmediate(GoogleApiClient client, String achievementId, int steps) {
        return new PendingResult<>(update(client, achievementId, false, steps));
    }

    private Status update(GoogleApiClient client, String achievementId, boolean unlock, int steps) {
        Achievement achievement = achievements.get(achievementId);
        int statusCode = statusCode(client, achievement);
        if (statusCode != 0) {
            return new Status(statusCode);
        }
        // Only a standard achievement is unlocked directly, and only an incremental one incremented
        if (unlock == achievement.totalSteps > 0) {
            return new Status(unlock ? 3000 : 3002);
        }
        if (unlock) {
            achievement.unlocked = true;
            return new Status(0);
        }
        achievement.currentSteps = Math.min(achievement.totalSteps, achievement.currentSteps + steps);
        achievement.unlocked = achievement.currentSteps == achievement.totalSteps;
        return new Status(achievement.unlocked ? 3003 : 0);
    }

    private static int statusCode(GoogleApiClient client, Achievement achievement) {
        // A signed-out client yields a status here, unlike Play services, which throws
        // IllegalStateException when a call is made on a client that is not connected.
        return !client.isConnected() ? 2 : achievement == null ? 3001 : 0;
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
