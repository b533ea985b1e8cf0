/*
 * Stand-in for the maker's appcenter library, which no registry serves, written from its callers:
 * flags kept in the app's shared preferences.
 */
package com.example.appcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static void savePref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
