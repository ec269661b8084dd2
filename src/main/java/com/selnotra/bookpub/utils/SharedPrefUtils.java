/*
 * Reads and writes values in named private SharedPreferences files through static helpers, each of
 * which goes through getSharedPreferences. That method caches one SharedPreferences instance and
 * its file name in static fields and reloads only when a different name is asked for, so calls
 * that alternate between two names reload every time. Every write uses an editor with apply(),
 * which saves in the background rather than blocking the caller.
 */
package com.selnotra.bookpub.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

	private static SharedPreferences mSharedPreferences;
	private static String mPrefName;
	public static String getString(Context context, String pref_name, String key, String defValue) {
		return getSharedPreferences(context, pref_name).getString(key, defValue);
	}

	public static SharedPreferences getSharedPreferences(Context context, String pref_name) {
		// The null check guards the first call, when mPrefName is still unset; after that, a name
		// that differs from the cached one replaces both fields.
		if(mSharedPreferences == null || !mPrefName.equals(pref_name)) {
			mSharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
			mPrefName = pref_name;
		}
		return mSharedPreferences;
	}

	public static long getLong(Context context, String pref_name, String key, long defValue) {
		return getSharedPreferences(context, pref_name).getLong(key, defValue);
	}

	public static boolean getBool(Context context, String pref_name, String key, boolean defValue) {
		return getSharedPreferences(context, pref_name).getBoolean(key, defValue);
	}

	public static void setString(Context context, String pref_name, String key, String value) {
		getSharedPreferences(context, pref_name).edit().putString(key, value).apply();
	}

	public static void setLong(Context context, String pref_name, String key, long value) {
		getSharedPreferences(context, pref_name).edit().putLong(key, value).apply();
	}

	public static void setBool(Context context, String pref_name, String key, boolean value) {
		getSharedPreferences(context, pref_name).edit().putBoolean(key, value).apply();
	}

	public static void setInt(Context context, String pref_name, String key, int value) {
		getSharedPreferences(context, pref_name).edit().putInt(key, value).apply();
	}
	/**
	 * The last argument is the default returned when the key is absent, as defValue is in the
	 * other getters.
	 */
	public static int getInt(Context context, String pref_name, String key, int value) {
		return getSharedPreferences(context, pref_name).getInt(key, value);
	}


	public static void remove(Context mContext, String pref_name, String key) {
		getSharedPreferences(mContext, pref_name).edit().remove(key).apply();

	}
	/**
	 * Removes every key in the named file, including keys that were not written through this
	 * class.
	 */
	public static void clear(Context mContext, String pref_name) {
		getSharedPreferences(mContext, pref_name).edit().clear().apply();
	}


}
