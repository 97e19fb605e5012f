/*
 * Turns the app's card requests into POSLink PaymentRequest, BatchRequest and ManageRequest
 * objects, and reads the terminal's answers back into the app's ECM response beans. Each operation
 * builds a request, gets a PosLink for the terminal info from createPosLink, and runs it through
 * process. It treats a missing or non-OK ProcessTransResult as a transport failure, and otherwise
 * compares the trimmed ResultCode with APPROVED. The single instance keeps only lastTerminalInfo
 * between calls, written by every createPosLink, so cancelTransaction resets whichever terminal
 * was addressed last.
 */
package com.calnono.pos.cloud.payment;

import android.util.Log;

import com.pax.poslink.BatchRequest;
import com.pax.poslink.BatchResponse;
import com.pax.poslink.CommSetting;
import com.pax.poslink.ManageRequest;
import com.pax.poslink.ManageResponse;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.poslink.POSLinkCreator;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * Drives the PAX card terminal (payment driver 3) through POSLink for credit cards: sales, tip
 * adjustments, refunds, voids, tokens, batch close and terminal management. The terminal is named
 * by "deviceID;terminalMac" (the station's cloud device id and the terminal's MAC address, by
 * which POSLink finds it on the LAN; a device id that is an IPv4 address is also used as the
 * address); a PAX handheld talks to its own terminal app. Amounts go to the terminal as whole
 * cents. A sale copies the terminal's answer into the request's clientTerminal fields, which the
 * callers then forward to the cloud.
 */
public class PAXPOSLinkCreditCardTransMgr {

    // POSLink codes
    private static final int TENDER_CREDIT = 1;
    /**
     * TransType values for PaymentRequest, paired with TENDER_CREDIT as the tender type.
     */
    private static final int TRANS_AUTH = 1;
    private static final int TRANS_SALE = 2;
    private static final int TRANS_RETURN = 3;
    private static final int TRANS_ADJUST = 10;
    private static final int TRANS_VOID_SALE = 15;
    /**
     * TransType values for ManageRequest: INIT answers with the serial number, SETVAR writes one
     * variable and RESET returns the terminal to idle.
     */
    private static final int MANAGE_INIT = 1;
    private static final int MANAGE_SETVAR = 3;
    private static final int MANAGE_RESET = 8;
    /**
     * Used with EDCType TENDER_CREDIT, so only the credit batch is closed.
     */
    private static final int BATCH_CLOSE = 1;
    /**
     * Compared with the ResultCode after trimming; a null ResultCode counts as "" and so is never
     * approved.
     */
    private static final String APPROVED = "000000";

    /**
     * Created lazily under the class lock by getInstance, so every caller shares one
     * lastTerminalInfo.
     */
    private static PAXPOSLinkCreditCardTransMgr singleton = null;

    /** terminal of the last request, used by cancelTransaction */
    private String lastTerminalInfo;

    private PAXPOSLinkCreditCardTransMgr() {
    }

    public static synchronized PAXPOSLinkCreditCardTransMgr getInstance() {
        if (singleton == null) {
            singleton = new PAXPOSLinkCreditCardTransMgr();
        }
        return singleton;
    }

    /**
     * Charges the card presented on the terminal. The amount is the request's payment amount, or
     * its amount due when useAmountDue is set (or no payment amount is given). A stored card token
     * of the request is charged instead when present. A card keyed at the station (cardNumber and
     * expDate, or the request's locally captured card of a keyed sale) is sent to the terminal for
     * manual entry.
     */
    public ECMCreditCardResponse doSale(CreditCardRequest ccRequest, String cardNumber, String expDate, CloudCartOrderHeaderWSBean header, boolean useAmountDue) {
        // The amount due is used when asked for or when no positive payment amount is given.
        // Example: paymentAmount 0 and amountDue 25.50 gives 25.50, sent as "2550".
        double amount = (useAmountDue || ccRequest.paymentAmount <= 0) ? ccRequest.amountDue : ccRequest.paymentAmount;
        // The order header's transaction code wins over the request's. It becomes both the invoice
        // and the ECR reference of the sale.
        long transCode = (header != null) ? header.getTransCode() : ccRequest.orderTranscode;

        PaymentRequest request = newPaymentRequest(TRANS_SALE, amount, transCode);
        // Only one source of card data goes into ExtData, in this order: the stored token, then
        // the card keyed at the station, then the request's locally captured keyed card. With none
        // of them, the terminal reads the card itself.
        if (ccRequest.isCCTokenPresent() && ccRequest.clientTerminalCCToken != null) {
            request.ExtData = "<Token>" + ccRequest.clientTerminalCCToken + "</Token>";
        }
        else if (cardNumber != null && cardNumber.length() > 0) {
            request.ExtData = "<AcctNum>" + cardNumber + "</AcctNum>" + (expDate == null ? "" : "<ExpDate>" + expDate + "</ExpDate>");
        }
        else if (ccRequest.isManualKeyedTransaction && ccRequest.clientTermLocalPAN != null) {
            request.ExtData = "<AcctNum>" + ccRequest.clientTermLocalPAN + "</AcctNum>" + (ccRequest.clientTermEXP == null ? "" : "<ExpDate>" + ccRequest.clientTermEXP + "</ExpDate>");
        }

        PosLink poslink = createPosLink(ccRequest.otherInformation);
        poslink.PaymentRequest = request;
        ProcessTransResult result = process(poslink);
        PaymentResponse response = poslink.PaymentResponse;
        // No answer, a non-OK result or a missing response all end here, before any clientTerminal
        // field of the request is touched.
        if (!isOK(result) || response == null) {
            return timedOutResponse(result);
        }

        // The terminal's fields are copied into the request before the approval check. A declined
        // sale still carries its result code and texts back to the caller.
        String code = response.ResultCode == null ? "" : response.ResultCode.trim();
        ccRequest.clientTerminalResultCode = response.ResultCode;
        ccRequest.clientTerminalResultTxt = response.ResultTxt;
        ccRequest.clientTerminalMessage = response.Message;
        ccRequest.clientTerminalReturnMessage = response.ResultTxt;
        ccRequest.clientTerminalRequestAmount = amount;
        ccRequest.clientTerminalECRRefNum = request.ECRRefNum;
        ccRequest.clientTerminalExtData = response.ExtData;
        // A decline reports ResultTxt as its message, while an approval reports Message instead.
        if (!code.equals(APPROVED)) {
            ECMCreditCardResponse declined = new ECMCreditCardResponse();
            declined.setAuthorized(false);
            declined.setReturnCD(response.ResultCode);
            declined.setReturnMessage(response.ResultTxt);
            return declined;
        }

        // ApprovedAmount comes back in whole cents, and cents converts it to dollars for both the
        // request and the response.
        double approved = cents(response.ApprovedAmount);
        String last4 = last4(response.BogusAccountNum);
        ccRequest.clientTerminalApprovedAmount = approved;
        ccRequest.clientTerminalAuthCode = response.AuthCode;
        ccRequest.clientTerminalBogusAccountNum = response.BogusAccountNum;
        ccRequest.clientTerminalRefNo = response.RefNum;
        ccRequest.clientTerminalMBRefNo = response.RefNum;
        String token = extValue(response.ExtData, "Token");
        // A stored token is replaced only when the terminal returns a new, non-empty one.
        if (token.length() > 0) {
            ccRequest.clientTerminalCCToken = token;
        }

        ECMCreditCardResponse cardResponse = new ECMCreditCardResponse();
        cardResponse.setAuthorized(true);
        cardResponse.setCaptured(true);
        cardResponse.setReturnCD(response.ResultCode);
        cardResponse.setReturnMessage(response.Message);
        cardResponse.setOrderReferenceID(response.RefNum);
        cardResponse.setMBRefNo(response.RefNum);
        cardResponse.setMBAuthCode(response.AuthCode);
        cardResponse.setInvoiceNo(String.valueOf(transCode));
        cardResponse.setCapturedAmount(approved);
        cardResponse.setPurchaseAmount(approved);
        cardResponse.setTotalAuthorizedAmount(approved);
        // The sale is marked as a partial approval when the terminal approved less than was asked.
        // Example: asked 20.00, approved 15.00, so 5.00 > 0.0009 and the approval is partial. The
        // small threshold absorbs double rounding when the two amounts are equal.
        cardResponse.setPartialAP(amount - approved > 0.0009);
        cardResponse.setLast4Digits(last4);
        cardResponse.setExpDate(extValue(response.ExtData, "ExpDate"));
        cardResponse.setCardHolderName(extValue(response.ExtData, "CardHolder"));
        cardResponse.setMBAcqRefData("");
        cardResponse.setMBProcessData("");
        return cardResponse;
    }

    /**
     * Adjusts the tip of an earlier sale (by the terminal reference number of that sale) to
     * gratuityAmount.
     */
    public ECMCreditCardResponse doCaptureAdjustment(CreditCardSaleBean ccSaleBean, double gratuityAmount, String terminalInfo) {
        PaymentRequest request = newPaymentRequest(TRANS_ADJUST, gratuityAmount, ccSaleBean.orderTranscode);
        // Prefers the sale's orderReferenceID, which doSale fills from the terminal's RefNum, and
        // falls back to mbRefNo when it is null or empty.
        request.OrigRefNum = (ccSaleBean.orderReferenceID != null && ccSaleBean.orderReferenceID.length() > 0) ? ccSaleBean.orderReferenceID : ccSaleBean.mbRefNo;

        PosLink poslink = createPosLink(terminalInfo);
        poslink.PaymentRequest = request;
        ProcessTransResult result = process(poslink);
        PaymentResponse response = poslink.PaymentResponse;
        if (!isOK(result) || response == null) {
            return timedOutResponse(result);
        }

        ECMCreditCardResponse cardResponse = new ECMCreditCardResponse();
        cardResponse.setReturnCD(response.ResultCode);
        if (!APPROVED.equals(response.ResultCode == null ? "" : response.ResultCode.trim())) {
            cardResponse.setAuthorized(false);
            cardResponse.setReturnMessage(response.ResultTxt);
            return cardResponse;
        }
        cardResponse.setAuthorized(true);
        cardResponse.setCaptured(true);
        cardResponse.setReturnMessage(response.Message);
        cardResponse.setMBRefNo(response.RefNum);
        cardResponse.setMBAuthCode(response.AuthCode);
        // For an adjustment the approved amount is the new tip, so it is reported as the gratuity.
        cardResponse.setGratuityAmount(cents(response.ApprovedAmount));
        return cardResponse;
    }

    /**
     * Returns the refund amount of the request (its payment amount when no refund amount is
     * set) to the card presented, or to the stored card token when one is given.
     */
    public ECMCreditCardResponse doIssueRefund(CreditCardRequest ccRequest, String ccToken, String expDate, String cvv, String cardType) {
        // A refund amount of zero or less means the payment amount is refunded.
        double amount = ccRequest.refundAmount > 0 ? ccRequest.refundAmount : ccRequest.paymentAmount;
        PaymentRequest request = newPaymentRequest(TRANS_RETURN, amount, ccRequest.orderTranscode);
        // Without a token, no card data is sent and the terminal reads the card presented.
        if (ccToken != null && ccToken.length() > 0) {
            request.ExtData = "<Token>" + ccToken + "</Token>" + (expDate == null ? "" : "<ExpDate>" + expDate + "</ExpDate>");
        }

        PosLink poslink = createPosLink(ccRequest.otherInformation);
        poslink.PaymentRequest = request;
        ProcessTransResult result = process(poslink);
        PaymentResponse response = poslink.PaymentResponse;
        if (!isOK(result) || response == null) {
            return timedOutResponse(result);
        }

        ECMCreditCardResponse cardResponse = new ECMCreditCardResponse();
        cardResponse.setReturnCD(response.ResultCode);
        if (!APPROVED.equals(response.ResultCode == null ? "" : response.ResultCode.trim())) {
            cardResponse.setAuthorized(false);
            cardResponse.setReturnMessage(response.ResultTxt);
            return cardResponse;
        }
        double approved = cents(response.ApprovedAmount);
        cardResponse.setAuthorized(true);
        cardResponse.setReturnMessage(response.Message);
        cardResponse.setMBRefNo(response.RefNum);
        cardResponse.setMBAuthCode(response.AuthCode);
        cardResponse.setCapturedAmount(approved);
        cardResponse.setPurchaseAmount(approved);
        cardResponse.setLast4Digits(last4(response.BogusAccountNum));
        return cardResponse;
    }

    /**
     * Voids the sale whose terminal reference number the request carries (clientTerminalMBRefNo).
     */
    public ECMCreditCardVoidResponse doAuthVoid(CreditCardRequest ccRequest) {
        PaymentRequest request = newPaymentRequest(TRANS_VOID_SALE, 0, ccRequest.orderTranscode);
        // Clears the amount that newPaymentRequest filled in. The sale to void is named only by
        // OrigRefNum.
        request.Amount = null;
        request.OrigRefNum = ccRequest.clientTerminalMBRefNo;

        PosLink poslink = createPosLink(ccRequest.otherInformation);
        poslink.PaymentRequest = request;
        ProcessTransResult result = process(poslink);
        PaymentResponse response = poslink.PaymentResponse;

        // Starts as not deleted and not present; only an approved answer flips both flags.
        ECMCreditCardVoidResponse voidResponse = new ECMCreditCardVoidResponse(false, false);
        if (!isOK(result) || response == null) {
            // A transport failure leaves the return code unset and puts POSLink's message, or a
            // fixed text, into the response.
            voidResponse.setReturnMessage(result == null ? "POSLink timeout, connection error, or other error" : result.Msg);
            return voidResponse;
        }
        voidResponse.setReturnCD(response.ResultCode);
        voidResponse.setReturnMessage(response.ResultTxt);
        if (APPROVED.equals(response.ResultCode == null ? "" : response.ResultCode.trim())) {
            voidResponse.setDeleted(true);
            voidResponse.setSalePresent(true);
            voidResponse.clientTerminalExtData = response.ExtData == null ? "" : response.ExtData;
        }
        return voidResponse;
    }

    /**
     * Reads the card presented on the terminal into a card token (a small authorisation asking
     * the terminal for a token), for saving on the customer.
     */
    public ECMCreditCardTokenRequestResponse doTokenize(CreditCardRequest ccRequest) {
        // An authorisation for the request's payment amount, with TokenRequest set in ExtData so
        // the terminal returns a token.
        PaymentRequest request = newPaymentRequest(TRANS_AUTH, ccRequest.paymentAmount, ccRequest.orderTranscode);
        request.ExtData = "<TokenRequest>1</TokenRequest>";

        PosLink poslink = createPosLink(ccRequest.otherInformation);
        poslink.PaymentRequest = request;
        ProcessTransResult result = process(poslink);
        PaymentResponse response = poslink.PaymentResponse;

        ECMCreditCardTokenRequestResponse tokenResponse = new ECMCreditCardTokenRequestResponse();
        if (!isOK(result) || response == null) {
            tokenResponse.returnMessage = result == null ? "POSLink timeout, connection error, or other error" : result.Msg;
            return tokenResponse;
        }
        tokenResponse.returnCD = response.ResultCode;
        if (!APPROVED.equals(response.ResultCode == null ? "" : response.ResultCode.trim())) {
            tokenResponse.returnMessage = response.ResultTxt;
            return tokenResponse;
        }
        tokenResponse.authorized = true;
        tokenResponse.returnMessage = response.Message;
        // The token, expiry date and cardholder name come from ExtData tags, and each is "" when
        // its tag is absent.
        tokenResponse.tokenCCValue = extValue(response.ExtData, "Token");
        tokenResponse.tokenCCLast4Digits = last4(response.BogusAccountNum);
        tokenResponse.tokenCCExpDate = extValue(response.ExtData, "ExpDate");
        tokenResponse.tokenCCCardHolderName = extValue(response.ExtData, "CardHolder");
        return tokenResponse;
    }

    /**
     * Closes the terminal's credit batch and reports its totals.
     */
    public ECMCreditCardBatchResponse doBatch(String terminalInfo) {
        BatchRequest request = new BatchRequest();
        request.TransType = BATCH_CLOSE;
        request.EDCType = TENDER_CREDIT;

        PosLink poslink = createPosLink(terminalInfo);
        poslink.BatchRequest = request;
        ProcessTransResult result = process(poslink);
        BatchResponse response = poslink.BatchResponse;

        ECMCreditCardBatchResponse batchResponse = new ECMCreditCardBatchResponse();
        if (!isOK(result) || response == null) {
            batchResponse.setAuthorized(false);
            batchResponse.setReturnMessage(result == null ? "POSLink timeout, connection error, or other error" : result.Msg);
            return batchResponse;
        }
        batchResponse.setReturnCD(response.ResultCode);
        batchResponse.setReturnMessage(response.ResultTxt);
        // The totals below are filled in even when the close was not approved.
        batchResponse.setAuthorized(APPROVED.equals(response.ResultCode == null ? "" : response.ResultCode.trim()));
        // A count that MobileUtils.isANumber rejects is reported as 0 payments.
        batchResponse.setNumberOfPayments(MobileUtils.isANumber(response.CreditCount) ? Integer.parseInt(response.CreditCount) : 0);
        batchResponse.setPaymentTotal(cents(response.CreditAmount));
        batchResponse.setMerchantBankBatchID(response.BatchNum);
        return batchResponse;
    }

    /**
     * @return the terminal's serial number, or null when the terminal does not answer
     */
    public String getPaxSerialNumber(CreditCardRequest ccRequest) {
        ManageRequest request = new ManageRequest();
        request.TransType = MANAGE_INIT;

        PosLink poslink = createPosLink(ccRequest.otherInformation);
        poslink.ManageRequest = request;
        ProcessTransResult result = process(poslink);
        ManageResponse response = poslink.ManageResponse;
        // Both a transport failure and a missing response give null.
        return (isOK(result) && response != null) ? response.SN : null;
    }

    /**
     * Sets the terminal's configuration variables, one request per name and value.
     */
    public void setVAR(Map<String, String> keyValues, String terminalInfo) {
        // One request per entry; a failure is logged and the loop goes on, so the caller is not
        // told which variables were set. An empty map sends nothing.
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            ManageRequest request = new ManageRequest();
            request.TransType = MANAGE_SETVAR;
            request.VarName = entry.getKey();
            request.VarValue = entry.getValue();

            PosLink poslink = createPosLink(terminalInfo);
            poslink.ManageRequest = request;
            ProcessTransResult result = process(poslink);
            if (!isOK(result)) {
                Log.e("PAX setVAR", entry.getKey() + ": " + (result == null ? "no answer" : result.Msg));
            }
        }
    }

    /**
     * Returns the terminal to its idle screen, ending a transaction waiting there.
     *
     * @return true when the terminal answered
     */
    public boolean resetTerminal(String terminalInfo) {
        ManageRequest request = new ManageRequest();
        request.TransType = MANAGE_RESET;
        request.CVVPrompt = "0";

        PosLink poslink = createPosLink(terminalInfo);
        poslink.ManageRequest = request;
        return isOK(process(poslink));
    }

    /**
     * Stops the transaction running on the terminal of the last request.
     */
    public void cancelTransaction() {
        // Without a known terminal the reset is skipped, except on a PAX handheld, where
        // createPosLink ignores the terminal info and always reaches the device's own terminal
        // app.
        if (lastTerminalInfo != null || MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
            resetTerminal(lastTerminalInfo);
        }
    }

    private PaymentRequest newPaymentRequest(int transType, double amount, long transCode) {
        PaymentRequest request = new PaymentRequest();
        request.TenderType = TENDER_CREDIT;
        request.TransType = transType;
        // The amount is sent as whole cents, rounded half up. Example: 12.345 becomes
        // Math.round(1234.5) = 1235, sent as "1235".
        request.Amount = String.valueOf(Math.round(amount * 100.0));
        request.TaxAmt = "0";
        request.ClerkID = "1";
        request.InvNum = String.valueOf(transCode);
        // The transaction code serves as both invoice number and ECR reference. The current time
        // in milliseconds gives each request its own ECRTransID.
        request.ECRRefNum = String.valueOf(transCode);
        request.ECRTransID = String.valueOf(System.currentTimeMillis());
        return request;
    }

    private PosLink createPosLink(String terminalInfo) {
        // Recorded before the handheld branch, so cancelTransaction also knows the last target on
        // a handheld.
        lastTerminalInfo = terminalInfo;
        if (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
            return POSLinkCreator.createPoslink(OEZCloudPOSApplication.getAppContext());
        }

        String deviceID = "";
        String mac = "";
        // Missing parts stay "". Example: "D1" alone gives deviceID "D1" and an empty MAC, and
        // null gives both empty.
        StringTokenizer strtok = new StringTokenizer(terminalInfo == null ? "" : terminalInfo, ";");
        if (strtok.hasMoreTokens()) deviceID = strtok.nextToken().trim();
        if (strtok.hasMoreTokens()) mac = strtok.nextToken().trim();

        CommSetting commsetting = new CommSetting();
        commsetting.setType("TCP");
        // Only a device id shaped like a dotted four-part IPv4 address becomes the destination IP;
        // otherwise the IP is left empty and the MAC address names the terminal.
        commsetting.setDestIP(deviceID.matches("\\d{1,3}(\\.\\d{1,3}){3}") ? deviceID : "");
        commsetting.setDestPort("10009");
        commsetting.setMacAddr(mac);
        commsetting.setEnableProxy(false);
        commsetting.setTimeOut("75000");

        PosLink poslink = new PosLink();
        poslink.SetCommSetting(commsetting);
        return poslink;
    }

    private static ProcessTransResult process(PosLink poslink) {
        try {
            // Any exception from POSLink is logged and turned into null, which isOK treats as
            // failure.
            return poslink.ProcessTrans();
        } catch (Exception e) {
            Log.e("PAX ProcessTrans", String.valueOf(e.getMessage()));
            return null;
        }
    }

    private static boolean isOK(ProcessTransResult result) {
        // Only the OK code counts. A null result from process is a failure.
        return result != null && result.Code == ProcessTransResult.ProcessTransResultCode.OK;
    }

    /**
     * Used for every transport failure, not only for timeouts; POSLink's message is used when
     * present, otherwise a fixed text.
     */
    private static ECMCreditCardResponse timedOutResponse(ProcessTransResult result) {
        ECMCreditCardResponse error = new ECMCreditCardResponse();
        error.setAuthorized(false);
        error.setTimedOut(true);
        error.setReturnMessage(result == null || result.Msg == null ? "POSLink timeout, connection error, or other error" : result.Msg);
        return error;
    }

    /** whole cents as sent by the terminal, for example "1500", to dollars */
    private static double cents(String value) {
        // Null or non-numeric text gives 0.0. Example: "1500" gives 1500 / 100 = 15.0, which is
        // then passed through ViewUtils.getFormattedNumber2Digits.
        if (value == null || !MobileUtils.isANumber(value.trim())) {
            return 0.0;
        }
        return ViewUtils.getFormattedNumber2Digits(Double.parseDouble(value.trim()) / 100);
    }

    private static String last4(String accountNum) {
        if (accountNum == null) {
            return "";
        }
        // Example: a masked number ending in "1234" gives "1234"; a value shorter than four
        // characters is returned whole, and null gives "".
        return accountNum.length() >= 4 ? accountNum.substring(accountNum.length() - 4) : accountNum;
    }

    /** the text of the first &lt;tag&gt; element of the terminal's extended data, or "" */
    private static String extValue(String extData, String tag) {
        if (extData == null) {
            return "";
        }
        // Only the first opening tag and the first closing tag are looked up. A closing tag before
        // the opening one, or a missing tag, gives "".
        int start = extData.indexOf("<" + tag + ">");
        int end = extData.indexOf("</" + tag + ">");
        if (start < 0 || end < start) {
            return "";
        }
        // Skips "<", the tag and ">", that is tag length plus 2 characters. Example:
        // "<Token>ab</Token>" gives start 0 and end 9, so substring(7, 9) is "ab".
        return extData.substring(start + tag.length() + 2, end);
    }
}
