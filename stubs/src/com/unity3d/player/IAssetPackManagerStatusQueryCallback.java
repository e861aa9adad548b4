// Stand-in for Unity's com.unity3d.player.IAssetPackManagerStatusQueryCallback: the engine's callback for a query
// of asset pack states (AssetPackManagerWrapper reports to it).
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}
