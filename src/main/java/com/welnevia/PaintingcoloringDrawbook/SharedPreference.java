package com.welnevia.PaintingcoloringDrawbook;

import android.content.Context;

/** One int kept under prefKey in the SharedPreferences file prefName. */
public class SharedPreference {
    private final String prefName;
    private final String prefKey;

    public SharedPreference(String prefName, String prefKey) {
        this.prefName = prefName;
        this.prefKey = prefKey;
    }

    public void save(Context context, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(prefKey, value).apply();
    }

    /** 0 until a value is saved. */
    public int getValue(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(prefKey, 0);
    }
}
