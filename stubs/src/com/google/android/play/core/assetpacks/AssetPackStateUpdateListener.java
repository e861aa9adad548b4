// Stand-in for com.google.android.play.core.assetpacks.AssetPackStateUpdateListener (Play asset delivery, not
// served): gets each AssetPackState change, in the form AssetPackManagerWrapper implements it.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    /**
     * Takes Object; the library's takes AssetPackState.
     */
    void onStateUpdate(Object state);
}
