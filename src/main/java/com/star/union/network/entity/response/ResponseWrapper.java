/*
 * Wraps a parsed server reply of any payload type T together with its code, an optional server url
 * and two separate text fields.
 */
package com.star.union.network.entity.response;

/**
 * 通用的返回关键信息类
 * code  返回码
 * serverUrl 可能存在 的服务器地址
 * data 如果能解析出来 之后返回响应的对象结构
 * info  话术
 */
public class ResponseWrapper<T> {
    private int code;
    private String serverUrl;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Reads the data field; getObject and setObject are the only accessors for the payload.
     */
    public T getObject() {
        return data;
    }

    public void setObject(T data) {
        this.data = data;
    }

    /**
     * Returns message, which is a different field from info; setting one does not change the
     * other.
     */
    public String getMsg() {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    private T data;
    private String info;

    private String message;
}
