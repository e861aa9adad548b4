// Stand-in for com.google.android.gms.games.Player (play-services-games-v2).
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getDisplayName();
}
