/*
 * Supplies ESC/POS command sequences as Strings through PrintFunctionsInterface, for callers to
 * concatenate with receipt text. Each sequence is a fixed field built once per instance from raw
 * bytes. Most getters ignore params; getBarCodeHeight and getQRCode read params[0]. getDefaults
 * builds a reset string on first call and caches it in escPOSDefaults. Subclasses change that
 * string, and sometimes the colour or init sequences, for particular printers.
 */
package com.calnono.pos.cloud.print;

public class ESCPOSPrintFunctions implements PrintFunctionsInterface {

	/**
	 * ESC must be static because the static OPEN_DRAWER_* fields use it, and a static initializer
	 * cannot read instance fields.
	 */
	private static final byte ESC = 0x1B;
	private final byte GS = 0x1D;
	
	/**
	 * These are the ASCII digit characters '0' to '3', used as argument bytes in the commands
	 * below.
	 */
	private final byte ZERO = 0x30;
	private final byte ONE = 0x31;
	private final byte TWO = 0x32;
	private final byte THREE = 0x33;
	
	/**
	 * The literal "60" adds the two characters '6' and '0' after the three command bytes.
	 */
	public static final String OPEN_DRAWER_LOW = new String(new byte[] {ESC, 0x70, 0x30}) + "60";
	public static final String OPEN_DRAWER_HIGH = new String(new byte[] {ESC, 0x70, 0x31}) + "60";
	
	private final String INIT_PRINTER = new String(new byte[] {ESC, 0x40});
	private final String LALIGN = new String(new byte[] {ESC, 0x61, ZERO});
	private final String CALIGN = new String(new byte[] {ESC, 0x61, ONE});
	private final String RALIGN = new String(new byte[] {ESC, 0x61, TWO});
	private final String PARTIAL_CUT = new String(new byte[] {GS, 0x56, ONE});
	private final String IMAGE_LOGO = new String(new byte[] {0x1C, 0x70, 0x01, 0x00});
	private final String BAR_CODE_UPCA = new String(new byte[] {GS, 0x6B, 0x00});
	private final String BAR_CODE_UPCE = new String(new byte[] {GS, 0x6B, 0x01});
	private final String BAR_CODE_EAN13 = new String(new byte[] {GS, 0x6B, 0x02});
	private final String BAR_CODE_EAN8 = new String(new byte[] {GS, 0x6B, 0x03});
	private final String BAR_CODE_CODE39 = new String(new byte[] {GS, 0x6B, 0x04});
	private final String DOUBLE_FONT_HEIGHT = new String(new byte[] {ESC, 0x21, 0x10});
	private final String NORMAL_FONT_ATTRS = new String(new byte[] {ESC, 0x21, 0x00});
	private final String DOUBLE_FONT_WIDTH = new String(new byte[] {ESC, 0x21, 0x20});
	private final String LF = new String(new byte[] {0x0A});
	/**
	 * The multi-feed strings are repeated LF bytes: 2, 5 and 10 of them.
	 */
	private final String LINE_FEED_2 = LF + LF;
	private final String LINE_FEED_5 = LF + LF +LF + LF + LF;
	private final String LINE_FEED_10 = LINE_FEED_5 + LINE_FEED_5;
	private final String TAB = new String(new byte[] {0x09});
	private final String BOLD_FONT = new String(new byte[] {ESC, 0x45, ONE});
	private final String REGULAR_FONT = new String(new byte[] {ESC, 0x45, ZERO});
	private final String DOUBLE_STRIKE = new String(new byte[] {ESC, 0x47, ONE});
	private final String DOUBLE_STRIKE_OFF = new String(new byte[] {ESC, 0x47, ZERO});
	/**
	 * The colour sequences are empty here, so colour getters emit nothing;
	 * ESCPOSPrintFunctions_BlackRed supplies real ones.
	 */
	private final String BLACK_FONT_COLOR = new String("");
	private final String RED_FONT_COLOR = new String("");
	private final String DRAWER_KICK_PIN2 = new String(new byte[] {ESC, 0x70, ZERO, 0x19, 0x78});
	/**
	 * Holds the same bytes as OPEN_DRAWER_HIGH.
	 */
	private final String DRAWER_KICK_PIN5 = new String(new byte[] {ESC, 0x70, ONE}) + "60";
	private final String UNDERLINE_OFF = new String(new byte[] {ESC, 0x2D, ZERO});
	private final String UNDERLINE_1DOT = new String(new byte[] {ESC, 0x2D, ONE});
	private final String UNDERLINE_2DOT = new String(new byte[] {ESC, 0x2D, TWO});
	
	private final String SPACES_3 = "   ";
	private final String SPACES_7 = SPACES_3 + SPACES_3 + " ";
	private final String SPACES_8 = SPACES_3 + SPACES_3 + "  ";
	private final String SPACES_10 = SPACES_3 + SPACES_3 + SPACES_3 + " ";
	
	private final String WHITEBLACK_REVERSE_ON = new String(new byte[] {GS, 0x42, 0x01});
	private final String WHITEBLACK_REVERSE_OFF = new String(new byte[] {GS, 0x42, 0x00});

	/**
	 * Lazily filled cache of the reset sequence, shared by this class's and its subclasses'
	 * getDefaults. Once it is set, later calls return it as is, even if the getters it was built
	 * from would now return something else.
	 */
	public String escPOSDefaults = null;
	
	@Override
	public String getLOGO(Object... params) {
		//TODO fix for logos
		return new String(new byte[] {});
	}
	
	@Override
	public String getInitPrinter(Object... params) {
		return INIT_PRINTER;
	}
	
	@Override
	public String getOpenDrawerLow(Object... params) {
		return OPEN_DRAWER_LOW;
	}
	
	@Override
	public String getOpenDrawerHigh(Object... params) {
		return OPEN_DRAWER_HIGH;
	}
	
	@Override
	public String getLAlign(Object... params) {
		return LALIGN;
	}
	
	@Override
	public String getCAlign(Object... params) {
		return CALIGN;
	}
	
	@Override
	public String getRAlign(Object... params) {
		return RALIGN;
	}
	
	@Override
	public String getPartialCut(Object... params) {
		return PARTIAL_CUT;
	}
	
	@Override
	public String getDoubleFontHeight(Object... params) {
		return DOUBLE_FONT_HEIGHT;
	}
	
	@Override
	public String getDoubleFontWidth(Object... params) {
		return DOUBLE_FONT_WIDTH;
	}
	
	@Override
	public String getNormalFontAttrs(Object... params) {
		return NORMAL_FONT_ATTRS;
	}
	
	@Override
	public String getLF(Object... params) {
		return LF;
	}
	
	@Override
	public String getLF2(Object... params) {
		return LINE_FEED_2;
	}
	
	@Override
	public String getLF5(Object... params) {
		return LINE_FEED_5;
	}
	
	@Override
	public String getLF10(Object... params) {
		return LINE_FEED_10;
	}
	
	@Override
	public String getTab(Object... params) {
		return TAB;
	}

	@Override
	public String getBoldFont(Object... params) {
		return BOLD_FONT;
	}

	@Override
	public String getRegularFont(Object... params) {
		return REGULAR_FONT;
	}
	
	@Override
	public String getDoubleStrike(Object... params) {
		return DOUBLE_STRIKE;
	}
	
	@Override
	public String getDoubleStrikeOff(Object... params) {
		return DOUBLE_STRIKE_OFF;
	}
	
	@Override
	public String getDrawerKickPin2(Object... params) {
		return DRAWER_KICK_PIN2;
	}
	
	@Override
	public String getDrawerKickPin5(Object... params) {
		return DRAWER_KICK_PIN5;
	}
	
	@Override
	public String getUnderLineOff(Object... params) {
		return UNDERLINE_OFF;
	}
	
	@Override
	public String getUnderLine1Dot(Object... params) {
		return UNDERLINE_1DOT;
	}
	
	@Override
	public String getBarCodeUPCA(Object... params) {
		return BAR_CODE_UPCA;
	}
	
	@Override
	public String getBarCodeUPCE(Object... params) {
		return BAR_CODE_UPCE;
	}
	
	@Override
	public String getBarCodeEAN13(Object... params) {
		return BAR_CODE_EAN13;
	}
	
	@Override
	public String getBarCodeEAN8(Object... params) {
		return BAR_CODE_EAN8;
	}
	
	@Override
	public String getBarCodeCODE39(Object... params) {
		return BAR_CODE_CODE39;
	}
	
	@Override
	public String getWhiteBlackReverseOn(Object... params) {
		return WHITEBLACK_REVERSE_ON;
	}
	
	@Override
	public String getWhiteBlackReverseOff(Object... params) {
		return WHITEBLACK_REVERSE_OFF;
	}
	
	/**
	 * params[0] must be an Integer, or the cast throws; an empty params array throws an index
	 * error. The height is appended as one char with that code, so 80 yields GS 'h' followed by
	 * char 80.
	 */
	@Override
	public String getBarCodeHeight(Object... params) {
		StringBuffer func = new StringBuffer(new String(new byte[] {GS, 0x68}));
		
		final int height = (Integer) params[0];
		func.append((char) height);
		
		return func.toString();
	}
	
	/**
	 * Built on first call from three resets (font attributes, underline, reverse) and reused
	 * afterwards.
	 */
	@Override
	public String getDefaults(Object... params) {
		if (escPOSDefaults == null) {
			escPOSDefaults = getNormalFontAttrs() + getUnderLineOff() +
						getWhiteBlackReverseOff();
		}
		
		return escPOSDefaults;
	}
	
	/**
	 * params[0] must be the String to encode. The result is five GS ( k blocks in a fixed order,
	 * and the fourth carries the data.
	 */
	@Override
	public String getQRCode(Object... params) {
		
		String code = (String)params[0];
		
		// The length goes out as a low byte then a high byte. A 20-char code gives len 23, so the
		// bytes are 23 and 0; a 300-char code gives 303, so the bytes are 47 and 1. It counts
		// chars, so it matches the byte count only for single-byte characters.
		int len = code.length() + 3;
		byte[] option = {GS, 0x28, 0x6b, (byte)(len % 256), (byte)(len / 256), 0x31, 0x50, 0x30};
		
		return new String(new byte[] {GS, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00}) +
				new String(new byte[] {GS, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x06}) +
				new String(new byte[] {GS, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x30}) + 
				new String(option) + code +
				new String(new byte[] {GS, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30});
		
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
	 * Padding strings of 3, 7, 8 and 10 spaces, built by joining SPACES_3 with extra spaces.
	 */
	@Override
	public String getSpaces10(Object... params) {
		return SPACES_10;
	}
	
	@Override
	public String getSpaces3(Object... params) {
		return SPACES_3;
	}
	
	@Override
	public String getSpaces7(Object... params) {
		return SPACES_7;
	}
	
	@Override
	public String getSpaces8(Object... params) {
		return SPACES_8;
	}
}
