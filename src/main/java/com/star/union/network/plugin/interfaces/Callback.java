/*
 * Single-method callback that receives a result object and an error message string.
 */
package com.star.union.network.plugin.interfaces;

public interface Callback {
    void onback(Object result, String errorMsg);
}
