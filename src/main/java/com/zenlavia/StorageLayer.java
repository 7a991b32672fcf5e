/*
 * Runs before encryption on put and after decryption on get. An exception from fromString makes
 * the get return null.
 */
package com.zenlavia;

import java.lang.reflect.Type;

/**
 * Converts a value to the plain text that is encrypted, and that text back to a value of the
 * stored type.
 */
interface StorageLayer {
	String toString(Object value);

	<T> T fromString(String text, Type type) throws Exception;
}
