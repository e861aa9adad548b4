// Stand-in for Unity's com.unity3d.player.IAssetPackManagerDownloadStatusCallback: the engine's callback for an
// asset pack's download status (AssetPackManagerWrapper reports to it).
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded, int transferProgress, int errorCode);
}
