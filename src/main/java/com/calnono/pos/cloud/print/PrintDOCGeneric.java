/*
 * Renders one order as a single printer command string by walking the node list of a receipt
 * layout XML resource. getPrinterData emits the init, default and logo commands once, then repeats
 * the layout for every copy and every check part. Each line node is kept or skipped by its type,
 * judged against the order header, the optional card response and the station settings, while list
 * nodes pass each item, modifier, payment or redemption to getReceiptText as args[0].
 * getReceiptText turns each text node into a string wrapped in commands from printCommands.
 * Check-part counters on the header and the item index window carry state from getPrinterData into
 * getMenuItemNode, so setters take effect only if called before getPrinterData.
 */
package com.calnono.pos.cloud.print;

import android.app.Activity;
import android.content.Context;

import com.calnono.pos.cloud.config.printers.BevItemsXmlNodeBean;
import com.calnono.pos.cloud.config.printers.CreditRedemptionXmlNodeBean;
import com.calnono.pos.cloud.config.printers.CutPaperXmlNodeBean;
import com.calnono.pos.cloud.config.printers.DiscountRedemptionXmlNodeBean;
import com.calnono.pos.cloud.config.printers.GiftCertsRedemptionXmlNodeBean;
import com.calnono.pos.cloud.config.printers.MenuItemsXmlNodeBean;
import com.calnono.pos.cloud.config.printers.OtherItemsXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PaymentsXmlNodeBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptNodeInterface;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.config.printers.ReceiptLineXmlNodeBean;
import com.calnono.pos.cloud.config.printers.ReceiptTextXmlNodeBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.VectorCloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.EncryptString;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generic text based receipt class
 */
public class PrintDOCGeneric {

	/**
	 * The indent strings are read from the application resource bundle once, when the class
	 * initializes. The modifier wrap path writes one space per level followed by STR_0_INDENT,
	 * STR_1_INDENT or STR_2_INDENT for levels 0 to 2, and STR_DEF_INDENT for deeper levels.
	 * ModifierName and ModifierAndPrice add the spaces and the string only for levels above 0.
	 */
	private static final String STR_0_INDENT = MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.nested.0.ident");
	private static final String STR_1_INDENT = MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.nested.1.ident");
	private static final String STR_2_INDENT = MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.nested.2.ident");
	private static final String STR_DEF_INDENT = MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.nested.default");
	/**
	 * MessageFormat pattern used both for a single other-station item and for each entry of the
	 * precourse other-items list, so it must accept a quantity as {0} and a name as {1}.
	 */
	private static final String STR_OTHERITEM_FMT = MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.other.items.fmt");
	/**
	 * Placed between two modifiers of the same level when ModifierWrap lines join them onto one
	 * printed line; it is never placed before the first modifier of a line.
	 */
	private static final String STR_MOD_WRAP_DELIM_FMT = MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.print.mod.wrap.del");
	/**
	 * Boolean.valueOf is true only for the text "true" in any case, so any other bundle value
	 * turns this off. When true, each flushed ModifierWrap line gets a second line feed, which
	 * leaves a blank line after it.
	 */
	private static boolean BOOL_MOD_WRAP_LF = Boolean.valueOf(MobileResources.getApplicationResources().getResourceBundle().getString("system.checkbook.print.mod.line.feed")).booleanValue();
	
	/**
	 * Supplies every control sequence this class emits: alignment, colors, fonts, cuts, barcodes,
	 * QR codes and line feeds. It is set by the constructor and is used without null checks, so it
	 * must be non-null before getPrinterData.
	 */
	public PrintFunctionsInterface printCommands = null;

	/**
	 * When true, hidden modifiers and items still print. It overrides the isShowOnReceipt checks
	 * in the modifier text types, the ModifierWrap join and printModifier, and it lets an item
	 * pass the inclusion test in getMenuItemNode.
	 */
	private boolean forcePrintAllItems = false;
	/**
	 * Bearing pattern for distances below 100 miles; for example bearing "NE" and 3.456 miles
	 * format as "NE 3.46 mi". strBearingGT replaces the distance with a fixed text at 100 miles or
	 * more.
	 */
	private String strBearing = "{0} {1,number,#0.00} mi";
	private String strBearingGT = "{0} > 99.99 mi";
	
	/**
	 * currentMenuItemIndexFloor and currentMenuItemIndexCeiling form the half-open window [floor,
	 * ceiling) of item indexes printed for the current check part. The defaults 0 and 1000000000
	 * cover every item when there is only one part.
	 */
	private int currentMenuItemIndex = 0;
	private int currentMenuItemIndexFloor = 0;
	private int currentMenuItemIndexCeiling = 1000000000;
	private int currentCheckPart = 1;
	/**
	 * Recomputed at the start of every getPrinterData call, so any value assigned from outside is
	 * overwritten before it is used.
	 */
	public int totalCheckParts = 1;
	/**
	 * Number of items per check part. The large default yields a single part, and a value of zero
	 * or less also falls back to one part in getPrinterData.
	 */
	public int itemsPerCheck = 1000000000;
	private boolean checkShowOnCustReceipt = false;
	/**
	 * The only constructor sets this to true, so menu item nodes always skip OtherStationMenuItem
	 * lines and leave those items to the other-items node.
	 */
	private boolean isToKitchen = false;
	/**
	 * Set only through setPrintingToBackup and never cleared; it gates the PrintingToBackup line
	 * type.
	 */
	private boolean isPrinterBackup = false;
	
	/**
	 * Created lazily by the first SeparatorWithPrecourseOtherItems line and then reused, so each
	 * later course separator continues the display-order window where the previous one ended.
	 */
	private PrecourseOtherItemsInfo precourseInfo;
	private Vector<CloudCartMenuItemWSBean> vBeverages;

	/**
	 * Free text for the ReceiptHeader and ReceiptFooter text types; newlines in it become printer
	 * line feeds there.
	 */
	private String receiptHeader = null;
	private String receiptFooter = null;
	
	/**
	 * The layout body repeats this many times inside one returned string, while init, defaults and
	 * logo are written only once before the loop. With zero or fewer copies, only that prefix is
	 * returned.
	 */
	public int numberOfCopies = 1;
	
	private CloudCartOrderHeaderWSBean headerBean;
	private CreditCardResponseBean creditCardResponseBean;
	private List<CloudCartMenuItemWSBean> lOrderEntities;
	private List<CloudCartMenuItemWSBean> otherStationItems;
	private int printerXMLResID;
	private Context context;
	
	/**
	 * Defaults to 3600000 ms, which is one hour. A FutureOrder line prints only when the ready-for
	 * time lies more than this far after the current time; the constructor replaces the default.
	 */
	private long futureTimeDefinitionInMS = 3600000;
	
	/**
	 * Printed before an item with trans code 0 on a modified order when the header asks for the
	 * entire kitchen ticket; {0} receives the current time formatted by ViewUtils.getHhmmaaaDate.
	 */
	private String itemModBeginTemplate = "~~~ NEW ITEM {0} ~~~";
	private String itemModEndTemplate = "~~~~~~~~~~~~~~~~~~~~~~~~";
	private String mapKey;
	
	// station config items
	private boolean receiptPrintBevOnBottom;
	private boolean receiptPrintCombineLikeItems;
	/**
	 * Gates the GratuityCalc, GratuityCalcSettleAmt and GratuityCalcAllOrders line types.
	 */
	private boolean receiptPrintShowGratuitySuggestion;
	private boolean receiptPrintShowMenuBySeat;
	/**
	 * Gates the SplitCalc line type, together with an unsettled dine-in order.
	 */
	private boolean receiptPrintShowSplitCalc;
	
	/**
	 * The item lists and command set are stored as given. The five station flags are read once
	 * from StationConfigSession, which must already hold station details, so later station changes
	 * do not reach this instance.
	 */
	public PrintDOCGeneric(CloudCartOrderHeaderWSBean headerBean,
							List<CloudCartMenuItemWSBean> mainItems, List<CloudCartMenuItemWSBean> otherItems,
							PrintFunctionsInterface commands,
							int printerXMLResID, long futureTimeDefinitionInMS){
		this.isToKitchen = true;
		this.headerBean = headerBean;
		this.lOrderEntities = mainItems;
		this.otherStationItems  = otherItems;
		this.printCommands = commands;
		this.printerXMLResID = printerXMLResID;
		this.futureTimeDefinitionInMS = futureTimeDefinitionInMS;
		
		StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
		
		receiptPrintBevOnBottom = bean.isReceiptPrintBevOnBottom();
		receiptPrintCombineLikeItems = bean.isReceiptPrintCombineLikeItems();
		receiptPrintShowGratuitySuggestion = bean.isReceiptPrintShowGratuitySuggestion();
		receiptPrintShowMenuBySeat = bean.isReceiptPrintShowMenuBySeat();
		receiptPrintShowSplitCalc = bean.isReceiptPrintShowSplitCalc();
	}
	
	/**
	 * Must be called before getPrinterData, because the flag is read while items, modifiers and
	 * wrapped modifier lines are rendered.
	 */
	public void setForcePrintAllItems(boolean forcePrintAllItems){
		this.forcePrintAllItems = forcePrintAllItems;
	}
	
	/**
	 * One-way switch: there is no way to turn backup printing off again on the same instance.
	 */
	public void setPrintingToBackup() {
		this.isPrinterBackup = true;
	}
	
	/**
	 * Either value may be null or blank; the ReceiptHeader and ReceiptFooter text types then print
	 * nothing.
	 */
	public void setReceiptHeaderFooter(String header, String footer) {
		this.receiptHeader = header;
		this.receiptFooter = footer;
	}

	public CreditCardResponseBean getCreditCardResponseBean() {
		return creditCardResponseBean;
	}
	
	/**
	 * Provides the card data for the CC text and line types. CCTipAmount and
	 * CCPaymentPlusTipAmount read it without a null check, so layouts that use those types expect
	 * it to be set first.
	 */
	public void setCreditCardResponseBean(CreditCardResponseBean creditCardResponseBean) {
		this.creditCardResponseBean = creditCardResponseBean;
	}
	
	/**
	 * Stores the application context, then delegates to the Context overload, which stores the
	 * same context again.
	 */
	public String getPrinterData(Activity mainActivity){
		context = mainActivity.getApplicationContext();
		return getPrinterData(mainActivity.getApplicationContext());
	}
	
	/**
	 * Builds the full output. It keeps the context for the database lookups made by the Settle, QR
	 * and surcharge types, then loads the layout through PrinterReceiptXMLReader with the
	 * configured resource id.
	 */
	public String getPrinterData(Context mainActivity) {
		context = mainActivity.getApplicationContext();
		PrinterReceiptXMLReader xml = PrinterReceiptXMLReader.getInstance(mainActivity,this.printerXMLResID);
		xml.getRootNode(this.printerXMLResID);
		
		// The init, defaults and logo commands are written once at the head of the buffer, before
		// the copy loop, so extra copies do not repeat them.
		StringBuffer sb = new StringBuffer();
		sb.append(printCommands.getInitPrinter());
		sb.append(printCommands.getDefaults());
		sb.append(printCommands.getLOGO());
		
		// set the total number of check parts based on how many items for this print type really exist
		if((lOrderEntities != null) && (lOrderEntities.size() > 0) && (itemsPerCheck > 0)){
			// Ceiling division of the item count. For example, 25 items with itemsPerCheck 10 give
			// 25 / 10 = 2 with a remainder of 5, so totalCheckParts becomes 3. A null or empty
			// item list, or a non-positive itemsPerCheck, gives 1.
			totalCheckParts = lOrderEntities.size() / itemsPerCheck;
			if((lOrderEntities.size() % itemsPerCheck) > 0){
				totalCheckParts++;
			}
		}else{
			totalCheckParts = 1;
		}
		// now set the total number of check parts in the order header
		// so it can access that in receipt printing
		this.headerBean.setNumberOfCheckParts(totalCheckParts);

		// Each copy restarts the part counters so that every copy prints parts 1 to
		// totalCheckParts in the same order.
		for(int printIteration = 0; printIteration < numberOfCopies; printIteration++){
			
			currentMenuItemIndex = 0;
			currentCheckPart = 1;
			// this needs to be set back to the beginning for all print runs
			this.headerBean.setCurrentCheckPart(1);
			
			// One pass over the whole layout per check part; list nodes use the floor and ceiling
			// to print only this part's slice of items.
			for(int checkPartCount = 0; checkPartCount < totalCheckParts; checkPartCount++){
				
				// now set the current check part based on the number of times
				// I've been through the loop
				// so it can access that in receipt printing
				if(totalCheckParts > 1){
					currentMenuItemIndexFloor = checkPartCount * itemsPerCheck;
					currentMenuItemIndexCeiling = (checkPartCount + 1) * itemsPerCheck;
					currentCheckPart = checkPartCount + 1;
					this.headerBean.setCurrentCheckPart(currentCheckPart);
				}
				
				// Each part starts centered, before any node sets its own alignment.
				sb.append(printCommands.getCAlign());
				
				ArrayList<PrinterReceiptNodeInterface> xmlObjects = xml.getXMLObjects();
							
				// These header values are captured once per part and used by the Gratuity, Tax and
				// OrderAlert line gates below. With no header they stay 0 or null.
				double grattuityAmount = 0.0d;
				double[] taxAmounts = null;
				double totalSurcharges = 0.0d;
				String strOrderAlert = null;
				if(this.headerBean != null){
					grattuityAmount = this.headerBean.getGratuity();
					totalSurcharges = this.headerBean.getTotalSurcharges();
					taxAmounts = new double[]{this.headerBean.getTaxAmount(),this.headerBean.getTaxAmount2(),this.headerBean.getTaxAmount3()};
					strOrderAlert = this.headerBean.getOrderAlert();
				}
				// A null node list prints nothing for this part beyond the center alignment
				// command.
				if(xmlObjects != null){
					ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans = null;
					// Dispatches each layout node by its class. Line nodes are gated by type here,
					// while list nodes go to helpers that repeat their lines for each matching
					// record.
					for(PrinterReceiptNodeInterface xmlNodeObj : xmlObjects){
						if(xmlNodeObj instanceof ReceiptLineXmlNodeBean){
							ReceiptLineXmlNodeBean receiptLineXmlNodeBean = (ReceiptLineXmlNodeBean)xmlNodeObj;
							String type = receiptLineXmlNodeBean.getType();
							// DelimitedHex lines write their text with no color, reverse or
							// alignment commands, and the continue also skips the getDefaults
							// reset that normal lines receive.
							if(type.equalsIgnoreCase("DelimitedHex")){
								receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
								sb.append(getReceiptText(receiptTextXmlNodeBeans));
								continue;
							}
							else {
								// Every other line sets color and reverse mode explicitly, then
								// alignment only when one of the three alignment flags is set, so
								// an unflagged line keeps the previous alignment.
								if(receiptLineXmlNodeBean.isRedFont())
									sb.append(printCommands.getRedFontColor());
								else
									sb.append(printCommands.getBlackFontColor());
								if(receiptLineXmlNodeBean.isWhiteBlackReverseOn())
									sb.append(printCommands.getWhiteBlackReverseOn());
								else
									sb.append(printCommands.getWhiteBlackReverseOff());
								if(receiptLineXmlNodeBean.isAlignCenter())
									sb.append(printCommands.getCAlign());
								else if(receiptLineXmlNodeBean.isAlignLeft())
									sb.append(printCommands.getLAlign());
								else if(receiptLineXmlNodeBean.isAlignRight())
									sb.append(printCommands.getRAlign());
								
								// Prints only with a positive gratuity on the header; with no
								// header the captured amount stays 0 and the line is skipped.
								if(type.equalsIgnoreCase("Gratuity")){
									if(grattuityAmount > 0.0d){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("FutureOrder")){
									// Time until ready, measured from now. For example, a ready
									// time 90 minutes ahead gives 5400000 ms, which exceeds the
									// default 3600000, so the line prints; a ready time 30 minutes
									// ahead does not.
									long time = this.headerBean.getReadyForAsLong() - System.currentTimeMillis();
									if( (this.headerBean.getReadyForAsLong() > 0) && (time  > futureTimeDefinitionInMS) ){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}	
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("CheckPartPresent")){
									// Whether the check counts as multi-part is decided by the
									// header, not by totalCheckParts computed above.
									if(this.headerBean.isMultiPartCheck()){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("PhoneNumberPresentTakeout")){
									// Takeout orders only. This type and
									// PhoneNumberNotPresentTakeout split them on whether the guest
									// phone number is positive, so at most one of the two prints.
									if((this.headerBean.getGuestPhoneNumber() > 0) && (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("PhoneNumberNotPresentTakeout")){
									if((!(this.headerBean.getGuestPhoneNumber() > 0)) && (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if((this.headerBean != null) && (!this.headerBean.isOrderVoided() && this.headerBean.isOrderSettled() && type.equalsIgnoreCase("ChangeDue"))){
									VectorPaymentsBean vPaymentsBean = this.headerBean.getPayments();
									if(vPaymentsBean != null){
										double paymentTotal = 0.0d;
										for(PaymentsBean paymentsBean: vPaymentsBean) {
											if(paymentsBean.isPaymentRemoved()) {
												continue;
											}
											paymentTotal = paymentTotal + paymentsBean.getAmountTendered();
										}
										if(paymentTotal > 0) {
		      								receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
	    	  								sb.append(getReceiptText(receiptTextXmlNodeBeans));
	    	  								sb.append(printCommands.getLF());
										}
									}
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("SettleAmountNOCCSurcharge")){

									// The non-cash surcharge fee is read from the database for
									// each of the three Settle line types.
									// SettleAmountNOCCSurcharge prints when the fee is zero, while
									// SettleCCAmount and SettleCashAmount print when it is
									// positive, and all three require an open order that is
									// neither voided nor settled.
									double ccNCSurcharge = SQLDatabaseHelper.getHelper(context).getCCNonCashSurchargeFee();
			    					if(!this.headerBean.isOrderVoided() && !this.headerBean.isOrderSettled()){
			    						if(ccNCSurcharge == 0) {
											receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
											sb.append(getReceiptText(receiptTextXmlNodeBeans));
											sb.append(printCommands.getLF());
			    						}
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("SettleCCAmount")){

									double ccNCSurcharge = SQLDatabaseHelper.getHelper(context).getCCNonCashSurchargeFee();
			    					if(!this.headerBean.isOrderVoided() && !this.headerBean.isOrderSettled()){
			    						if(ccNCSurcharge > 0) {
											receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
											sb.append(getReceiptText(receiptTextXmlNodeBeans));
											sb.append(printCommands.getLF());
			    						}
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("SettleCashAmount")){

									double ccNCSurcharge = SQLDatabaseHelper.getHelper(context).getCCNonCashSurchargeFee();
			    					if(!this.headerBean.isOrderVoided() && !this.headerBean.isOrderSettled()){
			    						if(ccNCSurcharge > 0) {
											receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
											sb.append(getReceiptText(receiptTextXmlNodeBeans));
											sb.append(printCommands.getLF());
			    						}
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("CCTip")){
									// CCTip needs a card response with an approved gratuity above
									// zero.
									if((this.creditCardResponseBean != null) && (this.creditCardResponseBean.getApprovedGratuityAmount() > 0.00d)){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if((this.headerBean != null) && type.equalsIgnoreCase("CCNOTip")){
									// CCNOTip prints when there is no card response or the
									// approved gratuity is not above 0.005.
									if((this.creditCardResponseBean == null) || !(this.creditCardResponseBean.getApprovedGratuityAmount() > 0.005)){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if(type.equalsIgnoreCase("SurchargeDelivery")){
									// The surcharge and discount gates in this block treat amounts
									// of 0.0005 or less as zero.
									if(this.headerBean.getDeliverySurcharge() > 0.0005){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if(type.equalsIgnoreCase("SurchargeDinein")){
									if(this.headerBean.getDineInSurcharge() > 0.0005){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if(type.equalsIgnoreCase("NonCashSurcharge")){
									if(this.headerBean.getcCSurchargeAmount() > 0.0005){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if(type.equalsIgnoreCase("CCCashDiscount")){
									if(this.headerBean.getCCCashDiscount() > 0.0005){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if(type.equalsIgnoreCase("SurchargeTakeout")){
									if(this.headerBean.getTakeOutSurcharge() > 0.0005){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}								
								}
								else if(type.equalsIgnoreCase("BevItemsPresent")){
									// Scans the header's full menu item list, not only the items
									// passed in. Any item with a classification code from 1 to 8
									// makes the line print.
									boolean bevPresent = false;
									if((this.headerBean != null) && (this.headerBean.getMenuItems() != null) && (this.headerBean.getMenuItems().size() > 0)){
										for(CloudCartMenuItemWSBean menuItem : this.headerBean.getMenuItems()){
											if((menuItem.getPosClassificationCodeField() > 0) && (menuItem.getPosClassificationCodeField() <= 8)){
												bevPresent = true;
											}
										}
									}
									
									if(bevPresent){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("PagerNumberPresent")){
									if((this.headerBean != null) && this.headerBean.getPagerNumber() > 0){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("QRCodeTicketNumber")){
									// The invoice link pattern comes from the database, with {0}
									// replaced by the encrypted trans code. The fixed payment and
									// scan flags and the ticket number are then appended, and the
									// whole URL becomes the QR code.
									StringBuffer url = new StringBuffer();
									String strFmt = SQLDatabaseHelper.getHelper(context).getInvoiceLinkURL();
									url.append(MessageFormat.format(strFmt, EncryptString.getInstance().encrypt(String.valueOf(this.headerBean.getTransCode()))));
									url.append("&enablepayment=true&ticketscan=true");
									
									url.append("&ticketnumber=");
									url.append(String.valueOf(this.headerBean.getTicketNumber()));
									sb.append(printCommands.getQRCode(url.toString()));
									sb.append(printCommands.getLF());
								}
								else if(type.equalsIgnoreCase("QRCodeCustom") && (receiptLineXmlNodeBean.getValue() != null) && (receiptLineXmlNodeBean.getValue().trim().length() > 0)){
									sb.append(printCommands.getQRCode(receiptLineXmlNodeBean.getValue()));
									sb.append(printCommands.getLF());
								}
								else if((this.headerBean != null) && type.startsWith("UPCATicketNumber")){
									// do nothing
								}
								else if((this.headerBean != null) && type.startsWith("UPCETicketNumber")){
									// do nothing
								}
								else if((this.headerBean != null) && type.startsWith("EAN13TicketNumber")){
									if(this.headerBean != null) {
										// The type can carry a height after a comma. For example,
										// "EAN13TicketNumber,80" sends getBarCodeHeight(80) before
										// the EAN13 command and the ticket digits from
										// BarCodeUtils; with no suffix the printer's current
										// height is kept.
										StringTokenizer st = new StringTokenizer(type, ",");
										String tok = st.nextToken();	// the type name itself
										if(st.hasMoreTokens()) {
											tok = st.nextToken();
											sb.append(printCommands.getBarCodeHeight(Integer.valueOf(tok)));
										}
										sb.append(printCommands.getBarCodeEAN13());
										sb.append(BarCodeUtils.getEAN13BarCode(this.headerBean.getTicketNumber()));
										if(printCommands instanceof ESCPOSJaltevex122CPrintFunctions) {
											// A zero byte is appended after the barcode data for
											// the Jaltevex printer functions only.
											sb.append(new String(new byte[]{0}));
										}
										sb.append(printCommands.getLF());
									}
								}
								else if((this.headerBean != null) && type.startsWith("EAN8TicketNumber")){
									// do nothing
								}
								else if(type.equalsIgnoreCase("AllTaxAmounts")){
									receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
									sb.append(getReceiptText(receiptTextXmlNodeBeans));
									sb.append(printCommands.getLF());
								}
								else if(type.equalsIgnoreCase("Tax1Amount")){
									if(taxAmounts[0] > 0.0d){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("Tax2Amount")){
									if(taxAmounts[1] > 0.0d){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("Tax3Amount")){
									if(taxAmounts[2] > 0.0d){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("OrderVoided")){
									// OrderVoided and OrderNotVoided are complementary, so exactly
									// one of them prints for a given header.
									if(this.headerBean.isOrderVoided()){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("OrderNotVoided")){
									if(!this.headerBean.isOrderVoided()){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("BarChipPurchase")){
									// Prints when at least one bar chip that has not been voided
									// was bought on this order, matched by
									// purchaseOrderHeaderTransCD equal to the header's trans code.
									if(!this.headerBean.isOrderVoided()){
										VectorCloudBarChipBean vBarChips = this.headerBean.getBarChips();
										boolean blnPrint = false;
										if(vBarChips != null){
											for(CloudBarChipBean barChip: vBarChips) {
												if((barChip.voidDateAsLongField == 0) && (barChip.purchaseOrderHeaderTransCD == this.headerBean.getTransCode())){
													blnPrint = true;
												}
											}
										}
										
										if(blnPrint) {
	  		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
	      			  						sb.append(getReceiptText(receiptTextXmlNodeBeans));
	      			  						sb.append(printCommands.getLF());
										}
									}
								}
								else if(type.equalsIgnoreCase("BarChipRedemption")){
									// Same test as the purchase line, but matched on
									// redemptionHeaderTransCD, so it covers chips redeemed on this
									// order.
									if(!this.headerBean.isOrderVoided()){
										VectorCloudBarChipBean vBarChips = this.headerBean.getBarChips();
										boolean blnPrint = false;
										if(vBarChips != null){
											for(CloudBarChipBean barChip: vBarChips) {
												if((barChip.voidDateAsLongField == 0) && (barChip.redemptionHeaderTransCD == this.headerBean.getTransCode())){
													blnPrint = true;
												}
											}
										}
										
										if(blnPrint) {
	  		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
	      			  						sb.append(getReceiptText(receiptTextXmlNodeBeans));
	      			  						sb.append(printCommands.getLF());
										}
									}
								}
								else if(type.equalsIgnoreCase("CCPayment")){
									// nothing printed for this line type
								}
								else if(type.equalsIgnoreCase("OrderSettled")){
									// OrderSettled and OrderNotSettled both exclude voided orders,
									// so a voided order prints neither of them.
									if(this.headerBean.isOrderSettled() && !this.headerBean.isOrderVoided()){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("OrderNotSettled")){
									if(!this.headerBean.isOrderSettled() && !this.headerBean.isOrderVoided()){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("AutoSend")){
		      						// nothing printed for this line type
		      					}
								else if(type.equalsIgnoreCase("OrderModified")){
									// Reflects the header's modified flag, which also decides
									// whether OtherItems lines print and whether new-item markers
									// appear on item lines.
									if(this.headerBean.isOrderModified()){
										receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
										sb.append(getReceiptText(receiptTextXmlNodeBeans));
										sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("DineinGuests")){
									// Needs a dine-in order with at least one seat recorded on the
									// header.
									if((this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) &&
											(this.headerBean.getNumberOfSeats() > 0)) {
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("OrderNotePresent")){
									// A note made only of spaces counts as absent.
									if(this.headerBean.getOrderNote()!= null &&
											this.headerBean.getOrderNote().trim().length() > 0) {
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("OrderAlert")){
									// Uses the alert captured at the top of the part, so with no
									// header the line never prints.
									if(strOrderAlert != null && strOrderAlert.trim().length() > 0) {
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("GratuityCalc")){
									// GratuityCalc and GratuityCalcSettleAmt require the station
									// flag and an unsettled dine-in or delivery order, while
									// GratuityCalcAllOrders needs only the station flag.
									if(receiptPrintShowGratuitySuggestion && !this.headerBean.isOrderSettled()
											&&
											((this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
											|| (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY))
											){
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("GratuityCalcSettleAmt")){
									if(receiptPrintShowGratuitySuggestion && !this.headerBean.isOrderSettled()
											&&
											((this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
											|| (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY))
											){
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("GratuityCalcAllOrders")){
									if(receiptPrintShowGratuitySuggestion){
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("SplitCalc")){
									// Split suggestions print only for unsettled dine-in orders
									// when the station enables them; the SplitCalc text type
									// computes the amounts.
									if(receiptPrintShowSplitCalc && !this.headerBean.isOrderSettled() && (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)) {
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("Resend")){
									// Resend lines print only for unsettled orders that the header
									// marks as resent.
									if(!this.headerBean.isOrderSettled() && this.headerBean.isOrderResend()) {
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(type.equalsIgnoreCase("PrintingToBackup")){
									// Prints only after setPrintingToBackup has been called on
									// this instance.
									if(isPrinterBackup) {
		      							receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
		      							sb.append(getReceiptText(receiptTextXmlNodeBeans));
		      							sb.append(printCommands.getLF());
									}
								}
								else if(this.headerBean != null && ((this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && receiptLineXmlNodeBean.isTakeout())
										|| (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && receiptLineXmlNodeBean.isDelivery()) 
										|| (this.headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && receiptLineXmlNodeBean.isDineIn())
										|| receiptLineXmlNodeBean.isNoType())){
      								receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
      								sb.append(getReceiptText(receiptTextXmlNodeBeans));
      								sb.append(printCommands.getLF());
								}
							}
							
							// Runs after the type chain and independently of it. Any line flagged
							// ReadyFor prints its text here as well when the header carries a
							// positive ready-for time.
							if((this.headerBean != null) && this.headerBean.getReadyForAsLong() > 0){
								if(receiptLineXmlNodeBean.isReadyFor()){
									receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();
									sb.append(getReceiptText(receiptTextXmlNodeBeans));
									sb.append(printCommands.getLF());
								}
							}
							// Lines flagged OtherItems also print here when the order is not
							// modified and the other-station list is non-empty.
							if((!this.headerBean.isOrderModified()) && receiptLineXmlNodeBean.isOtherItems() && areItemsBeingMadeAtOtherStations()){
								receiptTextXmlNodeBeans = receiptLineXmlNodeBean.getChildren();								
								sb.append(getReceiptText(receiptTextXmlNodeBeans));
								sb.append(printCommands.getLF());
							}

							// Restores default styles after every normal line, so color, reverse
							// or font changes do not carry into the next node.
							sb.append(printCommands.getDefaults());
						}
						else if(xmlNodeObj instanceof CutPaperXmlNodeBean){
							// A CutPaper node at the top level becomes a partial cut, which lets
							// one layout hold several tickets.
							sb.append(printCommands.getPartialCut());
						}
						else if(xmlNodeObj instanceof MenuItemsXmlNodeBean){
							// MenuItems nodes print this part's slice of the items passed to the
							// constructor.
							MenuItemsXmlNodeBean menuItemNodeBean = (MenuItemsXmlNodeBean)xmlNodeObj;
							ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans = menuItemNodeBean.getChildren();
							sb.append(getMenuItemNode(receiptLineXmlNodeBeans, false));
						}
						else if(xmlNodeObj instanceof BevItemsXmlNodeBean){
							// BevItems nodes rebuild their list from the header's menu items with
							// classification codes 1 to 8, and the same part slicing is applied.
							BevItemsXmlNodeBean bevItemsNodeBean = (BevItemsXmlNodeBean)xmlNodeObj;
							ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans = bevItemsNodeBean.getChildren();
							sb.append(getMenuItemNode(receiptLineXmlNodeBeans, true));
						}
						else if(xmlNodeObj instanceof PaymentsXmlNodeBean){
							// The payment, other-station and redemption helpers each repeat their
							// child lines once per record, with that record as args[0].
							PaymentsXmlNodeBean paymentsNodeBean = (PaymentsXmlNodeBean)xmlNodeObj;
							sb.append(getPaymentsNode(paymentsNodeBean));
						}
						else if(xmlNodeObj instanceof OtherItemsXmlNodeBean){
							OtherItemsXmlNodeBean otherItemsXmlNodeBean = (OtherItemsXmlNodeBean)xmlNodeObj;
							sb.append(getOtherStationsNode(otherItemsXmlNodeBean));
						}
						else if(xmlNodeObj instanceof GiftCertsRedemptionXmlNodeBean){
							GiftCertsRedemptionXmlNodeBean giftCertXmlNodeBean = (GiftCertsRedemptionXmlNodeBean)xmlNodeObj;
							sb.append(getGiftCertRedemptionNode(giftCertXmlNodeBean));
						}
						else if(xmlNodeObj instanceof CreditRedemptionXmlNodeBean){
							CreditRedemptionXmlNodeBean creditXmlNodeBean = (CreditRedemptionXmlNodeBean)xmlNodeObj;
							sb.append(getCreditRedemptionNode(creditXmlNodeBean));
						}
						else if(xmlNodeObj instanceof DiscountRedemptionXmlNodeBean){
							DiscountRedemptionXmlNodeBean discountXmlNodeBean = (DiscountRedemptionXmlNodeBean)xmlNodeObj;
							sb.append(getDiscountRedemptionNode(discountXmlNodeBean));
						}
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The lone null is passed as the varargs array itself, so args is null inside the overload and
	 * every branch that needs an item or payment argument is skipped.
	 */
	private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans) {
		return getReceiptText(receiptTextXmlNodeBeans, null);
	}

	/**
	 * Emits the child lines once for each other-station item that is assigned to at least one of
	 * its three printers.
	 */
	private String getOtherStationsNode(OtherItemsXmlNodeBean otherItemsXmlNodeBean) {
		StringBuffer sb = new StringBuffer();
		if(otherStationItems != null) {
			ArrayList<ReceiptLineXmlNodeBean> lineBeans = otherItemsXmlNodeBean.getChildren();
			if(lineBeans != null) {
				for(CloudCartMenuItemWSBean otherStationItem: otherStationItems) {
					if((otherStationItem.getPrinterOne()) != 0 || (otherStationItem.getPrinterTwo()) != 0 || (otherStationItem.getPrinterThree()) != 0) {
						for(ReceiptLineXmlNodeBean lineBean: lineBeans) {
							String type = lineBean.getType();
							if(lineBean.isRedFont())
								sb.append(printCommands.getRedFontColor());
							else
								sb.append(printCommands.getBlackFontColor());
							if(lineBean.isWhiteBlackReverseOn())
								sb.append(printCommands.getWhiteBlackReverseOn());
							else
								sb.append(printCommands.getWhiteBlackReverseOff());
							if(lineBean.isAlignCenter())
								sb.append(printCommands.getCAlign());
							else if(lineBean.isAlignLeft())
								sb.append(printCommands.getLAlign());
							else if(lineBean.isAlignRight())
								sb.append(printCommands.getRAlign());
							// Only OtherStationMenuItem lines produce text, and never for course
							// modifiers; other line types add only their formatting commands, and
							// no line feed is appended here.
							if(type.equalsIgnoreCase("OtherStationMenuItem") && (otherStationItem.getWasCourseModifier() == false)) {
								sb.append(getReceiptText(lineBean.getChildren(), otherStationItem));
							}
						}
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Repeats the child lines for each discount redemption on the header, choosing lines by
	 * whether the redemption is a fundraiser.
	 */
	private String getDiscountRedemptionNode(DiscountRedemptionXmlNodeBean discountXmlNodeBean) {
		StringBuffer sb = new StringBuffer();
		ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans = discountXmlNodeBean.getChildren();
		if(receiptLineXmlNodeBeans != null){
			if((this.headerBean != null) && (this.headerBean.getDiscountRedemptions() != null) && (this.headerBean.getDiscountRedemptions().size() > 0)) {
				for(DiscountRedemptionBean discBean: this.headerBean.getDiscountRedemptions()){
					for(ReceiptLineXmlNodeBean lineBean: receiptLineXmlNodeBeans) {
						// Line and discount must agree on fundraiser status. For example, for
						// lines [FundRaiser, Discount], a fundraiser redemption prints only the
						// FundRaiser line and an ordinary discount prints only the Discount line.
						boolean isMatch = ((lineBean.getType().equalsIgnoreCase("FundRaiser") && discBean.isFundRaiser())
								|| (!lineBean.getType().equalsIgnoreCase("FundRaiser") && !discBean.isFundRaiser()));
								
						if(isMatch){
							ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans = null;
							if(lineBean.isAlignCenter())
								sb.append(printCommands.getCAlign());
							else if(lineBean.isAlignLeft())
								sb.append(printCommands.getLAlign());
							else if(lineBean.isAlignRight())
								sb.append(printCommands.getRAlign());
							receiptTextXmlNodeBeans = lineBean.getChildren();
	    	  				sb.append(getReceiptText(receiptTextXmlNodeBeans, discBean));
	    	  				sb.append(printCommands.getLF());
						}
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Resolves each text node to a string by its type, looking at the header, this instance's
	 * state or args, then prepends style commands and pads it to the node's length. Branch order
	 * matters, because contains and startsWith tests catch the types that carry parameters.
	 */
	private String getReceiptText(ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans, Object... args) {
		StringBuffer sb = new StringBuffer();
		
		if(receiptTextXmlNodeBeans != null){
			String text = null;
			for(ReceiptTextXmlNodeBean textBean : receiptTextXmlNodeBeans){
				// Each node starts empty, so a type whose data is missing, or whose required arg
				// is absent, still prints as padded blank space rather than being dropped.
				text = "";
				if(textBean.getType().equalsIgnoreCase("String")){
					text = textBean.getContent();
				}
				else if(textBean.getType().equalsIgnoreCase("OrderDate")){
					text = ViewUtils.getFormattedDate(new Date(headerBean.getOrderDateAsLong()));
				}
				else if(textBean.getType().equalsIgnoreCase("CurrentTime")){
					text = ViewUtils.getHhmmaaaDate(new Date(System.currentTimeMillis()));
				}
				else if(textBean.getType().equalsIgnoreCase("CurrentCheckPart")){
					// Reads the part numbers that getPrinterData stored on the header before
					// rendering this part.
					text = String.valueOf(headerBean.getCurrentCheckPart());
				}
				else if(textBean.getType().equalsIgnoreCase("TotalCheckParts")){
					text = String.valueOf(headerBean.getNumberOfCheckParts());
				}
				else if(textBean.getType().equalsIgnoreCase("ServerName")){
					text = headerBean.getServerName();
				}
				else if(textBean.getType().equalsIgnoreCase("ServerNameShort")){
					text = headerBean.getServerFirstNameLastInitial();
				}
				else if(textBean.getType().equalsIgnoreCase("DeliveryEmpName")){
					String strbearing = headerBean.getReceiptDeliveryEmpName();
					if(strbearing != null)
						text = strbearing;
				}
				else if(textBean.getType().equalsIgnoreCase("DeliveryBearingDistance")){
					// A bearing of null, or the literal text "null", leaves an empty bearing.
					// Distances below 100 miles use strBearing, and anything larger uses
					// strBearingGT.
					String strbearing = headerBean.getDeliveryBearing();
					if((strbearing != null) && !strbearing.equalsIgnoreCase("null")){
						text = strbearing;
					}
					
					if(headerBean.getDeliveryDistanceInMiles() < 100.0d){
						text = MessageFormat.format(strBearing, text, headerBean.getDeliveryDistanceInMiles());
					}
					else{
						text = MessageFormat.format(strBearingGT, text);
					}
				}
				else if(textBean.getType().equalsIgnoreCase("BarChipRedemptionCount")){
					// The four bar chip types count or sum only chips with no void date whose
					// redemption or purchase trans code equals this order's trans code.
					VectorCloudBarChipBean vBarChips = this.headerBean.getBarChips();
					if(vBarChips != null){
						int count = 0;
						for(CloudBarChipBean barChip: vBarChips) {
							if((barChip.voidDateAsLongField == 0) && (barChip.redemptionHeaderTransCD == this.headerBean.getTransCode())){
								count++;
							}
						}
						// The pattern "#00" pads to two digits, so a count of 3 prints "03" and 12
						// prints "12". The purchase count below uses "#", which prints 3 as "3".
						text = MessageFormat.format("{0,number,#00}", count);
					}
				}
				else if(textBean.getType().equalsIgnoreCase("BarChipRedemptionValue")){
					VectorCloudBarChipBean vBarChips = this.headerBean.getBarChips();
					if(vBarChips != null){
						double amount = 0.00d;
						for(CloudBarChipBean barChip: vBarChips) {
							if((barChip.voidDateAsLongField == 0) && (barChip.redemptionHeaderTransCD == this.headerBean.getTransCode())){
								amount = amount + barChip.redemptionAmount;
							}
						}
						text = ViewUtils.getCurrencyString(amount);
					}
				}
				else if(textBean.getType().equalsIgnoreCase("BarChipPurchaseCount")){
					VectorCloudBarChipBean vBarChips = this.headerBean.getBarChips();
					if(vBarChips != null){
						int count = 0;
						for(CloudBarChipBean barChip: vBarChips) {
							if((barChip.voidDateAsLongField == 0) && (barChip.purchaseOrderHeaderTransCD == this.headerBean.getTransCode())){
								count++;
							}
						}
						text = MessageFormat.format("{0,number,#}", count);
					}
				}
				else if(textBean.getType().equalsIgnoreCase("BarChipPurchaseValue")){
					VectorCloudBarChipBean vBarChips = this.headerBean.getBarChips();
					if(vBarChips != null){
						double amount = 0.00d;
						for(CloudBarChipBean barChip: vBarChips) {
							if((barChip.voidDateAsLongField == 0) && (barChip.purchaseOrderHeaderTransCD == this.headerBean.getTransCode())){
								amount = amount + barChip.purchaseValue;
							}
						}
						text = ViewUtils.getCurrencyString(amount);
					}
				}
				else if(textBean.getType().equalsIgnoreCase("PagerNumber")){
					if(headerBean.getPagerNumber() > 0){
						text = String.valueOf(headerBean.getPagerNumber());
					}
				}
				else if(textBean.getType().equalsIgnoreCase("ReceiptServerName")){
					text = headerBean.getReceiptServerName();
				}
				else if(textBean.getType().equalsIgnoreCase("CCTipAmount")){
					// CCTipAmount and CCPaymentPlusTipAmount read the card response directly. For
					// example, an approved payment of 20.00 and a tip of 3.00 print the currency
					// string of 23.00.
					text = ViewUtils.getCurrencyString(this.creditCardResponseBean.getApprovedGratuityAmount());
				}
				else if(textBean.getType().equalsIgnoreCase("CCPaymentPlusTipAmount")){
					text = ViewUtils.getCurrencyString(this.creditCardResponseBean.getApprovedPaymentAmount()+this.creditCardResponseBean.getApprovedGratuityAmount());
				}
				else if(textBean.getType().equalsIgnoreCase("DelimitedHex")){
					// Inside a text node, DelimitedHex content is turned into characters by
					// getHexValueFromDelimitedString.
					text = getHexValueFromDelimitedString(textBean.getContent());
				}
				else if(textBean.getType().equalsIgnoreCase("OrderNumber")){
					text = String.valueOf(headerBean.getOrderNumber());
				}
				else if(textBean.getType().contains("OrderNumberWithCap")){
					// The second comma token is the cap, and the order number modulo the cap
					// prints, unless that is 0. For example, with "OrderNumberWithCap,100", order
					// 1234 prints 34 and order 1200 prints 1200. The cap must be a non-zero
					// integer.
					StringTokenizer st = new StringTokenizer(textBean.getType(), ",");
					int cap;
					if(st.countTokens() >= 2) {
						st.nextToken();
						String ncap = st.nextToken();
						cap = Integer.valueOf(ncap).intValue();
						long orderNumber = headerBean.getOrderNumber();
						long capNumber = orderNumber % cap;
						text = String.valueOf(((capNumber != 0) ?  capNumber: orderNumber));
					}
				}
				else if(textBean.getType().equalsIgnoreCase("TicketNumber")){
					text = String.valueOf(headerBean.getTicketNumber());
				}
				else if(textBean.getType().equalsIgnoreCase("OrderTypeName")){
					text = headerBean.getOrderTypeName();
				}
				else if(textBean.getType().equalsIgnoreCase("OrderNote")){
					String orderNote = headerBean.getOrderNote();
					
					if((orderNote != null) && (orderNote.trim().length() > 0)){
						// The note is wrapped to the node's length and indentation, and the
						// wrapped lines are joined with printer line feeds. The same join is used
						// by the other wrapped types below.
						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(orderNote, textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("StringLineWrap")){
					String strInput = textBean.getContent();
					
					if((strInput != null) && (strInput.trim().length() > 0)){
						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(strInput, textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("DiningSection")){
					text = headerBean.getDiningSectionName();
				}
				else if(textBean.getType().equalsIgnoreCase("TableID")){
					// Falls back to the guest name when the table name is null or blank; with
					// neither, the text stays empty.
					text = headerBean.getTableName();
					if((text == null) || (text.trim().length() == 0)){
						if(headerBean.getGuestName() != null)
							text = headerBean.getGuestName();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("CustomerName")){
					text = headerBean.getGuestName();
				}
				else if(textBean.getType().equalsIgnoreCase("CustomerPhone")){
					// Only numbers above 1000000 are formatted as a telephone number; smaller
					// values print nothing.
					if(headerBean.getGuestPhoneNumber() > 1000000)
						text = ViewUtils.formatTelephoneNumber(String.valueOf(headerBean.getGuestPhoneNumber()));
				}
				else if(textBean.getType().equalsIgnoreCase("CustomerAddress")){
					// The address is built by the header with three spaces and the printer line
					// feed as its separators, so it can span several printed lines; that is also
					// why it is left out of padding.
					String fullAddress = headerBean.getFullAddress("   ", printCommands.getLF());
					if((fullAddress != null) && (fullAddress.trim().length() > 0))
						text = fullAddress;
				}
				else if(textBean.getType().equalsIgnoreCase("CustomerEmail")){
					// A missing email skips this node completely, including its style commands and
					// padding, instead of printing blank space.
					text = headerBean.getGuestEmail();
					if((text == null) || (text.trim().length() == 0)){
						continue;
					}
				}
				else if(textBean.getType().equalsIgnoreCase("DeliveryNotes")){
					String deliveryNotes = headerBean.getGuestDeliveryNotes();
					
					if((deliveryNotes != null) && (deliveryNotes.trim().length() > 0)){
						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(deliveryNotes, textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("StationCD")){
					text = String.valueOf(headerBean.getOrderStationCD());
				}
				else if(textBean.getType().equalsIgnoreCase("Guests")){
					// A seat count of zero or less prints nothing.
					if(headerBean.getNumberOfSeats() > 0){
						text = String.valueOf(headerBean.getNumberOfSeats());
					}
				}
				else if(textBean.getType().equalsIgnoreCase("LineFeed")){
					// LineFeed emits the raw line feed command as text, and the padding step below
					// can still apply if a length is set.
					text = printCommands.getLF();
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemNote")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					// This and the following item types need a CloudCartMenuItemWSBean as args[0];
					// without one, the type matches none of them and prints empty.
					CloudCartMenuItemWSBean menuItemWSBean = (CloudCartMenuItemWSBean)args[0];
						
					String orderItemNote = menuItemWSBean.getItemNote();
					
					if((orderItemNote != null) && (orderItemNote.trim().length() > 0)){
						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(orderItemNote, textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemWeight")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					CloudCartMenuItemWSBean menuItemWSBean = (CloudCartMenuItemWSBean)args[0];
						
					double itemWeight = menuItemWSBean.getItemWeight();
					
					// Weights below 0.0005 are treated as zero and print nothing; otherwise
					// ViewUtils formats the weight with two digits.
					if(itemWeight >= 0.0005d){
						text = ViewUtils.getFormattedString2Digits(itemWeight);
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuOriginalPrice")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					CloudCartMenuItemWSBean menuItemWSBean = (CloudCartMenuItemWSBean)args[0];
						
					double sellingPrice = menuItemWSBean.getSellingPriceWithModifiers();
					
					if(sellingPrice >= 0.0005d){
						text = ViewUtils.getFormattedString2Digits(sellingPrice);
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemIdentifier")) &&
						(args != null) &&
						(args[0] instanceof CloudCartMenuItemWSBean)){
					CloudCartMenuItemWSBean menuItemWSBean = (CloudCartMenuItemWSBean)args[0];
					
					// Identifiers of zero or less print nothing. For identifier 7, content "#{0}"
					// gives "#7", content "Chk " gives "Chk 7", and blank content gives "7".
					int itemIdentifier = menuItemWSBean.getCheckIdentifier();
					
					if(itemIdentifier > 0){
						if((textBean.getContent() != null) && (textBean.getContent().trim().length() > 0)){
							if(textBean.getContent().contains("{0}"))
								text = MessageFormat.format(textBean.getContent(), String.valueOf(itemIdentifier));
							else{
								StringBuffer sbTemp = new StringBuffer();
								sbTemp.append(textBean.getContent());
								sbTemp.append(String.valueOf(itemIdentifier));
								text = sbTemp.toString();
							}
						}
						else{
							text = String.valueOf(itemIdentifier);
						}
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemDefaultPrice")) &&
						(args != null) &&
							(args[0] instanceof CloudCartMenuItemWSBean)){
					CloudCartMenuItemWSBean menuItemWSBean = (CloudCartMenuItemWSBean)args[0];
					
					double sellingPrice = menuItemWSBean.getSellingPriceWithModifiers();
					
					if(sellingPrice >= 0.0005d){
						text = ViewUtils.getFormattedString2Digits(sellingPrice);
					}
				}
				else if(textBean.getType().equalsIgnoreCase("CCPaymentDisclRT")){
					// The disclaimer is the node's own content, wrapped and joined with line
					// feeds; blank content prints nothing.
					if(textBean.getContent() != null && textBean.getContent().trim().length() > 0) {
						ArrayList<String> al =  PrinterUtils.getFormattedWordWrapString(textBean.getContent()
								, textBean.getIntLength()
								, textBean.getIntIndentation());
						StringBuffer sbTemp = new StringBuffer();
						
						int cnt = 0;
						for(String s: al) {
							if(cnt > 0) {
								sbTemp.append(printCommands.getLF());
							}
							sbTemp.append(s);
							cnt++;
						}
						
						text = sbTemp.toString();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("ItemVoidNote")) &&
						(args != null) &&
							(args[0] instanceof CloudCartMenuItemWSBean)){
					CloudCartMenuItemWSBean menuItemWSBean = (CloudCartMenuItemWSBean)args[0];
						
					String itemVoidNotes = menuItemWSBean.getItemVoidNoteField();
					
					if((itemVoidNotes != null) && (itemVoidNotes.trim().length() > 0)){
						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(itemVoidNotes, textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("OrderAlertNote")){
					String alertNote = headerBean.getOrderAlert();
					if(alertNote != null && alertNote.trim().length() > 0){

						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(alertNote, textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
						
					}
				}
				else if((textBean.getType().equalsIgnoreCase("ModifierAndPrice")) &&
						(args != null) &&
							(args[0] instanceof CloudCartModifierItemWSBean)){
					// Builds an indented name plus an optional price. For example, level 1
					// "Chef''s Sauce" at 1.00 on an item of quantity 2 gives one space,
					// STR_1_INDENT, "Chef's Sauce", "2@" and the currency string of 1.00, all
					// wrapped to the node's length.
					CloudCartModifierItemWSBean modifierItemWSBean = (CloudCartModifierItemWSBean)args[0];
					StringBuffer sbTemp = new StringBuffer();
					int modLevel = modifierItemWSBean.getLevel();
					if(modLevel > 0) {
						for(int i = 0; i < modLevel; i++) {
							sbTemp.append(" ");
						}
						
						switch(modLevel) {
						case 0:
							sbTemp.append(STR_0_INDENT);
							break;
						case 1:
							sbTemp.append(STR_1_INDENT);
							break;
						case 2:
							sbTemp.append(STR_2_INDENT);
							break;	
						default:
							sbTemp.append(STR_DEF_INDENT);
						} 
					}
					
					// replaceAll treats "''" as a regular expression that matches two apostrophes,
					// and each such pair collapses to one.
					sbTemp.append(modifierItemWSBean.getModifierName().replaceAll("''", "'"));
					// The name prints even when the price is hidden; the price suffix needs a
					// positive price and either show-on-receipt or force-print.
					if(modifierItemWSBean.getModifierPrice() > 0.00d && (modifierItemWSBean.isShowOnReceipt() || forcePrintAllItems)){
						// With the menu item as args[1], the quantity is shown only above 1, so
						// quantity 1 gives "@" and then the price; without that arg the text " @ "
						// is used.
						if((args.length > 1) && (args[1] instanceof CloudCartMenuItemWSBean)){
							// get the menu item's quantity and print that first
							int itemQty = ((CloudCartMenuItemWSBean)args[1]).getQuantity();
							if(itemQty > 1)
								sbTemp.append(itemQty);
							sbTemp.append("@");
						}
						else
							sbTemp.append(" @ ");
						
						sbTemp.append(ViewUtils.getCurrencyString(modifierItemWSBean.getModifierPrice()));
					}
						
					if(sbTemp.toString().trim().length() > 0){
						ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(sbTemp.toString(), textBean.getIntLength() , textBean.getIntIndentation());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("1stQtrModifierLabel") ||
						textBean.getType().equalsIgnoreCase("2ndQtrModifierLabel") ||
						textBean.getType().equalsIgnoreCase("3rdQtrModifierLabel") ||
						textBean.getType().equalsIgnoreCase("4thQtrModifierLabel") ||
						textBean.getType().equalsIgnoreCase("1stQtrModifier") ||
						textBean.getType().equalsIgnoreCase("2ndQtrModifier") ||
						textBean.getType().equalsIgnoreCase("3rdQtrModifier") ||
						textBean.getType().equalsIgnoreCase("4thQtrModifier") ||
						textBean.getType().equalsIgnoreCase("1stQtrModifierWrap") ||
						textBean.getType().equalsIgnoreCase("2ndQtrModifierWrap") ||
						textBean.getType().equalsIgnoreCase("3rdQtrModifierWrap") ||
						textBean.getType().equalsIgnoreCase("4thQtrModifierWrap")){
					// quarter portion types print no text
				}
				else if(textBean.getType().equalsIgnoreCase("PaymentName") &&
							(args != null) &&
								(args[0] instanceof PaymentsBean)){
					// The payment, gift, credit and discount types read the record that the list
					// helpers pass as args[0]; null results from their getters leave the text
					// empty.
					String temp = ((PaymentsBean)args[0]).getPaymentTypeDescr();
					if(temp != null)
						text = temp;
				}
				else if(textBean.getType().equalsIgnoreCase("PaymentAmount") &&
							(args != null) &&
								(args[0] instanceof PaymentsBean)){
					String temp = ViewUtils.getCurrencyString(((PaymentsBean)args[0]).getPaymentAmount());
					if(temp != null)
						text = temp;
				}
				else if(textBean.getType().equalsIgnoreCase("CCGratuity") &&
							(args != null) &&
								(args[0] instanceof PaymentsBean)){
					
					// A tip of zero or less leaves the text empty even though a currency string
					// was built.
					double tip = ((PaymentsBean)args[0]).getCcGratuity();
					
					String temp = ViewUtils.getCurrencyString(tip);
					if((temp != null) && (tip > 0.0d))
						text = temp;
				}
				else if(textBean.getType().equalsIgnoreCase("GiftCertID") &&
							(args != null) &&
								(args[0] instanceof CloudGiftCardRedemptionBean)){
					// A stored value of "0" prints as "NA"; any other value prints as given.
					String temp = ((CloudGiftCardRedemptionBean)args[0]).getLast4Digits();
					if(temp != null){
						if(temp.trim().equalsIgnoreCase("0"))
							text = "NA";
						else
							text = temp;
					}
				}
				else if(textBean.getType().equalsIgnoreCase("GiftCertRedAmt") &&
							(args != null) &&
								(args[0] instanceof CloudGiftCardRedemptionBean)){
					String temp = ViewUtils.getCurrencyString(((CloudGiftCardRedemptionBean)args[0]).getGiftRdAmount());
					if(temp != null)
						text = temp;
				}
				else if(textBean.getType().equalsIgnoreCase("CreditRedID") &&
							(args != null) &&
								(args[0] instanceof CloudCustomerCreditRedemptionBean)){
					String temp = String.valueOf(((CloudCustomerCreditRedemptionBean)args[0]).getCustomerCreditCD());
					if(temp != null)
						text = temp;
				}
				else if(textBean.getType().equalsIgnoreCase("CreditRedAmt") &&
							(args != null) &&
								(args[0] instanceof CloudCustomerCreditRedemptionBean)){
					String temp = ViewUtils.getCurrencyString(((CloudCustomerCreditRedemptionBean)args[0]).getCreditRdAmount());
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("DiscountName") ||
							textBean.getType().equalsIgnoreCase("FundraiserName")) &&
								(args != null) &&
									(args[0] instanceof DiscountRedemptionBean)){
					// Discount and fundraiser names share this branch; the coupon code decides
					// which field of the redemption is printed.
					StringBuffer sbTemp = new StringBuffer();
					// for promotions print the promotion note instead of the promotion name
					if(((DiscountRedemptionBean)args[0]).getCouponHeaderCD() <= -1000){
						String promotionNote = ((DiscountRedemptionBean)args[0]).getPromotionNote();
						if(promotionNote.length() > 20){
							sbTemp.append(promotionNote.substring(0, 20));
						}
						else{
							sbTemp.append(promotionNote);
						}
					}
					else if(((DiscountRedemptionBean)args[0]).isSystemPercentOff()) {
						sbTemp.append(((DiscountRedemptionBean)args[0]).getDiscountName());
					}
					else{
						sbTemp.append(((DiscountRedemptionBean)args[0]).getDiscountName());
					}
					text = sbTemp.toString();
				}
				else if(textBean.getType().equalsIgnoreCase("DiscountRedAmt") &&
							(args != null) &&
								(args[0] instanceof DiscountRedemptionBean)){
					String temp = ViewUtils.getCurrencyString(((DiscountRedemptionBean)args[0]).getRdAmt_Discount());
					if(temp != null)
						text = temp;
				}
				else if(textBean.getType().equalsIgnoreCase("FundraiserRedAmt") &&
							(args != null) &&
								(args[0] instanceof DiscountRedemptionBean)){
					String temp = ViewUtils.getCurrencyString(((DiscountRedemptionBean)args[0]).getRdAmt_Fundraiser());
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("DiscountDesc") ||
							textBean.getType().equalsIgnoreCase("FundraiserDescr")) &&
								(args != null) &&
									(args[0] instanceof DiscountRedemptionBean)){
					String strDescription = ((DiscountRedemptionBean)args[0]).getPromotionNote();
					// if the promotional note contains a string argument, bind it now
					if((strDescription != null) && (strDescription.indexOf("{0") >= 0)){
						DiscountRedemptionBean restVar = (DiscountRedemptionBean)args[0];
						if(restVar.isFundRaiser()){
							strDescription = MessageFormat.format(strDescription, ViewUtils.getCurrencyString(restVar.getRdAmt_Fundraiser()));
						}
						else{
							strDescription = MessageFormat.format(strDescription, ViewUtils.getCurrencyString(restVar.getRdAmt_Discount()));
						}
					}
					
					if((strDescription != null) && (strDescription.trim().length() > 0)){
						// Each carriage return and each newline becomes one printer line feed, so
						// a CR LF pair in the note yields two line feeds.
						if(((DiscountRedemptionBean)args[0]).isFundRaiser()){
							// fundraiser descriptions keep their own line breaks and are not wrapped
							text = strDescription.replace("\r", printCommands.getLF() ).replace("\n", printCommands.getLF());
						}
						else{
							// Descriptions of ordinary discounts are word-wrapped to the node's
							// length, while fundraiser descriptions above keep only their own
							// breaks.
							ArrayList<String> lstWordWrappedString = PrinterUtils.getFormattedWordWrapString(strDescription, textBean.getIntLength() , textBean.getIntIndentation());
							StringBuffer sbLines = new StringBuffer();
							boolean first = true;
							for(String strLine: lstWordWrappedString){
								if(!first){
									sbLines.append(printCommands.getLF());
								}
								else
									first = false;
								sbLines.append(strLine);
							}
							text = sbLines.toString();
						}
					}
				}
				else if(textBean.getType().equalsIgnoreCase("ReceiptHeader")){
					// The header is split on newlines and rejoined with printer line feeds.
					// StringTokenizer returns no empty tokens, so "A\n\nB" prints as "A", a line
					// feed, then "B", and blank lines are lost.
					if(this.receiptHeader != null && this.receiptHeader.trim().length() > 0) {
						// split out the header into lines since lines in the header text may be wider than the printer columns
						StringTokenizer st = new StringTokenizer(this.receiptHeader, "\n");
						int count = 0;
						StringBuffer sbTemp = new StringBuffer();
						while(st.hasMoreTokens()) {
							if(count > 0) {
								sbTemp.append(printCommands.getLF());
							}
							sbTemp.append(st.nextToken());
							count++;
						}
						
						text = sbTemp.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("ReceiptFooter")){
					// Same split as the header, using the footer text.
					if(this.receiptFooter != null && this.receiptFooter.trim().length() > 0) {
						// split out the footer into lines since lines in the footer text may be wider than the printer columns
						StringTokenizer st = new StringTokenizer(this.receiptFooter, "\n");
						int count = 0;
						StringBuffer sbTemp = new StringBuffer();
						while(st.hasMoreTokens()) {
							if(count > 0) {
								sbTemp.append(printCommands.getLF());
							}
							sbTemp.append(st.nextToken());
							count++;
						}
						
						text = sbTemp.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("ReadyFor") || textBean.getType().equalsIgnoreCase("FutureOrder")){
					if(headerBean.getReadyForAsLong() > 0){
						
						// ready times close to the order time print as CUSTOMER WAITING or ASAP
						long diff = headerBean.getReadyForAsLong() - headerBean.getOrderDateAsLong();
						// The gap between ready time and order time picks the wording. For
						// example, 180000 ms (3 minutes) prints CUSTOMER WAITING, 240000 ms prints
						// ASAP, and 600000 ms prints the ready date through
						// ViewUtils.getFormattedDate.
						if(Math.abs(diff) <= 220000){
							text = "CUSTOMER WAITING";
						}
						else if(Math.abs(diff) <= 300000){	// 5 minutes
							text = "ASAP";
						}
						else{
							text = ViewUtils.getFormattedDate(new Date(headerBean.getReadyForAsLong()));
						}
					}
				}
				// type carries its date pattern in braces
				else if(textBean.getType().startsWith("ReadyFor_") || textBean.getType().startsWith("FutureOrder_")){
					// The exact ReadyFor and FutureOrder types are caught by the branch above, so
					// only prefixed forms reach this one.
					if(headerBean.getReadyForAsLong() > 0){
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm aaa");
						String inputFormat = null;
						
						String st = textBean.getType();
						int first = st.indexOf("{");
						int last =  st.indexOf("}");
						// The date pattern sits between the first braces after a leading name. For
						// example, "ReadyFor_{HH:mm}" yields the pattern "HH:mm"; a type without
						// braces keeps "MM/dd/yy hh:mm aaa".
						if((first > 0) && (last > 0) && (last > first)){
							inputFormat = textBean.getType().substring(first + 1, last);
							try{
								// An invalid pattern makes SimpleDateFormat throw, and the catch
								// falls back to the default pattern.
								sdf = new SimpleDateFormat(inputFormat);
							}
							catch (Exception e) {
								sdf = new SimpleDateFormat("MM/dd/yy hh:mm aaa");
							}
						}
						// ready times close to the order time print as CUSTOMER WAITING or ASAP
						long diff = headerBean.getReadyForAsLong() - headerBean.getOrderDateAsLong();
						if(Math.abs(diff) <= 220000){
							text = "CUSTOMER WAITING";
						}
						else if(Math.abs(diff) <= 300000){	// 5 minutes
							text = "ASAP";
						}
						else{
							text = sdf.format(new Date(headerBean.getReadyForAsLong()));
						}
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemCount")) &&
						(args != null)){
					// The count is passed as args[1] by the MenuItemCount line in getMenuItemNode,
					// which supplies the summed quantity for the item name.
					if(((args.length >= 2))){
						text = String.valueOf(args[1]);
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemName")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					String name = ((CloudCartMenuItemWSBean)args[0]).getMenuItemName();
					if((name != null) && (name.trim().length() > 0)){
						// A node length of 0 wraps names at 32 columns. The last argument asks for
						// no indent on the first line unless the node flags indentFirstLine.
						int length = textBean.getIntLength();
						if(length == 0 ) {
							length = 32;
						}
						ArrayList<String> lstWordWrappedString = 
							PrinterUtils.getFormattedWordWrapString(name,
								length , textBean.getIntIndentation(), !textBean.isIndentFirstLine());
						StringBuffer sbLines = new StringBuffer();
						boolean first = true;
						for(String strLine: lstWordWrappedString){
							if(!first){
								sbLines.append(printCommands.getLF());
							}
							else
								first = false;
							sbLines.append(strLine);
						}
						text = sbLines.toString();
					}					
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemNameNoWrap")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					text = new StringBuffer()
					.append(((CloudCartMenuItemWSBean)args[0]).getMenuItemName()).toString();
				}
				else if((textBean.getType().equalsIgnoreCase("Separator")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					// Course modifier items use this to print their course separator text.
					text = ((CloudCartMenuItemWSBean)args[0]).getCourseSeparatorDisplay();
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemTotal")) &&
									(args != null) &&
										(args[0] instanceof CloudCartMenuItemWSBean)){
					text = ((CloudCartMenuItemWSBean)args[0]).getFormattedSellingPriceNoMods();
				}
				else if((textBean.getType().equalsIgnoreCase("MenuItemTotalWOModPrice")) &&
						(args != null) &&
							(args[0] instanceof CloudCartMenuItemWSBean)){
					text = ((CloudCartMenuItemWSBean)args[0]).getFormattedSellingPriceWOModPrices();
				}
				else if((textBean.getType().equalsIgnoreCase("SeatNumber")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					// Items with seat zero or below skip this node entirely. Otherwise the trimmed
					// content is followed by the seat number; for example, content "S# " and seat
					// 3 print "S#3".
					if((((CloudCartMenuItemWSBean)args[0]).getSeatNumber() <= 0)){
						continue;
					}
					else{
						StringBuffer sbTemp = new StringBuffer();
						if((textBean.getContent() != null) && (textBean.getContent().trim().length() > 0)){
							sbTemp.append(textBean.getContent().trim());
						}
						sbTemp.append(((CloudCartMenuItemWSBean)args[0]).getSeatNumber());
					
						text = sbTemp.toString();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("TableItem")) &&
						(args != null) &&
							(args[0] instanceof CloudCartMenuItemWSBean)){
					// Complement of SeatNumber: only items with seat exactly 0 print the node's
					// content, and any other seat value skips the node entirely.
					if((((CloudCartMenuItemWSBean)args[0]).getSeatNumber() != 0)){
						continue;
					}
					else{
						text = textBean.getContent();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("MenuQuantity")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					text = ViewUtils.getFormattedNumber(((CloudCartMenuItemWSBean)args[0]).getQuantity());
				}
				else if((textBean.getType().equalsIgnoreCase("MenuDiscAmount")) &&
								(args != null) &&
									(args[0] instanceof CloudCartMenuItemWSBean)){
					// item discount amounts print no text
				}
				else if ((textBean.getType().equalsIgnoreCase("ModifierName")) &&
							(args != null) &&
								(args[0] instanceof CloudCartModifierItemWSBean) &&
									(((CloudCartModifierItemWSBean)args[0]).isShowOnReceipt() || forcePrintAllItems)) {
					
					// Runs only for shown or forced modifiers; a blank name skips the node with no
					// style or padding. Levels above 0 get spaces and the level's indent string
					// before the name.
					if(((CloudCartModifierItemWSBean) args[0]).getAttrAndModifierName() == null
							||
								((CloudCartModifierItemWSBean) args[0]).getAttrAndModifierName().trim().length() == 0) {
						continue;
					}
					
					StringBuffer sbTemp = new StringBuffer();
					int modLevel = ((CloudCartModifierItemWSBean) args[0]).getLevel();
					if(modLevel > 0) {
						for(int i = 0; i < modLevel; i++) {
							sbTemp.append(" ");
						}
						
						switch(modLevel) {
						case 0:
							sbTemp.append(STR_0_INDENT);
							break;
						case 1:
							sbTemp.append(STR_1_INDENT);
							break;
						case 2:
							sbTemp.append(STR_2_INDENT);
							break;	
						default:
							sbTemp.append(STR_DEF_INDENT);
						} 
						
						String temp = sbTemp.append(
								((CloudCartModifierItemWSBean) args[0]).getAttrAndModifierName().replace("''", "'")).toString();
						if((temp != null) && (temp.trim().length() > 0))
							text = temp;
					}
					else {
						if(((CloudCartModifierItemWSBean) args[0]).getAttrAndModifierName() == null
								||
									((CloudCartModifierItemWSBean) args[0]).getAttrAndModifierName().trim().length() == 0) {
							continue;
						}
						
						String temp = ((CloudCartModifierItemWSBean) args[0]).getAttrAndModifierName().replace("''", "'");
						if((temp != null) && (temp.trim().length() > 0))
							text = temp;
					}
				}
				else if ((textBean.getType().equalsIgnoreCase("ModifierPrice")) &&
							(args != null) &&
								(args[0] instanceof CloudCartModifierItemWSBean) &&
									(((CloudCartModifierItemWSBean)args[0]).isShowOnReceipt() || forcePrintAllItems) &&
										((CloudCartModifierItemWSBean)args[0]).isShowPriceOnReceipt()) {
					
					String temp;
					
					double modifierPrice = ((CloudCartModifierItemWSBean)args[0]).getModifierPrice();
					
					// A positive adjusted price on the parent item, passed as args[1], suppresses
					// the modifier price, so the text stays empty.
					if(args.length > 1 && args[1] instanceof CloudCartMenuItemWSBean) {
						if((((CloudCartMenuItemWSBean)args[1]).getAdjustedPrice()) > 0d) {
							// adjusted price will mean to not show price
							modifierPrice = 0d;
						}
					}
					
					// Prices of zero print nothing; positive prices are formatted by ViewUtils
					// with two digits and no currency sign added here.
					if(modifierPrice > 0.00d && (((CloudCartModifierItemWSBean)args[0]).isShowPriceOnReceipt() || forcePrintAllItems)) {
						temp =  ViewUtils.getFormattedString2Digits(modifierPrice);
						if(temp != null)
							text = temp;
					}
				}
				else if((textBean.getType().equalsIgnoreCase("SettleAmount"))){
					// Prints the header's current total due as a currency string; SettleCCAmount
					// below prints the same value.
					double ttlDue = this.headerBean.getCurrentTotalDue();
					double ccCashDiscount = this.headerBean.ccCashDiscount;
							 
					String temp = ViewUtils.getCurrencyString(this.headerBean.getCurrentTotalDue());
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("SettleCCAmount"))){
					String temp = ViewUtils.getCurrencyString(this.headerBean.getCurrentTotalDue());
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("SettleCashAmount"))){
					// The cash amount is the header's figure for the current due given the
					// non-cash surcharge fee read from the database.
					double ccNCSurcharge = SQLDatabaseHelper.getHelper(context).getCCNonCashSurchargeFee();
					
					String temp = ViewUtils.getCurrencyString(this.headerBean.getCashAmountCurrentDue(ccNCSurcharge));
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("ChangeDue"))){
					String temp = null;
					// Removed payments are left out of the tendered total; with no payments or a
					// total of zero, the text stays empty.
					VectorPaymentsBean vPaymentsBean = this.headerBean.getPayments();
					if(vPaymentsBean != null){
						double paymentTotal = 0.0d;
						for(PaymentsBean paymentsBean: vPaymentsBean) {
							if(paymentsBean.isPaymentRemoved()) {
								continue;
							}
							paymentTotal = paymentTotal + paymentsBean.getAmountTendered();
						}
						
						if(paymentTotal > 0) {
							// The difference between the settle amount and the tendered total, and
							// it is never printed below zero.
							double change = this.headerBean.getSettleAmount() - paymentTotal;
							if(change < 0)
								change = 0.0d;
							
							temp = ViewUtils.getCurrencyString(change);
							if(temp != null)
								text = temp;
						}
					}
				}
				else if((textBean.getType().equalsIgnoreCase("SubTotal"))){
					// Backs the taxes, gratuity and card surcharge out of the settle amount. For
					// example, settle 110.00 with tax 8.00 and gratuity 2.00 prints the currency
					// string of 100.00.
					double subTotal = (this.headerBean.getSettleAmount() - this.headerBean.getTaxAmount()- this.headerBean.getTaxAmount2()- this.headerBean.getTaxAmount3()-
							this.headerBean.getGratuity() - this.headerBean.getcCSurchargeAmount());
					
					String temp = ViewUtils.getCurrencyString(subTotal);
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("FoodTotal"))){
					double total = 0.0d;
					VectorCloudCartMenuItemWSBean vCartMenuItems = this.headerBean.getMenuItems();
					if(vCartMenuItems != null){
						for(CloudCartMenuItemWSBean cartMenuItemWSBean: vCartMenuItems){
							// Sums the selling price of header items whose classification code
							// lies outside 1 to 8; BeverageTotal below sums those inside that
							// range, so the two totals split the items.
							if((!(cartMenuItemWSBean.getPosClassificationCodeField() >= 1) || !(cartMenuItemWSBean.getPosClassificationCodeField() <= 8))){
								total = total + cartMenuItemWSBean.getSellingPrice();
							}
						}
					}
					
					String temp = ViewUtils.getCurrencyString(total);
					if(temp != null)
						text = temp;
				}
				else if((textBean.getType().equalsIgnoreCase("BeverageTotal"))){
					double total = 0.0d;
					VectorCloudCartMenuItemWSBean vCartMenuItems = this.headerBean.getMenuItems();
					if(vCartMenuItems != null){
						for(CloudCartMenuItemWSBean cartMenuItemWSBean: vCartMenuItems){
							if(!(cartMenuItemWSBean.getPosClassificationCodeField() < 1) && !(cartMenuItemWSBean.getPosClassificationCodeField() > 8))
								total = total + cartMenuItemWSBean.getSellingPrice();
							}
					}
					
					String temp = ViewUtils.getCurrencyString(total);
					if(temp != null)
						text = temp;
				}
				// if starts with GratuityCalc,10%
				else if(textBean.getType().contains("GratuityCalc") && !textBean.getType().contains("GratuityCalcSettleAmt")){
					// The second comma token is a percent. For example, "GratuityCalc,18" with a
					// settle amount of 50.00 prints the currency string of 9.00; a type without a
					// comma prints nothing.
					StringTokenizer st = new StringTokenizer(textBean.getType(), ",");
					if(st.countTokens() >= 2) {
						String pct = st.nextToken();
						
						pct = st.nextToken();
						double dblPct = Double.parseDouble(pct);
						
						double gratuity = this.headerBean.getSettleAmount() * (dblPct/100);
						
						text = ViewUtils.getCurrencyString(gratuity);
					}
				}
				else if(textBean.getType().contains("GratuityCalcSettleAmt")){
					StringTokenizer st = new StringTokenizer(textBean.getType(), ",");
					if(st.countTokens() >= 2) {
						String pct = st.nextToken();
						
						pct = st.nextToken();
						// Adds the tip to the settle amount. For example,
						// "GratuityCalcSettleAmt,20" with a settle of 50.00 gives 10.00 + 50.00
						// and prints the currency string of 60.00.
						double dblPct = Double.parseDouble(pct);
						
						// just the percent of settle
						double addOnDueAll = this.headerBean.getSettleAmount() * (dblPct/100);
						// now add it onto the settle
						addOnDueAll = addOnDueAll + this.headerBean.getSettleAmount();
						
						text = ViewUtils.getCurrencyString(addOnDueAll);
					}
				}
				else if(textBean.getType().contains("SplitCalc")){
					// just print out the split amounts for each group above 1 until 6
					int guests = this.headerBean.getNumberOfSeats();
					// One line is printed per party size from 2 up to the guest count, which is
					// limited to 6; one guest or fewer prints nothing.
					if(guests > 1) {
						// split amounts are limited to 6 guests
						if(guests >= 6)
							guests = 6;
						
						StringBuffer sbTemp = new StringBuffer();
						String formatMsg = textBean.getContent();
						// The node content is a MessageFormat pattern that receives the party size
						// as {0} and the per-person amount as {1}.
						double ttlDue = ViewUtils.getFormattedCurrencyDouble(this.headerBean.getSettleAmount());
						for(int i = 2; i <= guests; i++) {
							// Each share is rounded up at three decimals. For example, 100.00
							// split 3 ways gives 33.333… rounded to 33.334, while split 2 and 4
							// ways give 50.000 and 25.000.
							BigDecimal splitAmount = new BigDecimal(ttlDue / i).setScale(3, BigDecimal.ROUND_CEILING);
							sbTemp.append(MessageFormat.format(formatMsg, i, Double.valueOf(splitAmount.toString())));
							sbTemp.append(printCommands.getLF());
						}
						text = sbTemp.toString();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("AllTaxAmounts")){
					// The three taxes are summed and then passed through
					// getFormattedCurrencyDouble before conversion to a string.
					double totalTaxes  = this.headerBean.getTaxAmount() + this.headerBean.getTaxAmount2() + this.headerBean.getTaxAmount3();
					totalTaxes = ViewUtils.getFormattedCurrencyDouble(totalTaxes);
					text = ViewUtils.getCurrencyString(totalTaxes);
				}
				else if(textBean.getType().equalsIgnoreCase("Tax1Amount")){
					double tax = this.headerBean.getTaxAmount();
					tax = ViewUtils.getFormattedCurrencyDouble(tax);
					text = ViewUtils.getCurrencyString(tax);
				}
				else if(textBean.getType().equalsIgnoreCase("Tax2Amount")){
					double tax = this.headerBean.getTaxAmount2();
					tax = ViewUtils.getFormattedCurrencyDouble(tax);
					text = ViewUtils.getCurrencyString(tax);
				}
				else if(textBean.getType().equalsIgnoreCase("Gratuity")){
					double grattuityAmount = this.headerBean.getGratuity();
					grattuityAmount = ViewUtils.getFormattedCurrencyDouble(grattuityAmount);
					text = ViewUtils.getCurrencyString(grattuityAmount);
				}
				else if(textBean.getType().equalsIgnoreCase("SurchargeDelivery")){
					double surcharge = this.headerBean.getDeliverySurcharge();
					surcharge = ViewUtils.getFormattedCurrencyDouble(surcharge);
					text = ViewUtils.getCurrencyString(surcharge);
				}
				else if(textBean.getType().equalsIgnoreCase("SurchargeDinein")){
					double surcharge = this.headerBean.getDineInSurcharge();
					surcharge = ViewUtils.getFormattedCurrencyDouble(surcharge);
					text = ViewUtils.getCurrencyString(surcharge);
				}
				else if(textBean.getType().equalsIgnoreCase("BaseAmount")){
					double amt = this.headerBean.getBaseAmount();
					amt = ViewUtils.getFormattedCurrencyDouble(amt);
					text = ViewUtils.getCurrencyString(amt);
				}
				else if(textBean.getType().equalsIgnoreCase("NonCashSurcharge")){
					double amt = this.headerBean.getcCSurchargeAmount();
					amt = ViewUtils.getFormattedCurrencyDouble(amt);
					text = ViewUtils.getCurrencyString(amt);
				}
				else if(textBean.getType().equalsIgnoreCase("CCCashDiscount")){
					double amt = this.headerBean.getCCCashDiscount();
					// print the discount as a negative amount on the receipt
					amt = -1.00d * amt;
					// The discount is negated first, so 2.50 on the header prints as the currency
					// string of -2.50.
					amt = ViewUtils.getFormattedCurrencyDouble(amt);
					text = ViewUtils.getCurrencyString(amt);
				}
				else if(textBean.getType().equalsIgnoreCase("SurchargeTakeout")){
					double surcharge = this.headerBean.getTakeOutSurcharge();
					surcharge = ViewUtils.getFormattedCurrencyDouble(surcharge);
					text = ViewUtils.getCurrencyString(surcharge);
				}
				else if(textBean.getType().equalsIgnoreCase("OrderSettledDate")){
					// A ParseException prints its stack trace and leaves the text empty; the
					// voided date below is handled the same way.
					try {
						text = ViewUtils.getMMddyyhhmmFormattedDate(headerBean.getSettleDateAsLong());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				else if(textBean.getType().equalsIgnoreCase("SettledCashierName")){
					text = headerBean.getReceiptSettleName();
				}
				else if(textBean.getType().equalsIgnoreCase("SettledStationName")){
					text = headerBean.getSettleStationName();
				}
				else if(textBean.getType().equalsIgnoreCase("OrderVoidedDate")){
					try {
						text = ViewUtils.getMMddyyhhmmFormattedDate(headerBean.getVoidDateAsLongField());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("OtherStationMenuItemName")) &&
							(args != null) &&
								(args[0] instanceof CloudCartMenuItemWSBean)){
					// {0} is the quantity and {1} is the item name
					text = MessageFormat.format(STR_OTHERITEM_FMT,
							((CloudCartMenuItemWSBean)args[0]).getQuantity(),
								((CloudCartMenuItemWSBean)args[0]).getMenuItemName());
				}
				else if((textBean.getType().equalsIgnoreCase("PrecourseOtherItems")) &&
						(args != null) &&
							(args[0] instanceof PrecourseOtherItemsInfo)){
    				StringBuffer sbText = new StringBuffer();
					// Each item from the current precourse window prints on its own line through
					// STR_OTHERITEM_FMT. An empty window gives null from getMenuItems and leaves
					// the text empty.
					PrecourseOtherItemsInfo info =  (PrecourseOtherItemsInfo)args[0];
					List<CloudCartMenuItemWSBean> al = info.getMenuItems();
					if(al != null) {
						for(CloudCartMenuItemWSBean s : al) {
							// {0} is the quantity and {1} is the item name
							String format = MessageFormat.format(STR_OTHERITEM_FMT,
									s.getQuantity(),
										s.getMenuItemName());
							sbText.append(format);
							sbText.append(printCommands.getLF());
						}
						text = sbText.toString();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("CCAcctNum"))){
					// print last four from the cloud response
					if(this.creditCardResponseBean != null) {
						// Only the last four digits from the card response are printed, behind a
						// fixed masked prefix.
						StringBuffer sbTemp = new StringBuffer();
						
						sbTemp.append("xxxx xxxx xxxx ").append(this.creditCardResponseBean.getCcLast4Digits());
						
						text = sbTemp.toString();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("CCCardHolderName"))){
					// print name from the cloud response
					if(this.creditCardResponseBean != null) {
						text = this.creditCardResponseBean.getCardHolderName();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("CCBrand"))){
					// print card info from the cloud response
					if(this.creditCardResponseBean != null) {
						text = this.creditCardResponseBean.getCardInfoString();
					}
				}
				else if((textBean.getType().equalsIgnoreCase("CCPaymentAmt"))){
					// print payment amount from the cloud response
					if(this.creditCardResponseBean != null) {
						text = ViewUtils.getCurrencyString(this.creditCardResponseBean.getApprovedPaymentAmount());
					}
				}
				else if(textBean.getType().startsWith("UPCATicketNumber")){
					// not printed
				}
				else if(textBean.getType().startsWith("UPCETicketNumber")){
					// not printed
				}
				else if((headerBean != null) && textBean.getType().startsWith("EAN13TicketNumber")){
					if(headerBean != null) {
						// The same height and data sequence as the EAN13 line type, but returned
						// as text so it passes through the style commands; it is excluded from
						// padding below.
						StringTokenizer st = new StringTokenizer(textBean.getType(), ",");
						String tok = st.nextToken();	// the type name itself
						StringBuffer sbTemp = new StringBuffer();
						if(st.hasMoreTokens()) {
							tok = st.nextToken();
							sbTemp.append(printCommands.getBarCodeHeight(Integer.valueOf(tok)));
						}
						sbTemp.append(printCommands.getBarCodeEAN13());
						sbTemp.append(BarCodeUtils.getEAN13BarCode(headerBean.getTicketNumber()));
						if(printCommands instanceof ESCPOSJaltevex122CPrintFunctions) {
							sbTemp.append(new String(new byte[]{0}));
						}
						text = sbTemp.toString();
					}
				}
				else if((headerBean != null) && textBean.getType().startsWith("EAN8TicketNumber")){
					if(headerBean != null) {
						// An optional height after a comma is sent first; the digits come from
						// ViewUtils.getZeroPaddedBarCode with a length of 8 and the ticket number.
						StringTokenizer st = new StringTokenizer(textBean.getType(), ",");
						String tok = st.nextToken();	// the type name itself
						StringBuffer sbTemp = new StringBuffer();
						if(st.hasMoreTokens()) {
							tok = st.nextToken();
							sbTemp.append(printCommands.getBarCodeHeight(Integer.valueOf(tok)));
						}
						sbTemp.append(printCommands.getBarCodeEAN8());
						sbTemp.append(ViewUtils.getZeroPaddedBarCode(8, headerBean.getTicketNumber()));
						text = sbTemp.toString();
					}
				}

				// now do the formatting for the text type
				if(textBean.isBold())
					sb.append(printCommands.getDoubleStrike());
				// Style commands accumulate across the nodes of one call and are cleared only by
				// the getDefaults appended after the loop.
				if(textBean.isDoubleHeight())
					sb.append(printCommands.getDoubleFontHeight());
				if(textBean.isDoubleWidth())
					sb.append(printCommands.getDoubleFontWidth());
				// An italic flag emits no command.
				if(textBean.isItalic()){
					// italic not implemented
				}
				if(textBean.isUnderLine())
					sb.append(printCommands.getUnderLine1Dot());
				
				// wrapped and barcode types are not padded to the length
				if((textBean.getIntLength() > 0) && !textBean.getType().equalsIgnoreCase("MenuItemNote") &&
							!textBean.getType().equalsIgnoreCase("StringLineWrap") &&
									!textBean.getType().equalsIgnoreCase("MenuItemName") &&
										!textBean.getType().equalsIgnoreCase("CCPaymentDisclRT") &&
											!textBean.getType().equalsIgnoreCase("OrderAlertNote") &&
												!textBean.getType().equalsIgnoreCase("ItemVoidNote") &&
													!textBean.getType().equalsIgnoreCase("CustomerNotes") &&
														!textBean.getType().equalsIgnoreCase("OrderNote") &&
															!textBean.getType().equalsIgnoreCase("CustomerAddress") &&
																!textBean.getType().equalsIgnoreCase("DeliveryNotes") &&
																	// prevent wrong length for promo descriptions
																	!textBean.getType().equalsIgnoreCase("FundraiserDescr") &&
																		!textBean.getType().startsWith("UPCATicketNumber") &&
																			!textBean.getType().startsWith("UPCETicketNumber") &&
																				!textBean.getType().startsWith("EAN13TicketNumber") &&
																					!textBean.getType().startsWith("EAN8TicketNumber") &&
																						!textBean.getType().startsWith("EAN13MenuItem") &&
																							!textBean.getType().startsWith("PrecourseOtherItems") ){
					// Nodes with a positive length are padded through PrinterUtils according to
					// their alignment flag. Wrapped, multi-line and barcode types listed above
					// bypass this step and are written as built.
					if(textBean.isLeftAlign()){
						sb.append(PrinterUtils.getFormattedString(text, textBean.getIntLength()));
					}
					else if(textBean.isRightAlign()){
						sb.append(PrinterUtils.getFormattedString(text, textBean.getIntLength(), true));
					}
					else if(textBean.isCenterAlign()){
						sb.append(PrinterUtils.getCenteredString(text, textBean.getIntLength()));
					}
					else{
						sb.append(text);
					}
				}
				else{
					sb.append(text);
				}
			}
		}
		// Resets styles at the end of every call, so one line's bold or double size does not carry
		// into the next output.
		sb.append(printCommands.getDefaults());

		return sb.toString();
	}
	
	
	
	/**
	 * True only for a non-null, non-empty other-station list; it gates OtherItems lines in
	 * getPrinterData.
	 */
	private boolean areItemsBeingMadeAtOtherStations() {
		return ((otherStationItems != null) && (otherStationItems.size() > 0));
	}

	/**
	 * Prints the item lines for the current check part. The first pass over the line templates
	 * records the modifier templates, and the second emits lines in layout order, with the first
	 * matching item-line variant winning per item.
	 */
	private String getMenuItemNode(ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans, boolean extractBevItemsOnly) {
		StringBuffer sb = new StringBuffer();
		if(receiptLineXmlNodeBeans != null){
			int itemCount = -1;
			List<CloudCartMenuItemWSBean> lElements = null;
			// For beverage nodes the list is rebuilt from the header's items with classification
			// codes 1 to 8, and lOrderEntities is not used.
			if(extractBevItemsOnly) {
				lElements = new ArrayList<CloudCartMenuItemWSBean>(5);
				for(CloudCartMenuItemWSBean menuItem: this.headerBean.getMenuItems()){
					if((menuItem.getPosClassificationCodeField() > 0) &&
							(menuItem.getPosClassificationCodeField() <= 8)) {
							lElements.add(menuItem);
					}
				}
			}
			else {
				lElements = this.lOrderEntities;
			}
			
			// Built on first use and private to this call, so the once-per-name removal below
			// lasts only for this node.
			Map<String, int[]> mapCounts = null;
			
			for(CloudCartMenuItemWSBean menuItemWSBean: lElements){
				VectorCloudCartModifierItemWSBean elements = menuItemWSBean.getModifierItems();
				int modifiersSize = (elements == null ? 0: elements.size());
				
				// An item is printed if it is marked for the customer receipt, printing is forced,
				// its price with modifiers is non-zero, or it is a course modifier; other items do
				// not advance itemCount.
				if(menuItemWSBean.getWasShowOnCustomerReceipt() || forcePrintAllItems || (menuItemWSBean.getSellingPriceWithModifiers() != 0) || menuItemWSBean.getWasCourseModifier()){
					boolean entireDone = false;
					boolean firstHalfDone = false;
		    		// Only printed items count toward the window. For example, with floor 10 and
		    		// ceiling 20, indexes 0 to 9 are skipped and the loop stops at index 20.
		    		itemCount++;
		    		currentMenuItemIndex = itemCount;
		    		if(itemCount >= currentMenuItemIndexCeiling)
		    			break; 		    		
		    		if(itemCount < currentMenuItemIndexFloor)
		    			continue; 

		    		// Shared position in the modifier list. The 1stHalfModifier branch advances it
		    		// and the 2ndHalfModifier branch resumes from it; it restarts at 0 for each
		    		// item.
		    		int secondodHalfItemIndex = 0;
		    		
					ReceiptLineXmlNodeBean entireMenuModBean = null;
					ReceiptLineXmlNodeBean firtsHalfModBean = null;
		 			ReceiptLineXmlNodeBean secondHalfModBean = null;
		 			ReceiptLineXmlNodeBean firtsHalfModLabelBean = null;
		 			ReceiptLineXmlNodeBean secondHalfModLabelBean = null;
		 			// Set when the MenuItemVoided line prints, so modifier lines later in the
		 			// layout are allowed for that voided item.
		 			boolean itemVoidedAndAlreadyShown = false;
		 			
		 			/*
		 			 * first pass: collect the modifier line nodes
		 			 */
					for(ReceiptLineXmlNodeBean receiptLineXmlNodeBean: receiptLineXmlNodeBeans){
						String type = receiptLineXmlNodeBean.getType();
						
						// only for items that have not been voided
						if(menuItemWSBean.getItemVoidDateAsLongField() == 0) {
			 				// Templates are recorded only for items that are not voided. For a
			 				// voided item they stay null, so printModifier prints nothing even
			 				// when the voided line was shown.
			 				if(type.equalsIgnoreCase("EntireMenuModifiers")){
			 					entireMenuModBean = receiptLineXmlNodeBean;
			 				}
			 				else if(type.equalsIgnoreCase("1stHalfModifier")){
			 					firtsHalfModBean = receiptLineXmlNodeBean;
			 				}
			 				else if(type.equalsIgnoreCase("2ndHalfModifier")){
			 					secondHalfModBean = receiptLineXmlNodeBean;
			 				}
			 				else if(type.equalsIgnoreCase("EntireMenuModifierLabel")){
			 				}
			 				else if(type.equalsIgnoreCase("1stHalfModifierLabel")){
			 					firtsHalfModLabelBean = receiptLineXmlNodeBean;
			 				}
			 				else if(type.equalsIgnoreCase("2ndHalfModifierLabel")){
			 					secondHalfModLabelBean = receiptLineXmlNodeBean;
			 				}
						}
					}
						
					// Second pass, in layout order; the line's position in the layout decides
					// where each piece of the item appears.
					for(ReceiptLineXmlNodeBean receiptLineXmlNodeBean: receiptLineXmlNodeBeans){
						String type = receiptLineXmlNodeBean.getType();
						
						// course modifiers only print separator lines and other items never do
						boolean wasSeparatorFound = (type.equalsIgnoreCase("Separator") || type.equalsIgnoreCase("SeparatorWithPrecourseOtherItems"));
						// A course modifier item uses only Separator lines, and an ordinary item
						// never uses them, so one layout can serve both kinds of item.
						if(menuItemWSBean.getWasCourseModifier() && !wasSeparatorFound ||
								(!menuItemWSBean.getWasCourseModifier() && wasSeparatorFound))
							continue;
						
						// A CutPaper line inside the item node cuts after each ordinary item that
						// reaches it.
						if(type.equalsIgnoreCase("CutPaper")){
							sb.append(printCommands.getPartialCut());
						}
						else{
							if(receiptLineXmlNodeBean.isRedFont())
								sb.append(printCommands.getRedFontColor());
							else
								sb.append(printCommands.getBlackFontColor());
							if(receiptLineXmlNodeBean.isWhiteBlackReverseOn())
								sb.append(printCommands.getWhiteBlackReverseOn());
							else
								sb.append(printCommands.getWhiteBlackReverseOff());
							if(receiptLineXmlNodeBean.isAlignCenter())
								sb.append(printCommands.getCAlign());
							else if(receiptLineXmlNodeBean.isAlignLeft())
								sb.append(printCommands.getLAlign());
							else if(receiptLineXmlNodeBean.isAlignRight())
								sb.append(printCommands.getRAlign());
							
							// Only the first separator line prints for a course that is not
							// voided; entireDone blocks any second separator in the layout.
							if(menuItemWSBean.getWasCourseModifier()) {
								// course separator for a course that is not voided
								if((menuItemWSBean.getItemVoidDateAsLongField() == 0) && !entireDone) {
									// display order of the course is the bound for the other station items search
									int maxOrderNumber = menuItemWSBean.getDisplayOrder();
									
									// With other-station items present, the precourse window
									// reaches up to this course's display order, and the items
									// inside it print before the course separator.
									if(type.equalsIgnoreCase("SeparatorWithPrecourseOtherItems") && (otherStationItems != null)) {
										if(precourseInfo == null) {
											precourseInfo = new PrecourseOtherItemsInfo(Integer.MIN_VALUE, maxOrderNumber);
										}
										// Moves the upper bound to this course. getMenuItems has
										// already set the lower bound to the previous course, so
										// each separator lists only the items since the last one.
										precourseInfo.maxDisplayOrder = menuItemWSBean.getDisplayOrder();
										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), precourseInfo));
										sb.append(printCommands.getLF());
									}
									else{
										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
										sb.append(printCommands.getLF());
									}
									entireDone =  true;
								}
							}
							else{
								// other station items are printed from their own node on kitchen tickets
								if(isToKitchen && type.equalsIgnoreCase("OtherStationMenuItem"))
									continue;
								
								// Prints a combined count for item names that occur on more than
								// one line, as shown under getMenuItemCountOccurMap.
								if(type.equalsIgnoreCase("MenuItemCount")){
									// print the combined count once for items sharing the same name
									try{
										// Voided items never print a count, and any exception,
										// such as a null item name, is printed and skips only this
										// line.
										if(menuItemWSBean.getItemVoidDateAsLongField() == 0){
											if(mapCounts == null){
												mapCounts = getMenuItemCountOccurMap();
											}
											
											// The count array holds the summed quantity and the
											// line count. For example, two FRIES lines with
											// quantities 2 and 1 give [3, 2], so the first of them
											// prints 3.
											int[] intCounts =  mapCounts.get(menuItemWSBean.getMenuItemName().toUpperCase());
											if((intCounts != null) &&  (intCounts[1] > 1)) {
												sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean, intCounts[0]));
												sb.append(printCommands.getLF());
												
												// Removing the name makes later items with the same
												// name print no count within this node.
												mapCounts.remove(menuItemWSBean.getMenuItemName().toUpperCase());
											}
										}
									}
									catch (Exception e) {
										e.printStackTrace();
									}
								}
								// only for items with a seat
								else if(type.equalsIgnoreCase("MenuItemWithSeat")){
									// Seated items only. This variant and MenuItemNoSeat, MenuItem
									// and MenuItemTakeout all set entireDone, so only the first
									// variant that fits in layout order prints the item line.
									if(menuItemWSBean.isWasItemVoidedActionField() 
											|| (menuItemWSBean.getItemVoidDateAsLongField() != 0) 
											|| !(menuItemWSBean.getSeatNumber() > 0) 
											|| entireDone) {
										continue;
									}
									// On modified orders, new items (trans code 0) get the begin
									// marker when the header asks for the entire kitchen ticket.
									if(headerBean.isOrderModified()) {
										if((menuItemWSBean.getTransCode() == 0) && headerBean.getPrintEntireKitchenTicketOnMod()){
											sb.append(MessageFormat.format(itemModBeginTemplate, ViewUtils.getHhmmaaaDate(new Date(System.currentTimeMillis()))));
											sb.append(printCommands.getLF());
										}
									}
									sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
									sb.append(printCommands.getLF());
									entireDone =  true;
								}
								// only for items without a seat
								else if(type.equalsIgnoreCase("MenuItemNoSeat")){
									// Complement of MenuItemWithSeat: the item must be unvoided
									// and have seat zero or less.
									if(menuItemWSBean.isWasItemVoidedActionField() 
											|| (menuItemWSBean.getItemVoidDateAsLongField() != 0) 
											|| (menuItemWSBean.getSeatNumber() > 0) 
											|| entireDone) {
										continue;
									}
									if(headerBean.isOrderModified()) {
										if((menuItemWSBean.getTransCode() == 0) && headerBean.getPrintEntireKitchenTicketOnMod()){
											sb.append(MessageFormat.format(itemModBeginTemplate, ViewUtils.getHhmmaaaDate(new Date(System.currentTimeMillis()))));
											sb.append(printCommands.getLF());
										}
									}
									sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
									sb.append(printCommands.getLF());
									entireDone =  true;
								}
								else if(type.equalsIgnoreCase("MenuItem")){
									// Plain variant with no seat or order-type test, so it prints
									// any unvoided item that no earlier variant handled.
									if(menuItemWSBean.isWasItemVoidedActionField() 
											|| (menuItemWSBean.getItemVoidDateAsLongField() != 0) 
											|| entireDone) {
										continue;
									}
									if(headerBean.isOrderModified()) {
										if((menuItemWSBean.getTransCode() == 0) && headerBean.getPrintEntireKitchenTicketOnMod()){
											sb.append(MessageFormat.format(itemModBeginTemplate, ViewUtils.getHhmmaaaDate(new Date(System.currentTimeMillis()))));
											sb.append(printCommands.getLF());
										}
									}
									sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
									sb.append(printCommands.getLF());
									entireDone =  true;
								}
								// not shown for dine-in orders
								else if(type.equalsIgnoreCase("MenuItemTakeout")){
									// Skipped for dine-in orders, so the same layout can use it
									// for takeout and delivery.
									if(menuItemWSBean.isWasItemVoidedActionField() 
											|| (menuItemWSBean.getItemVoidDateAsLongField() != 0) 
											|| headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN 
											|| entireDone) {
										continue;
									}
									if(headerBean.isOrderModified()) {
										if((menuItemWSBean.getTransCode() == 0) && headerBean.getPrintEntireKitchenTicketOnMod()){
											sb.append(MessageFormat.format(itemModBeginTemplate, ViewUtils.getHhmmaaaDate(new Date(System.currentTimeMillis()))));
											sb.append(printCommands.getLF());
										}
									}
									sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
									sb.append(printCommands.getLF());
									entireDone =  true;
								}
								else if(type.equalsIgnoreCase("MenuItemDiscount")){
								}
								else if(type.equalsIgnoreCase("MenuItemVoided")){
									// we have an item voided reason and void date
									if((menuItemWSBean.getItemVoidDateAsLongField() > 0) && !headerBean.isOrderResend()){
										// Shown only for items with a void date, and never on
										// resend orders.
										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
										sb.append(printCommands.getLF());
										itemVoidedAndAlreadyShown = true;
									}
								}
								else if(type.startsWith("EAN13")){
									// Voided items and items without a barcode skip barcode lines;
									// an optional ",height" suffix is applied before the data.
									if(menuItemWSBean.getItemVoidDateAsLongField() != 0) {
										// don't print any barcodes when the menu item has been voided
										continue;
									}
									
									StringTokenizer st = new StringTokenizer(type, ",");
									String tok = st.nextToken();	// the type name itself
									
									// only manage the barcode if there is one
									if((menuItemWSBean.getBarCode() != null) &&
											(menuItemWSBean.getBarCode().trim().length() > 0)) {
										if(st.hasMoreTokens()) {
											tok = st.nextToken();
											sb.append(printCommands.getBarCodeHeight(Integer.valueOf(tok)));
										}
										
										// EAN13MenuItem prints the item's own trimmed barcode,
										// while EAN13TicketNumber prints the ticket code; each is
										// followed by a line feed and a style reset.
										if(type.equalsIgnoreCase("EAN13MenuItem")){
											sb.append(printCommands.getBarCodeEAN13());
											sb.append(menuItemWSBean.getBarCode().trim());
											// the Jaltevex needs a terminating zero after the barcode data
											if(printCommands instanceof ESCPOSJaltevex122CPrintFunctions) {
												sb.append(new String(new byte[]{0}));
											}
											sb.append(printCommands.getLF());
											sb.append(printCommands.getDefaults());
										}
										else if(type.equalsIgnoreCase("EAN13TicketNumber")){
											sb.append(printCommands.getBarCodeEAN13());
											sb.append(BarCodeUtils.getEAN13BarCode(headerBean.getTicketNumber()));
											// the Jaltevex needs a terminating zero after the barcode data
											if(printCommands instanceof ESCPOSJaltevex122CPrintFunctions) {
												sb.append(new String(new byte[]{0}));
											}
											sb.append(printCommands.getLF());
											sb.append(printCommands.getDefaults());
										}
										// Resets styles after any barcode line whose item has a
										// barcode, so the height setting does not affect the
										// following lines.
										sb.append(printCommands.getDefaults());
									}
								}
								else if(type.equalsIgnoreCase("MenuItemSeat")){
									// only for dine-in items with a seat
									if(menuItemWSBean.getItemVoidDateAsLongField() != 0
											|| headerBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN
											|| !(menuItemWSBean.getSeatNumber() > 0)) {
										continue;
									}
									// Prints unvoided dine-in items with a seat. Unlike the
									// item-line variants, it ignores entireDone, so it prints
									// alongside them.
									sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
									sb.append(printCommands.getLF());
								}

								else if(type.equalsIgnoreCase("EntireMenuModifierLabel")){

		 						}
								else if(type.equalsIgnoreCase("MenuItemNote")){
		 							// Notes are printed only for unvoided items with a non-blank
		 							// note, through the MenuItemNote text type.
		 							if((menuItemWSBean.getItemVoidDateAsLongField()) != 0)
		 								continue;
		 							
		 							String orderItemNote = menuItemWSBean.getItemNote();
									
		 							if((orderItemNote != null) &&
		 									(orderItemNote.trim().length() > 0)){
										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
										sb.append(printCommands.getLF());
		 							}
		 						}
		 						else if(type.equalsIgnoreCase("MenuItemWeight")){
		 							if((menuItemWSBean.getItemVoidDateAsLongField()) != 0)
		 								continue;
		 							
		 							double itemWeight = menuItemWSBean.getItemWeight();
		 							// Weighed items print their weight line only when no adjusted
		 							// price overrides it.
		 							if((itemWeight >= 0.0005d) && !(menuItemWSBean.getAdjustedPrice() > 0.00d)){
 										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), menuItemWSBean));
										sb.append(printCommands.getLF());
		 							}
		 						}
		 						else if(type.equalsIgnoreCase("EntireMenuModifiers")){
		 							// Prints every modifier through printModifier and then sets
		 							// firstHalfDone, which turns off the half label and half
		 							// modifier lines that come later in the layout for this item.
		 							if(itemVoidedAndAlreadyShown || (menuItemWSBean.getItemVoidDateAsLongField() == 0)) {
		 								printModifier(elements, menuItemWSBean, entireMenuModBean, firtsHalfModBean
		 										, secondHalfModBean, firtsHalfModLabelBean, secondHalfModLabelBean, sb);
										firstHalfDone = true;
		 							}
		 						}
		 						else if(type.contains("ModifierWrap")){
		 							// if itemVoidedAndAlreadyShown is true then go ahead and print this modifier
		 							if(itemVoidedAndAlreadyShown || (menuItemWSBean.getItemVoidDateAsLongField() == 0)){
			 							// ModifierWrap lines join the names of the modifiers in
			 							// one portion group, choosing the group from the words
			 							// Entire, 1stHalf or 2ndHalf in the line type.
			 							List<CloudCartModifierItemWSBean> vModifiers = null;
			 							// The Entire group is portion 0 followed by portion 2. If
			 							// only one of the lists exists it is used alone, and if
			 							// neither exists nothing prints.
			 							if(type.contains("Entire")) {
			 								List<CloudCartModifierItemWSBean> left = menuItemWSBean.getPortionModifiers(0);
			 								List<CloudCartModifierItemWSBean> right = menuItemWSBean.getPortionModifiers(2);
			 								if(left != null && right != null) {
			 									left.addAll(right);
			 									vModifiers = left;
			 								}
			 								else if(left == null && right != null) {
			 									vModifiers = right;
			 								}
			 								else {
			 									vModifiers = left;
			 								}
			 							}
			 							else if(type.contains("1stHalf")) {
			 								vModifiers = menuItemWSBean.getPortionModifiers(1);
			 							}
			 							else if(type.contains("2ndHalf")) {
			 								vModifiers = menuItemWSBean.getPortionModifiers(3);
			 							}
			 							
			 							if(vModifiers != null) {
			 								StringBuffer sbLine = new StringBuffer();
											// Only the first text node of the line is used. A copy
											// of it carries the joined text, and getReceiptText
											// receives two null args, so no item-specific branch
											// matches.
											ReceiptTextXmlNodeBean textBeanTemp = receiptLineXmlNodeBean.getChildren().get(0);
				 							
											int printedModCount = 0;
											int onLevel = 0;
											// Runs of the same level form one line. For example,
											// levels A0, B0, C1, D0 give the level 0 indent with
											// "A", the delimiter and "B", then one space, the
											// level 1 indent and "C", then the level 0 indent with
											// "D".
											for(CloudCartModifierItemWSBean mod: vModifiers) {
												if((!mod.isShowOnReceipt() && !forcePrintAllItems) 
														|| mod.getAttrAndModifierName() == null
														|| mod.getAttrAndModifierName().trim().length() == 0) {
													continue;
												}
												
												// modifiers of the same level are joined on one line;
												// a change of level sends the collected line off for printing
												
												if(mod.getLevel() != onLevel) {
													// we hit a new level
													// send this current data off for printing
													// make sure there is some text
													if(sbLine.length() > 0) {
														// A level change flushes the line gathered so far;
														// if nothing was gathered, for example when the
														// first modifier is already above level 0, nothing
														// is flushed.
														StringBuffer sbLevel = new StringBuffer();
														int levelPad = onLevel;
														for(int i = 0; i < levelPad; i++) {
															sbLevel.append(" ");
														}
														
														switch(onLevel) {
														case 0:
															sbLevel.append(STR_0_INDENT);
															break;
														case 1:
															sbLevel.append(STR_1_INDENT);
															break;
														case 2:
															sbLevel.append(STR_2_INDENT);
															break;	
														default:
															sbLevel.append(STR_DEF_INDENT);
														} 
														
														sbLevel.append(sbLine.toString());
														ReceiptTextXmlNodeBean text = textBeanTemp.copy();
														text.setContent(sbLevel.toString());
														text.adjustIndentation(onLevel);
														
														
														ArrayList<ReceiptTextXmlNodeBean> al = new ArrayList<ReceiptTextXmlNodeBean>();
														al.add(text);
														sb.append(getReceiptText(al, null, null));
														sb.append(printCommands.getLF());
														// The extra line feed follows the bundle setting
														// read at class load.
														if(BOOL_MOD_WRAP_LF) {
															sb.append(printCommands.getLF());
														}
														
														text.nullify();
														al.clear();
														sbLine = new StringBuffer();
													}
													// reset the level and line count
													onLevel = mod.getLevel();
													// Restarting the count keeps the delimiter from
													// leading the new line.
													printedModCount = 0;
												}
												
												
												// now start collecting new text into the empty line buffer
												if(printedModCount > 0) {
													sbLine.append(STR_MOD_WRAP_DELIM_FMT);
												}
												printedModCount++;
												sbLine.append(mod.getAttrAndModifierName().replace("''", "'"));
											}
											
											// Flushes the last gathered run, since no further
											// level change will trigger it.
											if(sbLine.length() > 0) {
												StringBuffer sbLevel = new StringBuffer();
												int levelPad = onLevel;
												for(int i = 0; i < levelPad; i++) {
													sbLevel.append(" ");
												}
												
												switch(onLevel) {
												case 0:
													sbLevel.append(STR_0_INDENT);
													break;
												case 1:
													sbLevel.append(STR_1_INDENT);
													break;
												case 2:
													sbLevel.append(STR_2_INDENT);
													break;	
												default:
													sbLevel.append(STR_DEF_INDENT);
												} 
												
												sbLevel.append(sbLine.toString());
												ReceiptTextXmlNodeBean text = textBeanTemp.copy();
												text.setContent(sbLevel.toString());
												text.adjustIndentation(onLevel);
												
												ArrayList<ReceiptTextXmlNodeBean> al = new ArrayList<ReceiptTextXmlNodeBean>();
												al.add(text);
												sb.append(getReceiptText(al, null, null));
												sb.append(printCommands.getLF());
												if(BOOL_MOD_WRAP_LF) {
													sb.append(printCommands.getLF());
												}
												
												text.nullify();
												al.clear();
											}
			 							}
		 							}
		 						}
		 						else if(type.equalsIgnoreCase("1stHalfModifierLabel")){
		 							// Prints the first-half label only when portion 1 has
		 							// modifiers and printModifier has not already run for this
		 							// item.
		 							if(itemVoidedAndAlreadyShown || (menuItemWSBean.getItemVoidDateAsLongField() == 0)) {
		 								if(!firstHalfDone){
		 									List<CloudCartModifierItemWSBean> vModifiers = menuItemWSBean.getPortionModifiers(1);
		 									if((vModifiers != null) && (vModifiers.size() > 0)){
		 										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren()));
		 										sb.append(printCommands.getLF());
		 									}
				 						}
		 							}
		 						}
		 						else if(type.equalsIgnoreCase("1stHalfModifier")){
		 							// Prints consecutive portion-1 modifiers starting at the
		 							// shared index, and stops at the first modifier in any other
		 							// portion.
		 							if((itemVoidedAndAlreadyShown || (menuItemWSBean.getItemVoidDateAsLongField() == 0)) && !firstHalfDone){
			 							// now process all of the modifiers for the 1st half up until the 
			 							// last one for the 1st half
		 								if((modifiersSize > 0) && (secondodHalfItemIndex < modifiersSize)) {
		 									int processPos = secondodHalfItemIndex;
		 									for(int i = processPos; i < modifiersSize; i++) {
		 										secondodHalfItemIndex++;
		 										CloudCartModifierItemWSBean mod = elements.get(i);
		 										if(mod.getSelectedPortion() == 1) {
	 												sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), mod, menuItemWSBean));
	 												sb.append(printCommands.getLF());
		 										}
		 										else {
		 											break;
		 										}
		 									}
		 								}
		 							}
		 						}
		 						else if(type.equalsIgnoreCase("2ndHalfModifierLabel")){

		 							// Prints the second-half label when portion 3 has modifiers,
		 							// with the same voided and firstHalfDone conditions as the
		 							// first-half label.
		 							if(itemVoidedAndAlreadyShown || (menuItemWSBean.getItemVoidDateAsLongField() == 0)) {
		 								if(!firstHalfDone){
		 									List<CloudCartModifierItemWSBean> vModifiers = menuItemWSBean.getPortionModifiers(3);
		 									if((vModifiers != null) && (vModifiers.size() > 0)){
		 										sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren()));
		 										sb.append(printCommands.getLF());
		 									}
		 								}
		 							}
		 						}
		 						else if(type.equalsIgnoreCase("2ndHalfModifier")){
		 							// Picks up from the shared index that the 1stHalfModifier
		 							// branch advanced and prints consecutive portion-3 modifiers.
		 							if((itemVoidedAndAlreadyShown || (menuItemWSBean.getItemVoidDateAsLongField() == 0)) && !firstHalfDone){
			 							// now process all of the modifiers for the 2nd half
		 								if(modifiersSize > 0){
		 									if(secondodHalfItemIndex < modifiersSize) {
			 									// continue from where the 1st half stopped
			 									for(int i = secondodHalfItemIndex; i < modifiersSize; i++) {
			 										secondodHalfItemIndex++;
			 										CloudCartModifierItemWSBean mod = elements.get(i);
			 										if(mod.getSelectedPortion() == 3) {
			 											sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren(), mod, menuItemWSBean));
			 											sb.append(printCommands.getLF());
			 										}
			 										else {
			 											break;
			 										}
			 									}
		 									}
		 								}
		 							}
		 						}
		 						else{
		 							// any other line type prints its text as is
		 							sb.append(getReceiptText(receiptLineXmlNodeBean.getChildren()));
									// Any other line type prints its text with no item arg, so
									// only the header-based and fixed text types resolve on it.
									sb.append(printCommands.getLF());
		 						}
							}
						}
					}
				}
			}
		}
		return sb.toString();
	}


	/**
	 * Prints all modifiers of one item in order, sending portion 1 to the first-half template,
	 * portion 3 to the second-half template and all others to the entire template. Each half label
	 * prints once per run.
	 */
	private void printModifier(VectorCloudCartModifierItemWSBean elements,
			CloudCartMenuItemWSBean menuItemWSBean,
			ReceiptLineXmlNodeBean entireMenuModBean,
			ReceiptLineXmlNodeBean firtsHalfModBean,
			ReceiptLineXmlNodeBean secondHalfModBean,
			ReceiptLineXmlNodeBean firtsHalfModLabelBean,
			ReceiptLineXmlNodeBean secondHalfModLabelBean,
			StringBuffer sb) {
		if((elements != null) && (elements.size() > 0)){
    		ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans;
    		// the half labels are printed once per run of half modifiers on a level
    		int previousModifierLevel = 0;
    		// For example, at one level, portions 1, 1, 3, 1 print the first-half label and two
    		// lines, the second-half label and one line, then the first-half label again before
    		// the last line.
    		boolean firstHalfLabelPrinted = false;
    		boolean secondHalfLabelPrinted = false;
			// Hidden modifiers are skipped unless forced, and they do not take part in the level
			// tracking.
			for(CloudCartModifierItemWSBean modItem: elements){ 
				if(!modItem.isShowOnReceipt() && !forcePrintAllItems)
					continue;
				// A change of level clears both label flags, so each level repeats its half
				// labels.
				if(previousModifierLevel != modItem.getLevel()){
					// we are on a new level => reset to allow a new label print
					previousModifierLevel = modItem.getLevel();
					firstHalfLabelPrinted = false;
					secondHalfLabelPrinted = false;
				}
				
				// The half label templates are read whenever their modifier template exists, so
				// the layout is expected to define both together.
				if(modItem.getSelectedPortion() == 1){
					if(firtsHalfModBean != null){
						if(!firstHalfLabelPrinted) {
							// now set the firsthalf to true since we are printing it now 
							// and we won't be in here again except on a new level
							firstHalfLabelPrinted = true;
							secondHalfLabelPrinted = false;
							// firsthalf modifier label that we are printing for the first time
							sb.append(getReceiptText(firtsHalfModLabelBean.getChildren()));
							sb.append(printCommands.getLF());
						}
						// now print all of the modifiers
						receiptTextXmlNodeBeans = firtsHalfModBean.getChildren();
	    				sb.append(getReceiptText(receiptTextXmlNodeBeans, modItem, menuItemWSBean));
	    				sb.append(printCommands.getLF());
					}
				}
				else if(modItem.getSelectedPortion() == 3){
					if(secondHalfModBean != null){
						if(!secondHalfLabelPrinted) {
							// now set the secondHalf to true since we are printing it now 
							// and we won't be in here again except on a new level
							secondHalfLabelPrinted = true;
							firstHalfLabelPrinted = false;
							// secondhalf modifier label that we are printing for the first time
							sb.append(getReceiptText(secondHalfModLabelBean.getChildren()));
							sb.append(printCommands.getLF());
						}
						
						receiptTextXmlNodeBeans = secondHalfModBean.getChildren();								
	    				sb.append(getReceiptText(receiptTextXmlNodeBeans, modItem, menuItemWSBean));
	    				sb.append(printCommands.getLF());
					}
				}
				else{
					// all others
					if(entireMenuModBean != null){
						// a printed entire modifier allows the half labels to print again
						firstHalfLabelPrinted = false;
						// An entire modifier clears both label flags, so the next half modifier
						// prints its label again.
						secondHalfLabelPrinted = false;
						receiptTextXmlNodeBeans = entireMenuModBean.getChildren();
						sb.append(getReceiptText(receiptTextXmlNodeBeans, modItem, menuItemWSBean));
						sb.append(printCommands.getLF());
					}
				}
			}
		}
	}
	
	
	/**
	 * Window of display orders, exclusive at both ends, used to list other-station items before a
	 * course separator. As an inner class it reads the enclosing otherStationItems.
	 */
	public class PrecourseOtherItemsInfo {
		private int minDisplayOrder = Integer.MIN_VALUE;
		private int maxDisplayOrder = Integer.MAX_VALUE;
		
		public PrecourseOtherItemsInfo(int minDisplayOrder, int maxDisplayOrder) {
			super();
			this.minDisplayOrder = minDisplayOrder;
			this.maxDisplayOrder = maxDisplayOrder;
		}
		
		/**
		 * For example, with separators at display orders 10 and 20 and other items at 5, 12 and
		 * 25, the first call returns the item at 5 and the second returns the item at 12, stopping
		 * at 25.
		 */
		public List<CloudCartMenuItemWSBean> getMenuItems(){
			List<CloudCartMenuItemWSBean> al = null;
			if(otherStationItems != null) {
				for(CloudCartMenuItemWSBean other: otherStationItems) {
					// Course modifiers and voided items never appear. Stopping at the first item
					// at or past the bound relies on otherStationItems being in ascending display
					// order.
					if(!other.getWasCourseModifier() && (other.getItemVoidDateAsLongField() == 0) 
							&& ((other.getDisplayOrder() > minDisplayOrder) && (other.getDisplayOrder() < maxDisplayOrder))){
						if(al == null) {
							al = new ArrayList<CloudCartMenuItemWSBean>(5);
						}
						al.add(other);
					}
					else if(other.getDisplayOrder() >= maxDisplayOrder) {
						// we should be at the end so no point is going any further to look
						break;
					}
				}
			}
			// The next call starts where this window ended, even when nothing matched or the list
			// is null.
			minDisplayOrder = maxDisplayOrder;
			return al;
		}
	}
	
	/**
	 * Maps each upper-cased item name to an array of [summed quantity, number of distinct lines].
	 * Names are compared in upper case, so "Fries" and "FRIES" share an entry.
	 */
	public Map<String, int[]> getMenuItemCountOccurMap() {
		Map<String, int[]> mapCountOccurs = new HashMap<String, int[]>(5, 1.0f);
		// we just need a set to avoid the multiplication of the counts when we encounter the child right after the parent
		Set<Integer> existingIds = new HashSet<Integer>(5, 1.f);
		
		if(lOrderEntities != null){
			// Items without a positive object ID are given ids from 100000 upward, so the
			// distinct-line check below can tell them apart; this changes the items themselves.
			int surrogateId = 100000;
			for(CloudCartMenuItemWSBean menuItem: this.lOrderEntities){
				
				// Bar chip sales and course modifiers are left out of the counts.
				if((!menuItem.getWasBarChipSale() && !menuItem.getWasCourseModifier())){
					if(menuItem.getObjectID() <= 0){
						menuItem.setObjectID(surrogateId);
						surrogateId++;
					}
					
					if(!mapCountOccurs.containsKey(menuItem.getMenuItemName().toUpperCase())){
						int[] intCountOccur = new int[]{menuItem.getQuantity(), 1};
						mapCountOccurs.put(menuItem.getMenuItemName().toUpperCase(), intCountOccur);
						existingIds.add(menuItem.getObjectID());
						
					}
					else{
						// An object ID that was already counted is not added again, so the same
						// item entry cannot double its quantity.
						if(!existingIds.contains(menuItem.getObjectID())){
							int[] intCounts = mapCountOccurs.get(menuItem.getMenuItemName().toUpperCase());
							intCounts[0] = intCounts[0] + menuItem.getQuantity();
							intCounts[1]++;
							existingIds.add(menuItem.getObjectID());
						}
					}
				}
			}
		}
		existingIds.clear();
		return mapCountOccurs;
	}
	
	/**
	 * Each comma-separated token is parsed as base 16 and becomes one character; for example,
	 * "41,42" gives 65 and 66, which is "AB". A token that is not hex throws
	 * NumberFormatException, and null or blank input returns an empty string.
	 */
	public String getHexValueFromDelimitedString(String commaDelimitedBinStrings){
		StringBuffer sb = new StringBuffer();
		if((commaDelimitedBinStrings != null) && (commaDelimitedBinStrings.trim().length() > 0)){
			StringTokenizer st = new StringTokenizer(commaDelimitedBinStrings, ",");
			while(st.hasMoreTokens()){
				sb.append(String.valueOf((char)Integer.parseInt(st.nextToken(), 16)));
			}
		}
		return sb.toString();
	}
	/**
	 * Repeats every child line for each customer credit redemption on the header, setting only
	 * alignment, with the redemption as args[0].
	 */
	private String getCreditRedemptionNode(CreditRedemptionXmlNodeBean creditXmlNode) {
		StringBuffer sb = new StringBuffer();
		ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans = creditXmlNode.getChildren();
		VectorCloudCustomerCreditRedemptionBean creditRedemBeans = this.headerBean.getCreditRedemptionBeans();
		if((receiptLineXmlNodeBeans != null) && (creditRedemBeans != null) && (creditRedemBeans.size() > 0)){
			for(CloudCustomerCreditRedemptionBean giftRedBean: creditRedemBeans) {
				for(ReceiptLineXmlNodeBean lineNodeBean: receiptLineXmlNodeBeans) {
					ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans = null;
					if(lineNodeBean.isAlignCenter())
						sb.append(printCommands.getCAlign());
					else if(lineNodeBean.isAlignLeft())
						sb.append(printCommands.getLAlign());
					else if(lineNodeBean.isAlignRight())
						sb.append(printCommands.getRAlign());
					receiptTextXmlNodeBeans = lineNodeBean.getChildren();
  					sb.append(getReceiptText(receiptTextXmlNodeBeans, giftRedBean));
  					sb.append(printCommands.getLF());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Same as the credit node, but for gift card redemptions.
	 */
	private String getGiftCertRedemptionNode(GiftCertsRedemptionXmlNodeBean giftCertXmlNode) {
		StringBuffer sb = new StringBuffer();
		ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans = giftCertXmlNode.getChildren();
		VectorCloudGiftCardRedemptionBean giftRedemBeans = this.headerBean.getGiftCardRedemptions();
		if((receiptLineXmlNodeBeans != null) && (giftRedemBeans != null) && (giftRedemBeans.size() > 0)){
			for(CloudGiftCardRedemptionBean giftRedBean: giftRedemBeans) {
				for(ReceiptLineXmlNodeBean lineNodeBean: receiptLineXmlNodeBeans) {
					ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans = null;
					if(lineNodeBean.isAlignCenter())
						sb.append(printCommands.getCAlign());
					else if(lineNodeBean.isAlignLeft())
						sb.append(printCommands.getLAlign());
					else if(lineNodeBean.isAlignRight())
						sb.append(printCommands.getRAlign());
					receiptTextXmlNodeBeans = lineNodeBean.getChildren();
  					sb.append(getReceiptText(receiptTextXmlNodeBeans, giftRedBean));
  					sb.append(printCommands.getLF());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Repeats every child line for each payment that has not been removed, with the payment as
	 * args[0].
	 */
	private String getPaymentsNode(PaymentsXmlNodeBean paymentsNodeBean) {
		StringBuffer sb = new StringBuffer();
		ArrayList<ReceiptLineXmlNodeBean> receiptLineXmlNodeBeans = paymentsNodeBean.getChildren();
		VectorPaymentsBean payments = this.headerBean.getPayments();
		if((receiptLineXmlNodeBeans != null) && (payments != null) && (payments.size() > 0)){
			for(PaymentsBean paymentBean: payments) {
				if(paymentBean.isPaymentRemoved())
					continue;
				for(ReceiptLineXmlNodeBean lineNodeBean: receiptLineXmlNodeBeans) {
					// skip the gratuity line for credit card payments without a tip and skip zero payments
					boolean notPrint = (paymentBean.isCreditCardPayment() && lineNodeBean.getType()
							.equalsIgnoreCase("CCGratuity")
								&& (paymentBean.getCcGratuity() <= 0.0005d));
					// Payments with an amount of exactly zero print no lines at all, and card
					// payments with a gratuity of 0.0005 or less skip only their CCGratuity line.
					if(notPrint || (paymentBean.getPaymentAmount() == 0d))
						continue;
					if(lineNodeBean.isAlignCenter())
						sb.append(printCommands.getCAlign());
					else if(lineNodeBean.isAlignLeft())
						sb.append(printCommands.getLAlign());
					else if(lineNodeBean.isAlignRight())
						sb.append(printCommands.getRAlign());
					ArrayList<ReceiptTextXmlNodeBean> receiptTextXmlNodeBeans = null;
					receiptTextXmlNodeBeans = lineNodeBean.getChildren();
  					sb.append(getReceiptText(receiptTextXmlNodeBeans, paymentBean));
  					sb.append(printCommands.getLF());
				}
			}
		}
		return sb.toString();
	}
}
