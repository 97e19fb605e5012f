package com.calnono.pos.cloud.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short values that leave the station in printed codes and links (bar chip QR codes,
 * invoice links) and decrypts them when scanned back: AES-128/CBC with a random IV, the key being
 * the first 16 bytes of SHA-256 of the key text. The text is Base64 (URL-safe, no padding) of IV
 * followed by the cipher text. The other encryption helpers of this package share the two static
 * methods.
 */
public class EncryptString {

	private static final String KEY_TEXT = "ENCRYPTION_KEY_PLACEHOLDER";
	private static final int B64 = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

	private static EncryptString instance;

	public static synchronized EncryptString getInstance() {
		if (instance == null) {
			instance = new EncryptString();
		}
		return instance;
	}

	public String encrypt(String value) {
		return encrypt(KEY_TEXT, value);
	}

	/**
	 * @return the clear text, or null when the value was not made by encrypt with this key
	 */
	public String decrypt(String value) {
		return decrypt(KEY_TEXT, value);
	}

	static String encrypt(String keyText, String value) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(keyText), new IvParameterSpec(iv));
			byte[] data = cipher.doFinal(value.getBytes("UTF-8"));
			byte[] out = new byte[16 + data.length];
			System.arraycopy(iv, 0, out, 0, 16);
			System.arraycopy(data, 0, out, 16, data.length);
			return Base64.encodeToString(out, B64);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String keyText, String value) {
		try {
			byte[] in = Base64.decode(value.trim(), B64);
			if (in.length < 32) {
				return null;
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(keyText), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static SecretKeySpec key(String keyText) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes("UTF-8"));
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
