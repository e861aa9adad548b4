/*
 * Listener that receives an integer type and a role ID in one callback.
 */
package com.star.union.network.plugin.interfaces;

public interface OnQrAuthorizerListener {
    void onBack(int type, String roleId);
}
