// Stand-in for Google Play Games services (Achievement): standard, or incremental with total steps.
package com.google.android.gms.games.achievement;

public final class Achievement {
    final String achievementId;
    final int totalSteps;
    int currentSteps;
    boolean unlocked;

    Achievement(String achievementId, int totalSteps) {
        this.achievementId = achievementId;
        this.totalSteps = totalSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    /** 0 unlocked, 1 revealed. */
    public int getState() {
        // Never hidden (2) here, unlike Play Games, where achievements may be hidden.
        return unlocked ? 0 : 1;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    /** 0 for a standard achievement. */
    public int getTotalSteps() {
        return totalSteps;
    }
}
