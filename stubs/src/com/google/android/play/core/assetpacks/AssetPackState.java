// Stand-in for com.google.android.play.core.assetpacks.AssetPackState (Play asset delivery, not served): one pack's
// status (AssetPackManager's constants), error code and download progress.
package com.google.android.play.core.assetpacks;

public final class AssetPackState {
    private final String name;
    private final int status, errorCode;
    private final long totalBytes, bytesDownloaded;

    AssetPackState(String name, int status, int errorCode, long totalBytes, long bytesDownloaded) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.totalBytes = totalBytes;
        this.bytesDownloaded = bytesDownloaded;
    }

    public String name() { return name; }

    public int status() { return status; }

    public int errorCode() { return errorCode; }

    public long totalBytesToDownload() { return totalBytes; }

    public long bytesDownloaded() { return bytesDownloaded; }

    /**
     * Computed from bytes downloaded here; the library reports the progress of the transfer stage.
     */
    public int transferProgressPercentage() { return totalBytes == 0 ? 0 : (int) (bytesDownloaded * 100 / totalBytes); }
}
