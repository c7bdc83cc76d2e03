/*
 * Reads and writes string settings through the App instance, so it works only after App.onCreate
 * has run; writes use apply, which updates memory at once and saves to disk later.
 */
package eu.ixnolix.atv.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences; a missing key reads as "".
 */
public class Preferences {

    private static SharedPreferences store() {
        return App.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return store().getString(key, "");
    }

    public static void put(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        store().edit().remove(key).apply();
    }
}
