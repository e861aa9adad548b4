// Stand-in for com.google.android.play.core.assetpacks.AssetPackLocation (Play asset delivery, not served): where an
// installed pack's assets are.
package com.google.android.play.core.assetpacks;

public final class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
