package com.calnono.pos.cloud.utils;

/**
 * Encrypts the gift certificate number printed in its QR code ("gift:" + encrypted number) and
 * decrypts it when scanned. The key is tied to the store, so a code only reads back in the store
 * that printed it.
 */
public class QREncryptionUtils {

	private static final String KEY_TEXT = "ENCRYPTION_KEY_PLACEHOLDER";

	private final String keyText;

	private QREncryptionUtils(long storeFrontCD) {
		this.keyText = KEY_TEXT + storeFrontCD;
	}

	public static QREncryptionUtils getInstance(long storeFrontCD) {
		return new QREncryptionUtils(storeFrontCD);
	}

	public String encrypt(String value) {
		return EncryptString.encrypt(keyText, value);
	}

	/**
	 * @return the clear text, or null when the code was not made by this store
	 */
	public String decrypt(String value) {
		return EncryptString.decrypt(keyText, value);
	}
}
