/*
 * Throws NullPointerException naming the argument, for example "Key should not be null", before
 * any storage work.
 */
package com.zenlavia;

final class Preconditions {

	private Preconditions() {
	}

	static void checkNotNull(String message, Object value) {
		if (value == null) {
			throw new NullPointerException(message + " should not be null");
		}
	}
}
