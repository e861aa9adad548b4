/*
 * Two network probes: a check of the JVM's http proxy system properties and a scan of the network
 * interfaces for a local IPv4 address.
 */
package com.star.sdk.data.utils

import android.content.Context
import android.text.TextUtils
import java.net.Inet4Address
import java.net.NetworkInterface

object NetWorkUtil {
    /** True when an HTTP proxy is set for the process's connections. */
    fun isWifiProxy(context: Context): Boolean {
        val host = System.getProperty("http.proxyHost")
        // A missing or non-numeric port becomes -1, which counts as no proxy even when a host is
        // set.
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !TextUtils.isEmpty(host) && port != -1
    }

    /** The first non-loopback IPv4 address of this device, or null. */
    fun getHostIp(): String? {
        try {
            // Interfaces are taken in the order the platform lists them, so the first match wins;
            // a null enumeration is treated as no interfaces.
            for (nif in NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()) {
                for (address in nif.inetAddresses.toList()) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            // wLogE is called with its defaults, so this is logged only in debug mode; the method
            // then returns null.
            WCommonUtil.wLogE("获取本地IP异常：$e")
        }
        return null
    }
}
