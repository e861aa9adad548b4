// Stand-in for the engine's asset pack interface in com.unity3d.player (named d there), through which Unity's
// engine calls AssetPackManagerWrapper: the members the wrapper implements.
package com.unity3d.player;

import android.app.Activity;

interface d {
    /** Cancels the downloads of these packs. */
    void a(String[] packs);

    /** The assets path of an installed pack, or "". */
    String a(String packName);

    void a(String[] packs, IAssetPackManagerStatusQueryCallback callback);

    /** Registers a download status callback; the result is handed back to a(Object) to unregister it. */
    Object a(IAssetPackManagerDownloadStatusCallback callback);

    /** Removes an installed pack. */
    void b(String packName);

    /** Reports each pack's state, fetching those not yet installed. */
    void a(String[] packs, IAssetPackManagerDownloadStatusCallback callback);

    void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    void a(Object registered);
}
