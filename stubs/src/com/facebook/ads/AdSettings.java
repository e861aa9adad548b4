// Stand-in for com.facebook.ads.AdSettings (Facebook Audience Network).
package com.facebook.ads;

public final class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    /**
     * Kept only and never read here.
     */
    public static void setDataProcessingOptions(String[] options) { dataProcessingOptions = options; }
}
