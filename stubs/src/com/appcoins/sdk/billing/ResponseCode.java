// Stand-in for com.appcoins.sdk.billing.ResponseCode (AppCoins/Catappult billing).
package com.appcoins.sdk.billing;

public enum ResponseCode {
    OK(0), USER_CANCELED(1), SERVICE_UNAVAILABLE(2), BILLING_UNAVAILABLE(3), ITEM_UNAVAILABLE(4), DEVELOPER_ERROR(5),
    ERROR(6), ITEM_ALREADY_OWNED(7), ITEM_NOT_OWNED(8);

    private final int value;

    ResponseCode(int value) { this.value = value; }

    public int getValue() { return value; }
}
