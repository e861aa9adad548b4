/*
 * Pairs a game-defined product id (cp_product_id) with the platform's product id (product_id) and
 * an int sale type, the same id pair VerifyResponse returns after a purchase.
 */
package com.star.union.network.entity.response;

public class Product {
    public String cp_product_id;
    public String product_id;
    public int    sale_type;

    public String getCp_product_id() {
        return cp_product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }
}
