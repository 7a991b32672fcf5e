/*
 * Encrypts and decrypts strings with Conceal, using a 256-bit key held in a
 * SharedPreferences-backed keychain and passing ciphertext around as single-line Base64 text.
 */
package com.zenlavia;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;

class ConcealCrypto implements CryptoProvider {
	private final Crypto crypto;

	public ConcealCrypto(Context context) {
		SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context,
				CryptoConfig.KEY_256);
		crypto = AndroidConceal.get().createDefaultCrypto(keyChain);
	}

	@Override
	public boolean isAvailable() {
		return crypto.isAvailable();
	}

	@Override
	public String encrypt(String key, String value) throws Exception {
		// The entity ties the ciphertext to this key name, so decrypt succeeds only with the same
		// key.
		Entity entity = Entity.create(key);
		return Base64.encodeToString(crypto.encrypt(value.getBytes(), entity), Base64.NO_WRAP);
	}

	@Override
	public String decrypt(String key, String value) throws Exception {
		Entity entity = Entity.create(key);
		byte[] cipherText = Base64.decode(value, Base64.NO_WRAP);
		byte[] plainText = crypto.decrypt(cipherText, entity);
		// Bytes become text with the platform default charset, matching getBytes in encrypt.
		return new String(plainText);
	}
}
