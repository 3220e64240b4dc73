// Stand-in for Google Play Games services' entry point, to an in-memory game server whose game the
// host defines with Achievements.define and Leaderboards.define, as a game's console would.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Players Players = new Players();

    public static String getCurrentAccountName(GoogleApiClient client) {
        return client.getAccountName();
    }
}
