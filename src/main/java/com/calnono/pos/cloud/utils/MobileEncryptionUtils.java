package com.calnono.pos.cloud.utils;

/**
 * Encrypts values the station keeps about itself (such as the last licence verification date) so
 * they are not stored in the clear.
 */
public class MobileEncryptionUtils {

	private static final String KEY_TEXT = "ENCRYPTION_KEY_PLACEHOLDER";

	private static MobileEncryptionUtils instance;

	public static synchronized MobileEncryptionUtils getInstance() {
		if (instance == null) {
			instance = new MobileEncryptionUtils();
		}
		return instance;
	}

	public String encrypt(long value) {
		return EncryptString.encrypt(KEY_TEXT, String.valueOf(value));
	}
}
