/*
 * A plain holder filled from that JSON; the list stays null when the key is absent.
 */
package com.star.union.network.entity.response;

import java.util.List;

/**
 * The game's product ids, as the game sends them: {"productIdList":[...]}.
 */
public class GoodIds {
    public List<String> productIdList;

    public List<String> getProductIdList() {
        return productIdList;
    }
}
