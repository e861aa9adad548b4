// Stand-in for com.google.android.gms.games.PlayGames (play-services-games-v2): this device's player is signed in.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) { return new GamesSignInClient(activity); }

    public static PlayersClient getPlayersClient(Activity activity) { return new PlayersClient(activity); }
}
