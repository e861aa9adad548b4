/*
 * A mutable product record with public fields plus accessors; the setters copy store data in. Its
 * field names, including the snake_case ones, are the keys it has when serialized.
 */
package com.star.union.network.entity.response;

/**
 * One store product as the game sees it; productId is the game's own (cp) product id.
 */
public class StarSkuDetail {
    /**
     * productId is the only field with both a getter and a setter. title, description and type
     * have setters only, but they stay readable as public fields.
     */
    public String productId;
    public String title;
    public String description;
    public String type;
    public String price;
    public long price_amount_micros;
    public String price_currency_code;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getPrice_amount_micros() {
        return price_amount_micros;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }
}
