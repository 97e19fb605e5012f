// Stand-in for PAX POSLink's PaymentRequest (vendor SDK, not on Maven Central): a payment sent to the terminal.
package com.pax.poslink;

public class PaymentRequest {
    public int TenderType;
    public int TransType;
    public String Amount;
    public String TaxAmt;
    public String ClerkID;
    public String InvNum;
    public String ECRRefNum;
    public String ECRTransID;
    public String OrigECRRefNum;
    public String OrigRefNum;
    public String ExtData;
}
