/*
 * Holds one log record: its numeric id, text content, creation time, the order id it belongs to
 * and a url. All fields are public with plain getters and setters that add no checks.
 */
package com.star.union.network.entity.response;

public class LogInfo {


    public long create_at;
    public String logContent;
    /**
     * An int, so ids beyond the int range cannot be held here.
     */
    public int    logId;
    public String order_id;
    public String url;

    public long getCreate_at() {
        return create_at;
    }

    public String getLogContent() {
        return logContent;
    }

    public int getLogId() {
        return logId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getUrl() {
        return url;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
