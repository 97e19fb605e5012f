/*
 * Builds 13-digit EAN-13 strings by zero-padding an optional prefix plus a numeric account to 12
 * digits and appending a computed check digit. It can also strip that digit when reading a code
 * back.
 */
package com.calnono.pos.cloud.print;

public class BarCodeUtils {

	
	public static String getEAN13BarCode(long account) {
		return getEAN13BarCode(null, account);
	}
	
	public static String getEAN13BarCode(String account) {
		return getEAN13BarCode(null, Long.valueOf(account));
	}
	
	public static String getEAN13BarCode(String prefix, long account) {
		StringBuffer gg = new StringBuffer();
		
		if (prefix != null) {
			gg.append(prefix.replaceAll("", ""));
		}
		String value = String.valueOf(account);
		// If the prefix and account together exceed 12 digits, len is negative, nothing is padded
		// and the length check below returns null.
		int len = 12 - (gg.length() + value.length());
		
		for (int i=0;i<len;i++) {
			gg.append("0");
		}
		gg.append(value);
		
		if (gg.length()==12) {
			int cailen = 12;
			long jihe=0;
			long oushu=0;
			
			value = gg.toString();
			// Example for account 12345: "000000012345" sums to 6 at even indices and 9 at odd
			// ones, so helog = 9*3+6 = 33 and the check digit is 10-3 = 7.
			for (int i=0;i<cailen;i++){
				if(i % 2 == 0) {
					oushu = oushu + Integer.valueOf(value.substring(i, i + 1));
				} else {
					jihe = jihe + Integer.valueOf(value.substring(i, i + 1));
				}
			}
			long helog = jihe * 3 + oushu;
			String verif = String.valueOf(10 - (helog % 10));
				if (verif.equals("10")) {
					verif = "0";
				}
				gg.append(verif);
			
			return gg.toString();
		} else {
			return null;
		}
		
	}
	
	public static long getEAN13BarCodeWithoutChecksum(String account) {
		if (account == null || account.trim().length() <= 0) {
			return 0;
		}
		account = account.trim().replaceAll("\n", "").replaceAll("\r", "");
		
		try {
			// Dividing by 10 drops the last digit: "0000000123457" gives 12345, with leading zeros
			// lost. Null, blank or unparseable input gives 0.
			return Long.valueOf(account) / 10;
		} catch (Exception e) { }

		return 0;
	}
}
