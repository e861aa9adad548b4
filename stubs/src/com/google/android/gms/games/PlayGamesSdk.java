// Stand-in for com.google.android.gms.games.PlayGamesSdk (play-services-games-v2).
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    /**
     * A no-op, unlike the SDK.
     */
    public static void initialize(Context context) {}
}
