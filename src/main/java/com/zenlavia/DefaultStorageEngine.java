/*
 * All parts come from the builder, and each call keeps no state beyond the preferences. A null key
 * throws; every other failure is logged and becomes false or null.
 */
package com.zenlavia;

/**
 * put: value to JSON, encrypted with its key, its type added, then written to the preferences.
 * get runs the same steps backwards. A null value removes the key.
 */
final class DefaultStorageEngine implements StorageEngine {

	private final PreferenceStorage prefs;
	private final StorageLayer layer;
	private final CryptoProvider crypto;
	private final Storage storage;
	private final StorageLogger logger;

	DefaultStorageEngine(StorageBuilder builder) {
		prefs = builder.getPrefs();
		layer = builder.getLayer();
		crypto = builder.getCrypto();
		storage = builder.getStorage();
		logger = builder.getLogger();
	}

	@Override
	public <T> boolean put(String key, T value) {
		Preconditions.checkNotNull("Key", key);
		if (value == null) {
			// A removal is reported through put's return value.
			return prefs.remove(key);
		}
		try {
			String cipherText = crypto.encrypt(key, layer.toString(value));
			// The plain value, not the cipher text, decides the stored type tag.
			return prefs.put(key, storage.serialize(cipherText, value));
		} catch (Exception e) {
			logger.log("put " + key + " failed: " + e);
			return false;
		}
	}

	@Override
	public <T> T get(String key) {
		Preconditions.checkNotNull("Key", key);
		String stored = prefs.get(key);
		if (stored == null) {
			return null;
		}
		Storage.Entry entry = storage.deserialize(stored);
		// Text in another form, or naming a class that cannot be loaded, reads as absent.
		if (entry == null) {
			return null;
		}
		try {
			// Decrypts with the same key as put, and the recorded type is what lets a list come
			// back with its item class.
			return layer.fromString(crypto.decrypt(key, entry.cipherText), entry.type);
		} catch (Exception e) {
			logger.log("get " + key + " failed: " + e);
			return null;
		}
	}

	@Override
	public <T> T getOrDefault(String key, T defaultValue) {
		T value = get(key);
		// put removes a key on null, so null values are never stored. The default therefore stands
		// for an absent or unreadable entry.
		return value == null ? defaultValue : value;
	}

	@Override
	public boolean contains(String key) {
		// Checks only that the key exists; get can still return null for it if reading fails.
		return prefs.contains(key);
	}
}
