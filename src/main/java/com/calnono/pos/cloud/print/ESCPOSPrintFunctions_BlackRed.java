/*
 * A variant for printers with black and red output. It replaces the parent's empty colour
 * sequences with real colour-select commands and starts its defaults in black.
 */
package com.calnono.pos.cloud.print;

public class ESCPOSPrintFunctions_BlackRed extends ESCPOSPrintFunctions {

	
	/**
	 * The parent's byte constants are private, so this class declares its own copies to build the
	 * colour sequences.
	 */
	private final byte ESC = 0x1B;
	private final byte ZERO = 0x30;
	private final byte ONE = 0x31;
	
	private final String BLACK_FONT_COLOR = new String(new byte[] {ESC, 0x72, ZERO});
	private final String RED_FONT_COLOR = new String(new byte[] {ESC, 0x72, ONE});
	
	/**
	 * Returns the same bytes as the parent's INIT_PRINTER but builds a new String on every call.
	 */
	@Override
	public String getInitPrinter(Object... params) {
		return new String(new byte[] {ESC, 0x40});
	}
	
	@Override
	public String getBlackFontColor(Object... params) {
		return BLACK_FONT_COLOR;
	}
	
	@Override
	public String getRedFontColor(Object... params) {
		return RED_FONT_COLOR;
	}
	
	/**
	 * Unlike the parent, the defaults omit the underline and reverse resets and end with this
	 * class's black colour select.
	 */
	@Override
	public String getDefaults(Object... params) {
		if (escPOSDefaults == null) {
			escPOSDefaults = getNormalFontAttrs() + getBlackFontColor();
		}
		
		return escPOSDefaults;
	}
	
	@Override
	public String getLOGO(Object... params) {
		//TODO fix for logos
		return "";
	}
}
