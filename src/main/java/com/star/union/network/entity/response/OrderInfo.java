/*
 * Holds an order created by the service: account and game ids, the order id, a payment url, and
 * the role and server ids. The timing and notice fields are inherited from OutServiceResponse.
 * Fields are public with plain getters and setters.
 */
package com.star.union.network.entity.response;

public class OrderInfo  extends OutServiceResponse{

    /**
     * An int here, while AccountInfo keeps account_id as a long.
     */
    public int account_id;

    public int game_id;

    public String order_id;

    public String payment_url;

    public String role_id;

    public String server_id;

    public int getAccount_id() {
        return account_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_url() {
        return payment_url;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
