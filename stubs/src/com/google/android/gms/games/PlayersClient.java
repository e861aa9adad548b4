// Stand-in for com.google.android.gms.games.PlayersClient (play-services-games-v2).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.StandIn;

public class PlayersClient {
    private final Activity activity;

    PlayersClient(Activity activity) { this.activity = activity; }

    /**
     * Always succeeds here, unlike the library without a signed-in player.
     */
    public Task<Player> getCurrentPlayer() {
        StandIn.Account a = StandIn.account(activity, "gpg");
        return Tasks.forResult(new Player() {
            @Override public String getPlayerId() { return a.userId; }
            @Override public String getDisplayName() { return a.name; }
        });
    }
}
