/*
 * Holds the identifiers the SDK was set up with: the package name, game, channel, game-center id
 * and an ad id. Instances come from the package-private create factory, which reads the package
 * name from the Context. Afterwards only gameName and adID have setters.
 */
package com.star.union.network;

import android.content.Context;

public class SDKParams {

    private String packageName;
    private int gameName;
    private int channel;
    private int gameCenterId;
    private String adID;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getGameName() {
        return gameName;
    }

    public int getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        // Prints only packageName and gameName; channel, gameCenterId and adID are left out.
        return "SDKParams{" +
                "packageName='" + packageName + '\'' +
                ", gameName=" + gameName +
                '}';
    }

    public void setGameName(int gameName) {
        this.gameName = gameName;
    }

    public int getGameCenterId() {
        return gameCenterId;
    }

    static SDKParams create(Context context, int gameName, int gameCenterId, int channel) {
        SDKParams sdkParams = new SDKParams();
        sdkParams.packageName = context.getPackageName();
        sdkParams.gameName = gameName;
        sdkParams.channel = channel;
        sdkParams.gameCenterId = gameCenterId;
        return sdkParams;
    }
}
