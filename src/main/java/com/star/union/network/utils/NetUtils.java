/*
 * Answers two questions about the device's network. One is whether an active connection is up,
 * asked of ConnectivityManager. The other is which IPv4 address the device holds, found by walking
 * every network interface. Both return plain defaults (false or "") instead of throwing.
 */
package com.star.union.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Network state and the device's own address, as the SDK's requests report them. */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The first IPv4 address that is not a loopback one, or "" when there is none. */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Interfaces are taken in the order the system lists them, so with several up,
                    // the first one listed with a non-loopback IPv4 address wins; IPv6 addresses
                    // are passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("getLocalIpAddress: " + e.getMessage());
        }
        return "";
    }
}
