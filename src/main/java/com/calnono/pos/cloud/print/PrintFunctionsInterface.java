/*
 * Declares the printer control sequences that the receipt builders join into one output string:
 * init, defaults, alignment, line feeds, font styles and colours, reverse printing, logo, paper
 * cut, drawer kicks, barcodes and QR code. Every method returns a String and takes optional
 * varargs, and the builders here call each method with no arguments. An implementation must
 * therefore return a usable sequence when params is empty. Instances are created by name through
 * PrintFunctionsFactory and cached there, so one instance is shared by every caller that asks for
 * that name.
 */
package com.calnono.pos.cloud.print;

public interface PrintFunctionsInterface {

	public String getSpaces3(Object... params);

	public String getSpaces7(Object... params);
	
	public String getSpaces8(Object... params);
	
	public String getSpaces10(Object... params);
	
	public String getTab(Object... params);
	
	public String getQRCode(Object... params);
	
	public String getInitPrinter(Object... params);
	
	public String getLF(Object... params);
	
	public String getLF2(Object... params);
	
	public String getLF5(Object... params);
	
	public String getLF10(Object... params);
	
	public String getBoldFont(Object... params);
	
	public String getDefaults(Object... params);
	
	public String getLAlign(Object... params);
	
	public String getCAlign(Object... params);
	
	public String getRAlign(Object... params);
	
	public String getRegularFont(Object... params);
	
	public String getNormalFontAttrs(Object... params);
	
	public String getUnderLine1Dot(Object... params);
	
	public String getUnderLineOff(Object... params);
	
	public String getDoubleStrike(Object... params);
	
	public String getDoubleStrikeOff(Object... params);
	
	public String getDoubleFontWidth(Object... params);
	
	public String getDoubleFontHeight(Object... params);
	
	public String getBlackFontColor(Object... params);
	
	public String getRedFontColor(Object... params);
	
	public String getWhiteBlackReverseOn(Object... params);
	
	public String getWhiteBlackReverseOff(Object... params);
	
	public String getLOGO(Object... params);
	
	public String getPartialCut(Object... params);
	
	public String getOpenDrawerLow(Object... params);
	
	public String getOpenDrawerHigh(Object... params);
	
	public String getDrawerKickPin2(Object... params);
	
	public String getDrawerKickPin5(Object... params);
	
	public String getBarCodeUPCA(Object... params);
	
	public String getBarCodeUPCE(Object... params);	
	
	public String getBarCodeEAN13(Object... params);

	public String getBarCodeEAN8(Object... params);
	
	public String getBarCodeCODE39(Object... params);
	
	public String getBarCodeHeight(Object... params);


}
