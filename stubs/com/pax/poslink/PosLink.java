// Stand-in for PAX POSLink's PosLink (vendor SDK, not on Maven Central): a terminal that approves each payment for the amount asked, with the card a run presents (or the one keyed at the station); each terminal keeps its serial number and the sales approved since its last batch close.
package com.pax.poslink;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PosLink {
    public PaymentRequest PaymentRequest;
    public PaymentResponse PaymentResponse;
    public ManageRequest ManageRequest;
    public ManageResponse ManageResponse;
    public BatchRequest BatchRequest;
    public BatchResponse BatchResponse;

    private static final int TRANS_SALE = 2;
    private static final int TRANS_VOID_SALE = 15;
    private static final int MANAGE_INIT = 1;

    private static String cardNumber;
    private static String cardExpDate;
    private static int sequence;
    /** terminals by MAC or IP address ("" for the built-in one) */
    private static final Map<String, Terminal> terminals = new HashMap<>();

    private CommSetting commSetting;
    private volatile int reportedStatus = -1;

    private static class Terminal {
        String serialNumber;
        int batchNum;
        /** sales approved since the last batch close, by reference number */
        final Map<String, PaymentRequest> sales = new LinkedHashMap<>();
    }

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
        synchronized (PosLink.class) {
            String id = commSetting == null || commSetting.terminalId() == null ? "" : commSetting.terminalId();
            Terminal terminal = terminals.get(id);
            if (terminal == null) {
                terminal = new Terminal();
                terminal.serialNumber = String.format("53%08d", terminals.size() + 1);
                terminals.put(id, terminal);
            }
            if (PaymentRequest != null) {
                reportedStatus = 3;
                PaymentResponse response = new PaymentResponse();
                String seq = String.format("%06d", ++sequence);
                response.ResultCode = "000000";
                response.ResultTxt = "OK";
                response.Message = "APPROVED";
                response.ApprovedAmount = PaymentRequest.Amount;
                response.RefNum = seq;
                response.AuthCode = seq;
                String keyed = PaymentRequest.ExtData == null ? "" : PaymentRequest.ExtData;
                boolean manual = keyed.contains("<AcctNum>"); // a card keyed at the station instead of the one presented
                String account = manual ? keyed.replaceAll(".*<AcctNum>(.*)</AcctNum>.*", "$1") : cardNumber;
                String expiry = manual ? (keyed.contains("<ExpDate>") ? keyed.replaceAll(".*<ExpDate>(.*)</ExpDate>.*", "$1") : null) : cardExpDate;
                response.BogusAccountNum = account;
                response.ExtData = expiry == null ? "" : "<ExpDate>" + expiry + "</ExpDate>";
                if (account != null && PaymentRequest.ExtData != null && PaymentRequest.ExtData.contains("<TokenRequest>1</TokenRequest>")) {
                    String token = UUID.nameUUIDFromBytes((account + "|" + expiry).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                    response.ExtData += "<Token>" + token + "</Token>";
                }
                if (PaymentRequest.TransType == TRANS_SALE) {
                    terminal.sales.put(seq, PaymentRequest);
                } else if (PaymentRequest.TransType == TRANS_VOID_SALE && PaymentRequest.OrigRefNum != null) {
                    terminal.sales.remove(PaymentRequest.OrigRefNum);
                }
                PaymentResponse = response;
                reportedStatus = -1;
            }
            if (ManageRequest != null) {
                ManageResponse response = new ManageResponse();
                response.ResultCode = "000000";
                response.ResultTxt = "OK";
                if (ManageRequest.TransType == MANAGE_INIT) {
                    response.SN = terminal.serialNumber;
                }
                ManageResponse = response;
            }
            if (BatchRequest != null) {
                int count = 0;
                long amount = 0;
                for (Iterator<PaymentRequest> it = terminal.sales.values().iterator(); it.hasNext(); ) {
                    PaymentRequest sale = it.next();
                    if (sale.TenderType == BatchRequest.EDCType) {
                        count++;
                        amount += Long.parseLong(sale.Amount.trim());
                        it.remove();
                    }
                }
                BatchResponse response = new BatchResponse();
                response.ResultCode = "000000";
                response.ResultTxt = "OK";
                response.CreditCount = String.valueOf(count);
                response.CreditAmount = String.valueOf(amount);
                response.BatchNum = String.valueOf(++terminal.batchNum);
                BatchResponse = response;
            }
        }
        result.Code = ProcessTransResult.ProcessTransResultCode.OK;
        result.Msg = "OK";
        return result;
    }
}
