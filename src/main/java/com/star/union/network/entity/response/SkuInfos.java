/*
 * Filled through the setters and then serialized for the game. Gson writes the public fields and,
 * by default, leaves out a null data list.
 */
package com.star.union.network.entity.response;

import java.util.List;

/**
 * The product details handed to the game as JSON: code, message and the list.
 */
public class SkuInfos {
    public int code;
    public String message;
    public List<StarSkuDetail> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<StarSkuDetail> data) {
        this.data = data;
    }
}
