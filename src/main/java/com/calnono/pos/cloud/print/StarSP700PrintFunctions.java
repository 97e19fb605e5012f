/*
 * Supplies the control sequences this printer driver sends for alignment, font size, bold, colour,
 * underline, line feeds, cutting, the drawer and the stored logo. Each sequence is a String built
 * once per instance from raw bytes in the field initializers. Callers fetch one through an
 * interface getter and splice it into the text they send to the printer. Every getter ignores its
 * arguments and returns the same field value on each call. getDefaults is the only method that
 * combines others: it joins the reset sequences into one string and caches it in a public field.
 */
package com.calnono.pos.cloud.print;

/**
    These are all access functions to the class properties of the Print Functions,
    providing the printer control codes for the Star SP700.
*/
public class StarSP700PrintFunctions implements PrintFunctionsInterface {
    
    /**
     * Building blocks for the commands below: two control bytes plus the ASCII digit characters
     * '0', '1' and '2' as bytes, so a command such as CALIGN ends in the character '1' rather than
     * the value 1.
     */
    private final byte ESC = 27;
    private final byte GS = 29;
    private final byte ZERO = 48;
    private final byte ONE = 49;
    private final byte TWO = 50;   
    // part of Kick Drawer
    private final byte BEL = 7;
    
    /**
     * new String(byte[]) decodes with the platform default charset, and every byte used in this
     * class is below 128, so with an ASCII-compatible default each byte becomes exactly one char.
     */
    private final String INIT_PRINTER = new String(new byte[]{ESC, 64});
    
    // open cash drawer
    private final String OPEN_DRAWER_LOW = new String(new byte[]{ESC, BEL, 20, 20});
    private final String OPEN_DRAWER_HIGH = new String(new byte[]{ESC, BEL, 20, 20});
    
    // align left
    private final String LALIGN = new String(new byte[]{ESC, GS, 97, ZERO});
    // align center
    private final String CALIGN = new String(new byte[]{ESC, GS, 97, ONE});
    // align right
    private final String RALIGN = new String(new byte[]{ESC, GS, 97, TWO});
    // partial cut
    private final String PARTIAL_CUT = new String(new byte[]{ESC, 100, 49});
    
    // IMAGE
    // only the control code for the logo, not the logo itself
    private final String IMAGE_LOGO = new String(new byte[]{
        GS, 71, 48
    });
    
    // Barcodes
    // UPC A
    private final String BAR_CODE_UPCA = "";
    // UPC E
    private final String BAR_CODE_UPCE = "";
    // EAN13
    private final String BAR_CODE_EAN13 = "";
    // EAN8
    private final String BAR_CODE_EAN8 = "";
    // CODE39
    private final String BAR_CODE_CODE39 = "";
    
    private final String DOUBLE_FONT_HEIGHT = new String(new byte[]{ESC, 104, 49});
    private final String NORMAL_FONT_ATTRS = new String(new byte[]{ESC, 104, 48});
    private final String DOUBLE_FONT_WIDTH = new String(new byte[]{ESC, 87, 49});
    private final String DOUBLE_FONT_WIDTH_OFF = new String(new byte[]{ESC, 87, 48});
    
    private final String LF = new String(new byte[]{10});
    /**
     * Field initializers run top to bottom and Java forbids a simple-name forward reference here,
     * so LF must stay declared above these and LINE_FEED_5 above LINE_FEED_10; LINE_FEED_10 is ten
     * LF characters.
     */
    private final String LINE_FEED_2 = LF + LF;
    private final String LINE_FEED_5 = LF + LF + LF + LF + LF;
    private final String LINE_FEED_10 = LINE_FEED_5 + LINE_FEED_5;    
    private final String TAB = new String(new byte[]{9});
    private final String BOLD_FONT = new String(new byte[]{ESC, 69});
    private final String REGULAR_FONT = new String(new byte[]{ESC, 70});
    /**
     * These alias the bold and regular sequences, so getDoubleStrike returns the same bytes as
     * getBoldFont, and turning double strike off also ends bold.
     */
    private final String DOUBLE_STRIKE = BOLD_FONT;
    private final String DOUBLE_STRIKE_OFF = REGULAR_FONT;
    private final String BLACK_FONT_COLOR = new String(new byte[]{ESC, 53});
    private final String RED_FONT_COLOR = new String(new byte[]{ESC, 52});
    
    private final String DRAWER_KICK_PIN2 = "";
    private final String DRAWER_KICK_PIN5 = "";
    
    private final String UNDERLINE_OFF = new String(new byte[]{ESC, 45, 48});
    private final String UNDERLINE_1DOT = new String(new byte[]{ESC, 45, 49});    

    // quick spaces strings
    private final String SPACES_3 = "   ";
    private final String SPACES_7 = "       ";
    private final String SPACES_8 = "        ";
    private final String SPACES_10 = "          ";
    
    private final String WHITEBLACK_REVERSE_ON = "";
    private final String WHITEBLACK_REVERSE_OFF = "";
    
    /**
     * Cache for getDefaults; null means not built yet. Being public, a caller may assign its own
     * string, which getDefaults then returns unchanged, or set it back to null to force a rebuild.
     */
    public String escPOSDefaults = null;
    
    /**
     * All state is set by the field initializers, so nothing is needed here.
     */
    public StarSP700PrintFunctions() {
       
    }
    
    /**
     * Like every getter in this class, args is ignored and the same shared String is returned on
     * each call.
     */
    @Override
    public String getLOGO(Object... args) {
        return IMAGE_LOGO;
    }
    
    @Override
    public String getInitPrinter(Object... args) {
        return INIT_PRINTER;
    }

    @Override
    public String getOpenDrawerLow(Object... args) {
        return OPEN_DRAWER_LOW;
    }

    @Override
    public String getOpenDrawerHigh(Object... args) {
        return OPEN_DRAWER_HIGH;
    }

    @Override
    public String getLAlign(Object... args) {
        return LALIGN;
    }

    @Override
    public String getCAlign(Object... args) {
        return CALIGN;
    }

    @Override
    public String getRAlign(Object... args) {
        return RALIGN;
    }

    @Override
    public String getPartialCut(Object... args) {
        return PARTIAL_CUT;
    }

    @Override
    public String getDoubleFontHeight(Object... args) {
        
        return DOUBLE_FONT_HEIGHT;
    }
    
    @Override
    public String getDoubleFontWidth(Object... args) {
        return DOUBLE_FONT_WIDTH;
    }
    
    public String getDoubleFontWidthOff(Object... args) {
        return DOUBLE_FONT_WIDTH_OFF;
    }    

    @Override
    public String getNormalFontAttrs(Object... args) {
        return NORMAL_FONT_ATTRS;
    }
    
    @Override
    public String getLF(Object... args) {
        return LF;
    }
    
    @Override
    public String getLF2(Object... args) {
        return LINE_FEED_2;
    }

    @Override
    public String getLF5(Object... args) {
        return LINE_FEED_5;
    }
    
    @Override
    public String getLF10(Object... args) {
        return LINE_FEED_10;
    }
    
    @Override
    public String getTab(Object... args) {
        return TAB;
    }
    
    @Override
    public String getBoldFont(Object... args) {
        return BOLD_FONT;
    }
    
    @Override
    public String getRegularFont(Object... args) {
        return REGULAR_FONT;
    }

    @Override
    public String getDoubleStrike(Object... args) {
        return DOUBLE_STRIKE;
    }
    
    @Override
    public String getDoubleStrikeOff(Object... args) {
        return DOUBLE_STRIKE_OFF;
    }
    
    /**
        Black font color
    */
    @Override
    public String getBlackFontColor(Object... args) {
        return BLACK_FONT_COLOR;
    }
    
    /**
        Red font color
    */
    @Override
    public String getRedFontColor(Object... args) {
        return RED_FONT_COLOR;
    }
    
    @Override
    public String getUnderLineOff(Object... args) {
        return UNDERLINE_OFF;
    }

    @Override
    public String getUnderLine1Dot(Object... args) {
        return UNDERLINE_1DOT;
    }
    
    @Override
    public String getBarCodeHeight(Object... args) {
        // Builds a new string on each call: the two bytes of the command followed by the text "162
        // ", so the value goes out as three digit characters and a trailing space rather than as a
        // single byte.
        return new StringBuffer()
        .append(new String(new byte[]{GS, 104}))
        .append("162 ").toString();
    }

    @Override
    public String getDefaults(Object... args) {
        
        // Built on the first call only; later calls return the cached string even if the sequences
        // it came from would differ.
        if(escPOSDefaults == null) {
            // Joins, in this order, the sequences that switch off double strike, font size, double
            // width, underline and reverse, so sending the result returns the text settings to
            // their plain state.
            escPOSDefaults = new StringBuffer()
            .append(getDoubleStrikeOff())
            .append(getNormalFontAttrs())
            .append(getDoubleFontWidthOff())
            .append(getUnderLineOff())
            .append(getWhiteBlackReverseOff())
            .toString();
        }

        return escPOSDefaults;
    }

    @Override
    public String getBarCodeCODE39(Object... args) {
        return BAR_CODE_CODE39;
    }

    @Override
    public String getBarCodeEAN13(Object... args) {
        return BAR_CODE_EAN13;
    }

    @Override
    public String getBarCodeEAN8(Object... args) {
        return BAR_CODE_EAN8;
    }

    @Override
    public String getBarCodeUPCA(Object... args) {
        return BAR_CODE_UPCA;
    }

    @Override
    public String getBarCodeUPCE(Object... args) {
        return BAR_CODE_UPCE;
    }
    
    @Override
    public String getDrawerKickPin2(Object... args) {
        return DRAWER_KICK_PIN2;
    }

    @Override
    public String getDrawerKickPin5(Object... args) {
        return DRAWER_KICK_PIN5;
    }

    @Override
    public String getQRCode(Object... args) {
        return "";
    }
    
    @Override
    public String getSpaces10(Object... args) {
        return SPACES_10;
    }

    @Override
    public String getSpaces3(Object... args) {
        return SPACES_3;
    }
    
    @Override
    public String getSpaces7(Object... args) {
        return SPACES_7;
    }
    
    @Override
    public String getSpaces8(Object... args) {
        return SPACES_8;
    }

    /**
     * getDefaults includes this value, so any bytes placed in WHITEBLACK_REVERSE_OFF also become
     * part of the cached reset string.
     */
    @Override
    public String getWhiteBlackReverseOff(Object... args) {
        return WHITEBLACK_REVERSE_OFF;
    }
    
    @Override
    public String getWhiteBlackReverseOn(Object... args) {
        return WHITEBLACK_REVERSE_ON;
    }
    
}
