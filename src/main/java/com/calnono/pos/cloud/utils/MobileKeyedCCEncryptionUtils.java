package com.calnono.pos.cloud.utils;

/**
 * Encrypts card data (card number or swipe track data, expiry, zip) before it is sent to the
 * cloud for authorisation. The key text is built per transaction by the caller (station code,
 * amounts and transaction code), so the server can rebuild it from the request it receives. The
 * three fields are joined with "|" before encryption (see EncryptString for the format).
 */
public class MobileKeyedCCEncryptionUtils {

	public static String encrypt(String cardData, String expDate, String zipCode, String keyText) {
		return EncryptString.encrypt(keyText, cardData + "|" + expDate + "|" + zipCode);
	}
}
