/*
 * Listener that receives one ResponseWrapper status through its single mdaResult method.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.ResponseWrapper;

/**
 * MDA回调接口
 */
public interface MDAListener {
    void mdaResult(ResponseWrapper status);
}
