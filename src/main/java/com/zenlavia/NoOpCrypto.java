/*
 * isAvailable is always true, and both directions return the text unchanged. Stored entries
 * therefore hold plain JSON, and the key plays no part.
 */
package com.zenlavia;

/**
 * Used where Conceal cannot run: the text is stored as it is.
 */
class NoOpCrypto implements CryptoProvider {

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public String encrypt(String key, String value) {
		return value;
	}

	@Override
	public String decrypt(String key, String value) {
		return value;
	}
}
