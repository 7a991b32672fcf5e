package com.zenlavia;

/**
 * String-keyed store; put and remove2 report whether the write succeeded.
 */
public interface PreferenceStorage {
	<T> boolean put(String key, T value);

	<T> T get(String key);

	boolean remove2(String key);

	boolean contains(String key);
}
