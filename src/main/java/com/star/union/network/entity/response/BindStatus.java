/*
 * Carries a single flag telling whether a binding exists, readable directly or through isIs_bind.
 */
package com.star.union.network.entity.response;

public class BindStatus {
    public boolean is_bind;

    public boolean isIs_bind() {
        return is_bind;
    }
}
