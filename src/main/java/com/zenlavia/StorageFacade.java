/*
 * Static entry point for storage: every call is forwarded to the current engine. That engine
 * starts as the throwing placeholder and becomes a DefaultStorageEngine when a builder's build()
 * calls setEngine.
 */
package com.zenlavia;

import android.content.Context;

public final class StorageFacade {
	static StorageEngine engine = new StorageEngine.NoOpStorageEngine();

	public static StorageBuilder newBuilder(Context context){
		Preconditions.checkNotNull("Context", context);
		// The old engine is dropped here; a new one appears only after build() on the returned
		// builder.
		engine = null;
		return new StorageBuilder(context);
	}

	/**
	 * Installs the engine created from the given builder.
	 * @param builder
	 */
	static void setEngine(StorageBuilder builder){
		StorageFacade.engine = new DefaultStorageEngine(builder);
	}
	public static <T> boolean put(String key, T value) {
		return engine.put(key, value);
	}


	public static <T> T get(String key) {
		return engine.get(key);
	}

	public static <T> T getOrDefault(String key, T defaultValue) {
		return engine.getOrDefault(key, defaultValue);
	}

	public static boolean contains(String key) {
		return engine.contains(key);
	}
}
