/*
 * Holds numeric codes with short messages, split into SDK initialisation errors and server or
 * payment results. The codes are not ordered by kind: Server.SUCCESS is 20000, while ENCRYPT_ERROR
 * is 3.
 */
package com.star.union.network;

public class ErrorCode {

    public enum Sdk {
        INIT_UNKNOWN_SDK_PARAMS(1000, "init error"),
        INIT_UNKNOWN_PLUGIN(1001, "init error");

        /**
         * These fields are public and not final, so the enum values can be changed at runtime.
         */
        public int code;
        public String msg;

        Sdk(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public enum Server {
        SUCCESS(20000, "成功"),
        NETWORK_ERROR(30001, "网络异常"),
        GOOGLE_SERVICE_IS_NOT_Available(102, "Google服务不可用"),
        BUILD_ORDER_FAILED(20024, "创建订单失败"),
        PAY_EXCEPTION(203, "支付异常"),
        ENCRYPT_ERROR(3, "加解密失败")
        ;

        public int code;
        public String msg;

        Server(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
