/*
 * Holds the result of verifying a purchase: transaction date, currency code, local price, US
 * dollar price, the game's and the platform's order and product ids, and a sandbox flag. Fields
 * are public with plain getters and setters.
 */
package com.star.union.network.entity.response;

public class VerifyResponse {

    /**
     * trans_date	String	交易时间
     * curry_code	String	货币code
     * usd_price	double	此次交易美元价格
     * price	String	此次交易当地原币价格
     * cp_order_id	String	cp_order_id 当初CP端请求支付返回参数
     * product_id	String	我方商品id
     * cp_product_id	String	游戏自定义商品id
     * order_id	String	平台订单id
     * sand_box  bool 是否是沙盒模式
     */

    public String trans_date;
    public String curry_code;
    /**
     * The local price is a String while usd_price is a double, so any arithmetic across the two
     * needs parsing first.
     */
    public String price;
    /**
     * A double, so it can carry binary rounding error; formatting it for display or comparing it
     * may show long decimal tails.
     */
    public double usd_price;
    public String cp_order_id;
    public String product_id;
    public String cp_product_id;
    public String order_id;
    /**
     * A primitive, so it reads false when never set.
     */
    public  boolean sand_box;

    public boolean isSand_box() {
        return sand_box;
    }

    public void setSand_box(boolean sand_box) {
        this.sand_box = sand_box;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getCp_product_id() {
        return cp_product_id;
    }

    public String getCurry_code() {
        return curry_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public double getUsd_price() {
        return usd_price;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setCurry_code(String curry_code) {
        this.curry_code = curry_code;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public void setUsd_price(double usd_price) {
        this.usd_price = usd_price;
    }
}
