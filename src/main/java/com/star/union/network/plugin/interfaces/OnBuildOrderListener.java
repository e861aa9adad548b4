/*
 * Order-building result listener: success gets OrderInfo, failure an error code and message.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.OrderInfo;

public interface OnBuildOrderListener {
    void success(OrderInfo backInfo);
    void failed(int errorCode, String msg);
}
