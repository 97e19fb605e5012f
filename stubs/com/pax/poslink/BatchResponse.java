// Stand-in for PAX POSLink's BatchResponse (vendor SDK, not on Maven Central): the terminal's answer to a batch close.
package com.pax.poslink;

public class BatchResponse {
    public String ResultCode;
    public String ResultTxt;
    public String CreditCount;
    public String CreditAmount;
    public String BatchNum;
}
