// Stand-in for the maker's library's storage: values kept as text in SharedPreferences.
package com.miverex.wl.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
