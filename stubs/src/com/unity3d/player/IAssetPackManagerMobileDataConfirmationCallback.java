// Stand-in for Unity's com.unity3d.player.IAssetPackManagerMobileDataConfirmationCallback: the engine's callback
// for the user's answer to downloading asset packs over mobile data.
package com.unity3d.player;

public interface IAssetPackManagerMobileDataConfirmationCallback {
    void onMobileDataConfirmationResult(boolean confirmed);
}
