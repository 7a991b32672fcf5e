/*
 * Stores values as strings in a private SharedPreferences file, writing synchronously with commit
 * so callers learn whether each write succeeded.
 */
package com.zenlavia;

import android.content.Context;
import android.content.SharedPreferences;

final class SharedPrefsStorage implements PreferenceStorage {

	private final SharedPreferences preferences;

	SharedPrefsStorage(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public <T> boolean put(String key, T value) {
		Preconditions.checkNotNull("key", key);
		// Every value is turned into text, so an Integer 5 comes back from get as the string "5".
		return edit().putString(key, String.valueOf(value)).commit();
	}

	@Override
	public <T> T get(String key) {
		return (T) preferences.getString(key, null);
	}

	@Override
	public boolean remove(String key) {
		return edit().remove(key).commit();
	}

	@Override
	public boolean contains(String key) {
		return preferences.contains(key);
	}

	private SharedPreferences.Editor edit() {
		return preferences.edit();
	}
}
