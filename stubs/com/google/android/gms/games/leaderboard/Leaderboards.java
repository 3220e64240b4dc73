// Stand-in for Google Play Games services (Leaderboards): the game server's leaderboards and their
// scores, in memory, higher scores ranking first. Every call fails with status 2 while the client is
// signed out, and with 1 for an unknown leaderboard.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
    public record LoadScoresResult(Status getStatus, List<LeaderboardScore> getScores) implements Result {
    }

    public record LeaderboardMetadataResult(Status getStatus, List<Leaderboard> getLeaderboards) implements Result {
    }

    private final Map<String, Leaderboard> leaderboards = new LinkedHashMap<>();

    /** Defines the leaderboard anew, with no scores. */
    public void define(String leaderboardId, String displayName) {
        leaderboards.put(leaderboardId, new Leaderboard(leaderboardId, displayName));
    }

    /** Loads the window of scores around the player's own (from the top while the player has none). */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        // Span, collection and forceReload are ignored here, unlike Play Games, which keeps
        // separate rankings for each time span and collection.
        return scores(client, leaderboardId, maxResults, true);
    }

    /** Loads the top scores, best first. */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        return scores(client, leaderboardId, maxResults, false);
    }

    private PendingResult<LoadScoresResult> scores(GoogleApiClient client, String leaderboardId, int maxResults, boolean playerCentered) {
        Leaderboard leaderboard = leaderboards.get(leaderboardId);
        int statusCode = statusCode(client, leaderboard);
        List<LeaderboardScore> ranked = new ArrayList<>();
        int start = 0;
        if (statusCode == 0) {
            ranked.addAll(leaderboard.scores.values());
            // Always higher first here, unlike Play Games, where a leaderboard can be set to rank
            // lower scores first.
            ranked.sort(Comparator.comparingLong(LeaderboardScore::getRawScore).reversed());
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).rank = i + 1;
            }
            if (playerCentered) {
                int own = ranked.indexOf(leaderboard.scores.get(client.getAccountName()));
                start = Math.max(0, Math.min(own - maxResults / 2, ranked.size() - maxResults));
            }
        }
        return new PendingResult<>(new LoadScoresResult(new Status(statusCode), ranked.subList(start, Math.min(ranked.size(), start + maxResults))));
    }

    /** Keeps the player's score when it beats the player's best. */
    public PendingResult<Status> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
        // The result is a bare Status here, unlike Play Games, whose submitScoreImmediate yields a
        // SubmitScoreResult.
        Leaderboard leaderboard = leaderboards.get(leaderboardId);
        int statusCode = statusCode(client, leaderboard);
        if (statusCode == 0) {
            String playerId = client.getAccountName();
            LeaderboardScore best = leaderboard.scores.get(playerId);
            if (best == null || score > best.rawScore) {
                leaderboard.scores.put(playerId, new LeaderboardScore(playerId, score, scoreTag));
            }
        }
        return new PendingResult<>(new Status(statusCode));
    }

    public PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient client, String leaderboardId, boolean forceReload) {
        Leaderboard leaderboard = leaderboards.get(leaderboardId);
        int statusCode = statusCode(client, leaderboard);
        return new PendingResult<>(new LeaderboardMetadataResult(new Status(statusCode), statusCode == 0 ? List.of(leaderboard) : List.of()));
    }

    public PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LeaderboardMetadataResult(new Status(client.isConnected() ? 0 : 2), new ArrayList<>(leaderboards.values())));
    }

    private static int statusCode(GoogleApiClient client, Leaderboard leaderboard) {
        // A signed-out client yields status 2 here, unlike Play services, which throws
        // IllegalStateException for a client that is not connected.
        return !client.isConnected() ? 2 : leaderboard == null ? 1 : 0;
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
