/*
 * Static wrappers that read and write single string, int and boolean values in the app's one
 * private preference file named in the constants class. Setters save with apply, which updates the
 * in-memory values at once and writes to disk in the background, so a read right after a set
 * already sees the new value.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

    public static void setSharedPreferenceString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Each getter returns defValue when the key is absent, for example after logout clears the
     * file; a key stored under a different type makes the SharedPreferences getter throw
     * ClassCastException, so read each key with the type used to write it.
     */
    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static int getSharedPreferenceInt(Context context, String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }
}
