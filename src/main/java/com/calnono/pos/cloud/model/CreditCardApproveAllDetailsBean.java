/*
 * Bundles one card payment for approval: an int card type code, the last four digits, payment and
 * tip amounts, and the card's track data string, all set and read through plain accessors.
 */
package com.calnono.pos.cloud.model;

public class CreditCardApproveAllDetailsBean
{
    private int creditCardType;
    private String last4Digits;
    /**
     * Amounts are plain doubles, and this class applies no rounding or currency scale, so any
     * rounding happens in callers.
     */
    private double paymentAmount;
    private double gratuityAmount;
    private String cardAllTrackData;
    
    
    public CreditCardApproveAllDetailsBean() {
        //do nothing
    }
    
    public int getCreditCardType() {
        return creditCardType;
    }
    public void setCreditCardType(int creditCardType) {
        this.creditCardType = creditCardType;
    }
    public String getLast4Digits() {
        return last4Digits;
    }
    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }
    public double getPaymentAmount() {
        return paymentAmount;
    }
    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
    public double getGratuityAmount() {
        return gratuityAmount;
    }
    public void setGratuityAmount(double gratuityAmount) {
        this.gratuityAmount = gratuityAmount;
    }
    public String getCardAllTrackData() {
        return cardAllTrackData;
    }
    public void setCardAllTrackData(String cardAllTrackData) {
        this.cardAllTrackData = cardAllTrackData;
    }
    
}
