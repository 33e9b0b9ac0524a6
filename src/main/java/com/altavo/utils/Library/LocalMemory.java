/*
 * Stores string values under keys in one private SharedPreferences file, reached through a single
 * static instance that create builds once and getInstance returns. open must run before any read
 * or write, because pref and editor are set only there; the items constructor calls it, the plain
 * one does not. Each write uses commit, so it is on disk when the call returns.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalMemory {
    private static LocalMemory lm;

    private Context mContext = null;
    private String SharedPreFerencesName = "localMemory";
    private SharedPreferences pref = null;
    private SharedPreferences.Editor editor = null;

    public static void create(Context context) {
        if (lm == null) {
            lm = new LocalMemory(context);
        }
    }

    public static void create(Context context, String... items) {
        if (lm == null) {
            lm = new LocalMemory(context, items);
        }
    }

    public static LocalMemory getInstance() {
        return lm;
    }

    public static void remove(){
        if(lm != null){
            lm = null;
        }
    }

    public LocalMemory(Context context) {
        mContext = context;
    }

    public LocalMemory(Context context, String... items) {
        mContext = context;
        this.open();
        for (String i : items) {
            // Each listed key is overwritten with "", so call then returns "" instead of the
            // "empty" default, and isEmpty turns false.
            save(i, "");
        }
    }

    public LocalMemory open() {
        pref = mContext.getSharedPreferences(SharedPreFerencesName, Context.MODE_PRIVATE);
        editor = pref.edit();
        return this;
    }

    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    public void clearValue(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void save(String title, String value) {
        editor.putString(title, value);
        editor.commit();
    }

    public String call(String title) {
        return pref.getString(title, "empty");
    }

    public boolean isEmpty(String title) {
        return !pref.contains(title);
    }
}
