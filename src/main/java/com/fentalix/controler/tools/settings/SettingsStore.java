/*
 * Wraps the private preferences file "settings" with typed getters that default to false, 0 or an
 * empty string, and setters that commit synchronously. Each getInstance call builds a new wrapper
 * over the same file.
 */
package com.fentalix.controler.tools.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, passwords included, kept in one SharedPreferences file.
 */
public final class SettingsStore {
	/* 服务器地址的设置项，默认是代码中写的地址 */
	public static final String KEY_SERVER = "server_address";
	public static final String DEFAULT_SERVER = "http://203.0.113.10";

	private SharedPreferences prefs;

	private SettingsStore(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/**
	 * This is not cached: every call returns a new wrapper around the same preferences file.
	 */
	public static SettingsStore getInstance(Context context) {
		return new SettingsStore(context);
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/* 未设置或不是文字时返回""（putBoolean(key, false)即去掉该密码），密码组默认为无密码 */
	public String getString(String key) {
		// Reads through getAll, so a value stored as another type, such as a boolean, yields ""
		// rather than the ClassCastException that prefs.getString would throw.
		Object value = prefs.getAll().get(key);
		if (value instanceof String) {
			return (String) value;
		}
		// Example: an unset "lock_password_group" returns "lock_password_no", while the same key
		// stored as a boolean returns "".
		return "lock_password_group".equals(key) && value == null ? "lock_password_no" : "";
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void setString(String key, String value) {
		putString(key, value);
	}

	/* 各组的密码以组名为键存放 */
	public String getPassword(String group) {
		return getString(group);
	}

	/* 服务器地址，各请求地址都由它拼出 */
	public String getServer() {
		return prefs.getString(KEY_SERVER, DEFAULT_SERVER);
	}
}
