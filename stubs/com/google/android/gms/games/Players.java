// Stand-in for Google Play Games services (Players): the signed-in account is the player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
    public record Player(String getPlayerId) {
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        // Gives the account name, not a Play Games player id.
        return client.getAccountName();
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        return new Player(client.getAccountName());
    }
}
