// Stand-in for PAX POSLink's PaymentResponse (vendor SDK, not on Maven Central): the terminal's answer to a payment.
package com.pax.poslink;

public class PaymentResponse {
    public String ResultCode;
    public String ResultTxt;
    public String Message;
    public String ApprovedAmount;
    public String RefNum;
    public String AuthCode;
    public String BogusAccountNum;
    public String ExtData;
}
