/*
 * Holds the product list for a game along with a store type, where each Product pairs two product
 * ids with a sale type. The timing and notice fields come from OutServiceResponse.
 */
package com.star.union.network.entity.response;

import java.util.ArrayList;
import java.util.List;

public class PidResponse extends OutServiceResponse {

    public String store_type;
    public int    game_id;

    /**
     * Starts empty rather than null.
     */
    public List<Product> product_ids = new ArrayList<>();

    public int getGame_id() {
        return game_id;
    }

    public List<Product> getProduct_ids() {
        return product_ids;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setProduct_ids(List<Product> product_ids) {
        this.product_ids = product_ids;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }
}
