// Stand-in for PAX POSLink's PosLink (vendor SDK, not on Maven Central): a terminal that approves each payment for the amount asked, with the card a run presents.
package com.pax.poslink;

public class PosLink {
    public PaymentRequest PaymentRequest;
    public PaymentResponse PaymentResponse;
    public ManageRequest ManageRequest;

    private static String cardNumber;
    private static String cardExpDate;
    private static int sequence;

    private CommSetting commSetting;
    private volatile int reportedStatus = -1;

    /** A run presents a card (account number, expiry MMYY) to the terminal for the next payments. */
    public static void presentCard(String accountNumber, String expDate) {
        cardNumber = accountNumber;
        cardExpDate = expDate;
    }

    public void SetCommSetting(CommSetting setting) {
        commSetting = setting;
    }

    /** -1 when idle, 3 (online processing) while a payment is being answered. */
    public int GetReportedStatus() {
        return reportedStatus;
    }

    public ProcessTransResult ProcessTrans() {
        ProcessTransResult result = new ProcessTransResult();
        if (PaymentRequest != null) {
            reportedStatus = 3;
            PaymentResponse response = new PaymentResponse();
            String seq;
            synchronized (PosLink.class) {
                seq = String.format("%06d", ++sequence);
            }
            response.ResultCode = "000000";
            response.ResultTxt = "OK";
            response.Message = "APPROVED";
            response.ApprovedAmount = PaymentRequest.Amount;
            response.RefNum = seq;
            response.AuthCode = seq;
            response.BogusAccountNum = cardNumber;
            response.ExtData = cardExpDate == null ? "" : "<ExpDate>" + cardExpDate + "</ExpDate>";
            PaymentResponse = response;
            reportedStatus = -1;
        }
        result.Code = ProcessTransResult.ProcessTransResultCode.OK;
        result.Msg = "OK";
        return result;
    }
}
