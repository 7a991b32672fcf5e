/*
 * Puts a Serializer behind StorageLayer: a value becomes JSON before it is encrypted, and
 * decrypted JSON is parsed into the type that Storage recorded.
 */
package com.zenlavia;

import java.lang.reflect.Type;

final class DefaultStorageLayer implements StorageLayer {

	private final Serializer serializer;

	DefaultStorageLayer(Serializer serializer) {
		// A missing serializer fails here, at construction, rather than on the first put.
		Preconditions.checkNotNull("Serializer", serializer);
		this.serializer = serializer;
	}

	@Override
	public String toString(Object value) {
		return serializer.toJson(value);
	}

	@Override
	public <T> T fromString(String text, Type type) throws Exception {
		return serializer.fromJson(text, type);
	}
}
