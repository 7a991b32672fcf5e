/*
 * DefaultStorageEngine calls serialize after encryption and deserialize before decryption.
 */
package com.zenlavia;

import java.lang.reflect.Type;

/**
 * Writes the stored form of a value: its type next to its cipher text, so that get gives back a
 * value of the type that was put.
 */
interface Storage {
	String serialize(String cipherText, Object value);

	/**
	 * Null when the stored text is not in the form serialize writes.
	 */
	Entry deserialize(String stored);

	/**
	 * Immutable pair that carries the parsed type and cipher text from deserialize to the
	 * decryption step.
	 */
	final class Entry {
		final Type type;
		final String cipherText;

		Entry(Type type, String cipherText) {
			this.type = type;
			this.cipherText = cipherText;
		}
	}
}
