// Stand-in for Google Play Games services (Leaderboard): its metadata and, on the server, its scores.
package com.google.android.gms.games.leaderboard;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Leaderboard {
    final String leaderboardId;
    final String displayName;
    /** Each player's best score. */
    final Map<String, LeaderboardScore> scores = new LinkedHashMap<>();

    Leaderboard(String leaderboardId, String displayName) {
        this.leaderboardId = leaderboardId;
        this.displayName = displayName;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
