/*
 * DefaultStorageEngine calls encrypt on put and decrypt on get with the same key. An exception
 * from either makes the put return false or the get return null.
 */
package com.zenlavia;

/**
 * Encrypts the text form of a value before it is stored, bound to the value's key.
 */
interface CryptoProvider {
	boolean isAvailable();

	String encrypt(String key, String value) throws Exception;

	String decrypt(String key, String value) throws Exception;
}
