package com.zenlavia;

/**
 * String-keyed store; put and remove report whether the write succeeded.
 */
public interface PreferenceStorage {
	<T> boolean put(String key, T value);

	<T> T get(String key);

	boolean remove(String key);

	boolean contains(String key);
}
