/*
 * Writes every value as text through String.valueOf into a named private preferences file, so 1 is
 * stored as "1" and null as "null".
 */
package com.evvidor.expand.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        sp.edit().putString(key, String.valueOf(value)).apply();
    }
}
