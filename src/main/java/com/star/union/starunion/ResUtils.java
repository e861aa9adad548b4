/*
 * Keeps one shared ResUtils, and id() passes a resource id through unchanged: id(context, R.id.x)
 * returns R.id.x.
 */
package com.star.union.starunion;

import android.content.Context;

/**
 * Resource ids for the SDK's screens. The ids come from the generated R, so id() hands them back
 * as they are.
 */
public class ResUtils {
    private static final ResUtils INSTANCE = new ResUtils();

    public static ResUtils getInstance(Context context) {
        return INSTANCE;
    }

    public static int id(Context context, int id) {
        return id;
    }
}
