// Stand-in for Google Play Games services (LeaderboardScore): a player's score and its rank.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    final String playerId;
    final long rawScore;
    final String scoreTag;
    long rank;

    LeaderboardScore(String playerId, long rawScore, String scoreTag) {
        this.playerId = playerId;
        this.rawScore = rawScore;
        this.scoreTag = scoreTag;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }

    /**
     * Returns the player id here, where Play Games gives the holder's display name.
     */
    public String getScoreHolderDisplayName() {
        return playerId;
    }

    public String getScoreTag() {
        return scoreTag;
    }
}
