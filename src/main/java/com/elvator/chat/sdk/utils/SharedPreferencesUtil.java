/*
 * Reads and writes string and float values in one private preferences file named by
 * SHAREPREFERENCE_TAG, and each call reopens that file. Writes use commit, which blocks until the
 * value is stored. Guest session data is kept per environment: the environment type from NConstant
 * is appended to the key. Reads fall back to the plain key when the environment-specific entry is
 * missing or empty.
 */
package com.elvator.chat.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.star.sdk.network.tools.NConstant;

public class SharedPreferencesUtil {
    public static final String SHAREPREFERENCE_TAG = "ctalk";

    private static final String GUEST_SESSION_KEY = "guest_session";

    public static String getSharedPreferences(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        // Returns null for a missing key, unlike getDataFromSharedPreferences, which returns an
        // empty string.
        return preferences.getString(key, null);
    }


    public static void saveDataToSharedPreferences(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveGuestSessionInfo(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // For an environment type E the key is "guest_session_E", so sessions saved under
        // different environments do not overwrite each other.
        editor.putString(GUEST_SESSION_KEY + "_" + NConstant.INSTANCE.getEnvironmentType(), value);
        editor.commit();
    }

    public static String getGuestSessionInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        String environmentSession = preferences.getString(GUEST_SESSION_KEY + "_" + NConstant.INSTANCE.getEnvironmentType(), "");
        // An empty stored value is treated like a missing one and also triggers the fallback to
        // the unsuffixed key.
        if (TextUtils.isEmpty(environmentSession)) {
            return preferences.getString(GUEST_SESSION_KEY, "");
        } else {
            return environmentSession;
        }
    }

    public static String getDataFromSharedPreferences(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static void saveDataToSharedPreferences(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getDataFromSharedPreferencesToFloat(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(SHAREPREFERENCE_TAG, Context.MODE_PRIVATE);
        // Returns 0 when the key is missing, and a key that was written as a string makes getFloat
        // throw ClassCastException.
        return preferences.getFloat(key, 0);
    }
}
