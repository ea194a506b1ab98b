/*
 * Wraps one private SharedPreferences file in a lazily created singleton, with static typed
 * getters and setters keyed by Key constants. Each static method first fetches or builds the
 * singleton from the given Context, then uses the enum constant's name as the key. Writes use
 * apply, so they return before the data reaches disk. getPreferences alone bypasses the singleton
 * and reads the app's default preferences file instead.
 */
package com.zendeno.simplepdf.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class Preferences {

    private SharedPreferences mSharedPreferences = null;
    private static Preferences preference;
    public static final String ISLMC_APP = "islmc_app";

    private Preferences(Context context) {

        if (mSharedPreferences == null)
            mSharedPreferences = context.getSharedPreferences(ISLMC_APP, Context.MODE_PRIVATE);
    }

    /**
     * The Context of the first call decides which preferences object is opened; Contexts passed on
     * later calls are not used.
     */
    private static Preferences getPreference(Context context) {

        if (preference == null)
            preference = new Preferences(context);
        return preference;
    }

    public static void setString(Context context, Key key, String value) {
        preference = getPreference(context);
        preference.mSharedPreferences.edit().putString(key.name(), value).apply();
    }

    public static void setStringSet(Context context, Key key, Set<String> value) {
        preference = getPreference(context);
        preference.mSharedPreferences.edit().putStringSet(key.name(), value).apply();
    }


    /**
     * Returns null when the key was never set.
     */
    public static String getString(Context context, Key key) {
        preference = getPreference(context);
        return preference.mSharedPreferences.getString(key.name(), null);
    }
    public static void setInt(Context context,Key key,int value){
        preference=getPreference(context);
        preference.mSharedPreferences.edit().putInt(key.name(),value).apply();
    }
    /**
     * Returns 0 when the key was never set.
     */
    public static int getInt(Context context,Key key){
        preference=getPreference(context);
        return preference.mSharedPreferences.getInt(key.name(),0);
    }

    /**
     * Returns false when the key was never set.
     */
    public static boolean getBoolean(Context context, Key key) {
        preference = getPreference(context);
        return preference.mSharedPreferences.getBoolean(key.name(), false);
    }

    public static void setBoolean(Context context, Key key, boolean value) {
        preference = getPreference(context);
        preference.mSharedPreferences.edit().putBoolean(key.name(), value).apply();
    }

    /**
     * Reads the default shared preferences rather than the islmc_app file, takes a raw string key,
     * and returns an empty string when it is missing.
     */
    public static String getPreferences(Context context, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(value, "");
    }
}
