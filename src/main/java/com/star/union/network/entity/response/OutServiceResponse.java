/*
 * Base class for AccountInfo, OrderInfo and PidResponse, holding the fields shared by their
 * responses: a finish time, a notices string and the server's elapsed time. Each has a public
 * field plus a getter and setter.
 */
package com.star.union.network.entity.response;

public class OutServiceResponse {
    public long finish_at;
    public String notifies;
    public long timing_length;

    public long getFinish_at() {
        return finish_at;
    }

    /**
     * @return 后台推送的消息内容
     */
    public String getNotifies() {
        return notifies;
    }

    /**
     * @return 服务器耗时
     */
    public long getTiming_length() {
        return timing_length;
    }

    public void setFinish_at(long finish_at) {
        this.finish_at = finish_at;
    }

    public void setNotifies(String notifies) {
        this.notifies = notifies;
    }

    public void setTiming_length(long timing_length) {
        this.timing_length = timing_length;
    }
}
