/*
 * Finds a resource id by name with getIdentifier, searching the app's own package.
 */
package com.star.union.elvator.Utils;

import android.content.Context;

/**
 * Looks a resource up by its type and name at run time, for values a game sets in its own res.
 */
public class StarResUtil {

    /** The string resource of that name, or "" when the game defines none. */
    public static String getString(Context context, String type, String name) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // An id of 0 means no such resource, for example a name missing from the game's strings.
        return id == 0 ? "" : context.getString(id);
    }
}
