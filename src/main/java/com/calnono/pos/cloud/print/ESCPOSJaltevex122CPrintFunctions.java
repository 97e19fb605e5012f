/*
 * A printer variant whose cached defaults add a double-strike-off sequence before the parent's
 * font, underline and reverse resets.
 */
package com.calnono.pos.cloud.print;

public class ESCPOSJaltevex122CPrintFunctions extends ESCPOSPrintFunctions {

	@Override
	public String getDefaults(Object... params) {
		if (escPOSDefaults == null) {
			escPOSDefaults = getDoubleStrikeOff() + getNormalFontAttrs() + getUnderLineOff() + 
						getWhiteBlackReverseOff();
		}
		
		return escPOSDefaults;
	}
}
