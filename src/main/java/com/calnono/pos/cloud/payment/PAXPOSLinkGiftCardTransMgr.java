/*
 * Runs gift card transactions on a PAX payment terminal through the POSLink library and turns each
 * terminal reply into an ECMCreditCardResponse. One shared instance sets up POSLink logging once.
 * Each public call then builds a fresh PosLink: on a PAX mobile device it comes from
 * POSLinkCreator, and elsewhere from an HTTP CommSetting parsed from a "host;port" string.
 * doGiftCardRequest sends a PaymentRequest keyed by the order transcode and sorts the reply into
 * failure, decline, possible duplicate or approval. For approvals it also reads the expiration
 * date from the reply's XML extension data.
 */
package com.calnono.pos.cloud.payment;

import android.util.Log;

import com.pax.poslink.CommSetting;
import com.pax.poslink.LogSetting;
import com.pax.poslink.ManageRequest;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.poslink.POSLinkCreator;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.GiftCardRequest;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PAXPOSLinkGiftCardTransMgr {

    /**
     * Shared formatter that always shows exactly two decimals with no grouping, so 1234.5 formats
     * as 1234.50 (decimal separator per default locale).
     */
    protected static final NumberFormat NUMFORMAT_2DIGITS;
    private static PAXPOSLinkGiftCardTransMgr singleton = null;
    /**
     * Drives the POSLink log switches in getInstance: any value above 0 turns logging on, 2
     * selects DEBUG and any other value ERROR.
     */
    private static int logLevel = 2; 	        // 0: off; 1: errors; 2: debug

    protected MobileResourceBundle rb;
    /**
     * True only when the resource "debug.ecm.output" reads "true" in any letter case, since the
     * Boolean string constructor treats every other value, including null, as false.
     */
    protected final boolean debugOn;

    static {
        NUMFORMAT_2DIGITS = NumberFormat.getNumberInstance();
        NUMFORMAT_2DIGITS.setMaximumFractionDigits(2);
        NUMFORMAT_2DIGITS.setMinimumFractionDigits(2);
        NUMFORMAT_2DIGITS.setGroupingUsed(false);
    }

    private PAXPOSLinkGiftCardTransMgr () {
        rb = MobileResources.getApplicationResources();
        debugOn = new Boolean(rb.getString("debug.ecm.output"));
    }

    /**
     * Lazily creates the instance on first call and configures POSLink logging only then, writing
     * to the app's private file poslink.log; later calls return the same object without touching
     * LogSetting.
     */
    public static PAXPOSLinkGiftCardTransMgr getInstance() {
        if(singleton == null) {
            singleton = new PAXPOSLinkGiftCardTransMgr();
            LogSetting.setLogMode((logLevel > 0));
            LogSetting.setLevel(logLevel == 2 ? LogSetting.LOGLEVEL.DEBUG : LogSetting.LOGLEVEL.ERROR);
            LogSetting.setOutputPath(OEZCloudPOSApplication.getAppContext().getFileStreamPath("poslink.log").getAbsolutePath());
        }
        return singleton;
    }
    
	/**
	 * Splits a "host;port" string at the first two ';' tokens into a two-element list [ip, port].
	 * For example, "hostname" with no ';' yields [hostname, 10009].
	 */
	private List<String> getIPPortInformation(String hostAndPort){
		String ip = "";
		String port = "";
		
		// A null input is treated as empty, giving ["", "10009"] instead of a tokenizer exception.
		if(hostAndPort == null) {
			hostAndPort = "";
		}

		StringTokenizer strtok = new StringTokenizer(hostAndPort,";");
		if (strtok.hasMoreTokens()) ip = strtok.nextToken();
		if (strtok.hasMoreTokens()) port = strtok.nextToken();
		// A missing or blank port falls back to 10009.
		if(port == null || port.trim().length() == 0) port = "10009";
		
		List<String> results = new ArrayList<String>(4);
		results.add(ip);
		results.add(port);
		
		return results;		
	}

    /**
     * The result depends only on demoMode: demo mode yields a success response without contacting
     * the device, otherwise null is returned.
     */
    protected ECMCreditCardResponse pinpadReset(String hostAndPort, long timeout, long finalTimeout,
                                                String posName, String posKey, String terminalID, boolean demoMode){
        if (debugOn){
            System.out.println("********************PAX PINPAD RESET********************");
        }

        // Let's reset now...
        if (demoMode) {
            // The started thread's run body is empty, so no device traffic happens before the
            // success response is returned.
            Thread endDemoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is sent to the device in demo mode
                }
            });
            endDemoThread.start();

            return ECMCreditCardResponse.getSuccessfullResponse();
        }
        return null;
    }
    
    /**
     * mode picks the POSLink transaction type (1, 2 or 3). The result is never null; every failure
     * path returns an unauthorized response carrying a message.
     */
    public ECMCreditCardResponse doGiftCardRequest(GiftCardRequest giftCardRequest, CloudCartOrderHeaderWSBean bean, String hostAndPort, int mode){
        PaymentRequest  request = null;
        PaymentResponse response = null;
        PosLink poslink = new PosLink();
    	// Rounding rather than truncating absorbs binary float error, e.g. 0.29 * 100.0 is
    	// 28.999999999999996, which rounds to 29 cents.
    	long paymentAmountCents = Math.round((giftCardRequest.getPaymentAmount() * 100.0));
    	double approvedAmountDbl = 0.0;
    	String responseCode = "";
        long orderTransCode = giftCardRequest.orderTranscode;
        ProcessTransResult resp;
        ECMCreditCardResponse cardResponse = null;

        // On a PAX mobile device the link comes from the on-device creator and hostAndPort is not
        // used; otherwise it must be a non-null "host;port" string for createCommunicationsLink.
        if(MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
            poslink = POSLinkCreator.createPoslink(OEZCloudPOSApplication.getAppContext());
        }
        else {
        	CommSetting commsetting = createCommunicationsLink(hostAndPort);
        	poslink.SetCommSetting(commsetting);
        }

        request = new PaymentRequest();

        request.TenderType = 6;
        
        // Any mode other than 1, 2 or 3 leaves TransType unset on the request.
        if(mode == 1){
        	request.TransType = 2;
        }
        else if(mode == 2){
        	request.TransType = 12;
        }
        else if(mode == 3){
        	request.TransType = 1;
        }

        request.Amount = String.valueOf(paymentAmountCents); // Amount of the transaction without the decimal
        request.TaxAmt = "0";        // Tax Amount without the decimal
        request.ClerkID = "1"; // Clerk ID

        request.InvNum = String.valueOf(orderTransCode);  		   // Invoice Number
        request.ECRRefNum = String.valueOf(orderTransCode);       // Reference Number

        // this is the order Transcode in the POS
        request.ECRTransID = String.valueOf(orderTransCode);             // Transaction ID
        request.OrigECRRefNum = String.valueOf(orderTransCode);
        // Only the remainder of the transcode is sent here, e.g. 12345 % 9000 gives 3345.
        request.OrigRefNum = String.valueOf(orderTransCode%9000);

        poslink.PaymentRequest = request;    // Set this property

        try {
            resp = poslink.ProcessTrans();
        }
        catch (Exception e) {
        	e.printStackTrace();
            e.printStackTrace();
            ECMCreditCardResponse error = ECMCreditCardResponse.getNewInvalidCardResponse();
            error.setReturnMessage("PROCESS: POSLink timeout, connection error, or other error");
            return error;
        }

        // Only an OK transport result reaches the reply parsing; a null result or any other code
        // goes to the else branch below.
        if(resp != null && (resp.Code == ProcessTransResult.ProcessTransResultCode.OK)) {
        	if (resp.Code == ProcessTransResult.ProcessTransResultCode.OK) {
                // Processed OK
                response = poslink.PaymentResponse;
                // An OK result with no PaymentResponse is reported as a failure rather than read,
                // since every later step dereferences response.
                if(response == null) {
                    ECMCreditCardResponse error = new ECMCreditCardResponse();
                    error.setAuthorized(false);
                    error.setReturnMessage("PR: POSLink timeout, connection error, or other error");
                    return error;
                }
                responseCode = response.ResultCode.trim();

                // Code 100011 triggers the duplicate check and, if no matching card is found,
                // continues to the approval path; any code other than 100011 and 000000 returns a
                // decline carrying the terminal's ResultTxt.
                if (responseCode.equals("100011")) {
                    try {
                        // The check runs only when the order already has payments. The last four
                        // digits are cut from the masked account number, so "123456789" gives
                        // "6789", while shorter values are kept whole.
                        if(bean != null && bean.getPayments() != null && bean.getPayments().size() > 0){
                            String last4Digits = response.BogusAccountNum;
                            if(last4Digits != null){
                                if(last4Digits.length() >= 4){
                                    last4Digits = last4Digits.substring(last4Digits.length() - 4);
                                }
                            }
                            else {
                                last4Digits = "";
                            }

                            for(CloudGiftCardRedemptionBean payment: bean.getGiftCardRedemptions()){
                                String cm = payment.getLast4Digits();
                                // A redemption matches only when its stored last four has at least
                                // four characters and equals the reply's exactly; the first match
                                // returns a possible-duplicate decline.
                                if(cm != null && cm.trim().length() >= 4 && cm.equals(last4Digits)){
                                    ECMCreditCardResponse error = new ECMCreditCardResponse();
                                    error.setAuthorized(false);
                                    error.setReturnMessage(rb.getString("cc.error.possible.duplicate"));
                                    return error;
                                }
                            }
                        }
                    }
                    catch(Exception e){
                        // A failure inside the duplicate check is only logged, and processing
                        // falls through to approval.
                        Log.e("Duplicate Check", "Duplicate check failed", e);
                    }
                }
                else if (!responseCode.equals("000000")) {
        			ECMCreditCardResponse declinedResponse = new ECMCreditCardResponse();
        	        declinedResponse.setAuthorized(false);
        	        declinedResponse.setReturnMessage(response.ResultTxt);
                    return declinedResponse;
                }

        		// We have to approve if we get here
        		cardResponse = new ECMCreditCardResponse();

        		// The approval marks the payment both authorized and captured, and uses the order
        		// transcode as its invoice number.
        		cardResponse.setAuthorized(true);
		        cardResponse.setCaptured(true);
		        cardResponse.setReturnCD(response.ResultCode);
		        cardResponse.setReturnMessage(response.Message);
			    cardResponse.setOrderReferenceID("");

		        cardResponse.setMBRefNo(response.RefNum);
		        cardResponse.setInvoiceNo(String.valueOf(orderTransCode));
		        // ApprovedAmount arrives in cents without a decimal, for example "1500" becomes
		        // 15.0. An approval that carries no amount (missing or blank) is taken for the
		        // amount asked.
		        approvedAmountDbl = (response.ApprovedAmount == null || response.ApprovedAmount.trim().length() == 0 ? paymentAmountCents : Double.valueOf(response.ApprovedAmount)) / 100;
		        // The same two-digit value is stored as captured, purchase and total authorized
		        // amount.
		        approvedAmountDbl = ViewUtils.getFormattedNumber2Digits(approvedAmountDbl);
		        cardResponse.setCapturedAmount(String.valueOf(approvedAmountDbl));
		        cardResponse.setPurchaseAmount(String.valueOf(approvedAmountDbl));
		        cardResponse.setTotalAuthorizedAmount(String.valueOf(approvedAmountDbl));
		        // Approval is flagged partial when the requested amount exceeds the approved one
		        // by more than 0.0009. For example, 20.00 requested against 15.00 approved gives a
		        // diff of 5.0, so it is partial, while float noise below the threshold is ignored.
		        if(giftCardRequest.getPaymentAmount() > approvedAmountDbl){
		        	double diff = giftCardRequest.getPaymentAmount() - approvedAmountDbl;
		        	if(diff > 0.0009){
		        		cardResponse.setPartialAP(true);
		        	}
		        }
                cardResponse.setMBAuthCode(response.AuthCode);    // Authorization Code

                Document doc = null;
                String expdate = "";
                // If ExtData fails to parse, doc is null and the lookup below throws; the catch
                // then leaves the expiration date as an empty string.
                doc = getDocument(response.ExtData);
                try {
                    expdate = String.valueOf(getNodeValue(doc, "ExpDate"));				// Expiration Date
                } catch (Exception ex) {
                    System.err.println("Expiration Date");
                    ex.printStackTrace();
                }
                cardResponse.setExpDate(expdate);
                
		        // Get the last four of the card
	            String last4Digits = response.BogusAccountNum;
	            // Same last-four extraction as the duplicate check: a null account number becomes
	            // "", and values shorter than four characters are kept whole.
	            if(last4Digits != null){
	            	if(last4Digits.length() >= 4){
	            		last4Digits = last4Digits.substring(last4Digits.length() - 4);
	            	}
	            }
	            else {
	            	last4Digits = "";
	            }
	            
                cardResponse.setLast4Digits(last4Digits);
		    
                
                cardResponse.setMBAcqRefData("");
                cardResponse.setMBProcessData("");
                    
        	}        	
        }
        else {
        	// A null result gets a fixed "PTR" message; otherwise the message comes from the
        	// POSLink result itself.
        	cardResponse = new ECMCreditCardResponse();
             cardResponse.setAuthorized(false);
             if(resp == null) {
                 cardResponse.setReturnMessage("PTR: POSLink timeout, connection error, or other error");
             }
             else {
            	 cardResponse.setReturnMessage(resp.Msg);
             }
        }

        
        return cardResponse;
    }

    /**
     * The connection type follows the device: AIDL on a PAX mobile device, otherwise HTTP to the
     * parsed host and port. Unlike getIPPortInformation, a missing port stays empty with no
     * default.
     */
    private CommSetting createCommunicationsLink(String hostAndPort){
   	
       	String ip = "";
    	String port = "";
    	
        // StringTokenizer throws on a null string, so callers on non-PAX devices must pass a host
        // value.
        StringTokenizer strtok = new StringTokenizer(hostAndPort,";");
        if(strtok.hasMoreTokens()) ip = strtok.nextToken();
        if(strtok.hasMoreTokens()) port = strtok.nextToken();
    
        CommSetting commsetting = new CommSetting();
        
        if(MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
	        commsetting.setType("AIDL");
	        commsetting.setMacAddr("");
			commsetting.setEnableProxy(false);
        }
        else {
	        commsetting.setType("HTTP");
	        commsetting.setDestIP(ip);
	        commsetting.setDestPort(port);
        }
        // The same timeout value applies to both connection types.
        commsetting.setTimeOut("75000");
        
        return commsetting;
    }

    /**
     * Builds the link the same way as doGiftCardRequest and returns the terminal's reported status
     * code unchanged.
     */
    public int getTerminalStatus(String hostAndPort){
        PosLink poslink = new PosLink();
        
        if(MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
            poslink = POSLinkCreator.createPoslink(OEZCloudPOSApplication.getAppContext());
        }
        else {
        	CommSetting commsetting = createCommunicationsLink(hostAndPort);
        	poslink.SetCommSetting(commsetting);
        }

    	return poslink.GetReportedStatus();
    }

    /**
     * Sends a manage request of type 8 with CVV prompting off. It returns true whatever the
     * terminal answers, because the ProcessTrans result is not examined.
     */
    public boolean cancelTransaction(String hostAndPort){
        PosLink poslink = new PosLink();
        
        if(MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
            poslink = POSLinkCreator.createPoslink(OEZCloudPOSApplication.getAppContext());
        }
        else {
	        CommSetting commsetting = createCommunicationsLink(hostAndPort);
	        poslink.SetCommSetting(commsetting);
        }
        
        ManageRequest manageRequest = new ManageRequest();
        manageRequest.TransType = 8;
        manageRequest.CVVPrompt = "0";
        poslink.ManageRequest = manageRequest;

        poslink.ProcessTrans();
    	return true;
    }

	/**
	 * Returns null when the input cannot be parsed; every parser error is logged, not thrown.
	 */
	private static Document getDocument(String xmlStr) {
		Document returIndoc = null;
		InputStream is = null;
		StringBuffer sb = new StringBuffer();
		// Wrapping the fragment in one Context root lets several sibling tags, as in POSLink
		// extension data, parse as a single well-formed document.
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><Context>");
		sb.append(xmlStr);
		sb.append("</Context>");

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setIgnoringElementContentWhitespace(true);
		dbf.setIgnoringComments(true);
		dbf.setIgnoringElementContentWhitespace(true);
		DocumentBuilder db = null;
		try {
			is = new ByteArrayInputStream(sb.toString().getBytes());
			db = dbf.newDocumentBuilder();
			returIndoc = db.parse(is);
		} catch (SAXException e) {
			Exception te = e.getException();
			if (te != null) {
                Log.e("PAX Error 1: ", te.getMessage());
			}
            else {
                Log.e("PAX Error 1: ", e.getMessage());
			}
		} catch (ParserConfigurationException e) {
            Log.e("PAX Error 2: ", e.getMessage());
		} catch (IOException e) {
            Log.e("PAX Error 3: ", e.getMessage());
		} finally {
			// The byte stream is closed in every outcome, and a close failure is only logged.
			try {
				if (is != null) {
					is.close();
					is = null;
				}
			} catch (IOException e2) {
                Log.e("PAX Error 4: ", e2.getMessage());
			}
		}
		return returIndoc;
	}
    
    /**
     * Reads the text of the first element with the given tag name, or "" when the tag is absent or
     * empty; a null document throws a NullPointerException.
     */
    private static String getNodeValue(Document returIndoc, String propName) {
        String ret = "";
        NodeList nl = returIndoc.getElementsByTagName(propName);
        if (nl != null && nl.getLength() > 0) {
            NodeList nodelist = nl.item(0).getChildNodes();
            // Only the first child node is read, so an element whose content is split across
            // several child nodes returns just the first part.
            if (nodelist.getLength() > 0) ret = ((nodelist.item(0)).getNodeValue());
        }
        return ret;
    }	

	public static void main(String[] args) {
	
	}

}
