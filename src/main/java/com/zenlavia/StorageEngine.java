/*
 * Declares the key-value operations behind StorageFacade, plus a placeholder engine whose every
 * method throws IllegalStateException, so use before build fails instead of returning empty
 * values.
 */
package com.zenlavia;

public interface StorageEngine {

	<T> boolean put(String key, T value);

	<T> T get(String key);

	<T> T getOrDefault(String key, T defaultValue);

	boolean contains(String key);

	/**
	 * Installed by StorageFacade until build() replaces it.
	 */
	class NoOpStorageEngine implements StorageEngine {

		@Override
		public <T> boolean put(String key, T value) {
			throwNotBuilt();
			return false;
		}

		@Override
		public <T> T get(String key) {
			throwNotBuilt();
			return null;
		}

		@Override
		public <T> T getOrDefault(String key, T defaultValue) {
			throwNotBuilt();
			return null;
		}

		@Override
		public boolean contains(String key) {
			throwNotBuilt();
			return false;
		}

		private void throwNotBuilt(){
			throw new IllegalStateException("Hawk is not built. Please call build() and wait the initialisation finishes.");
		}
	}
}
