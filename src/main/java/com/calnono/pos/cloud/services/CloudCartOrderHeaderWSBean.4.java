package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.Serializable;
import java.util.StringTokenizer;

import org.ksoap2.serialization.KvmSerializable;

public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable {

    public int oloType;
    private int remoteRecallType;

    public VectorPaymentsBean payments;
    public VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans;

    private long refundDateAsLong;

    public long transCode;
    public int businessID;
    public int orderType;
    public boolean orderTakeout;
    public boolean orderFromKiosk;
    public boolean orderFromWeb;
    public boolean orderDineIn;
    public String dineInTabName;
    public long orderStationCD;
    public long orderNumber;
    public long tableCD;
    public long serverID;
    public String serverName;
    public long cashierID;
    public long loyaltyCD;
    public long loyaltyLevel;
    public long loyaltyCurrentBalance;
    public long loyaltyLifeTimePoints;
    public long loyaltyMemberSince;
    public long addressCD;
    public String guestName;
    public long guestPhoneNumber;
    public String guestAddress;
    public String guestCity;
    public String guestStateCD;
    public String guestZip;
    public String guestEmail;
    public String guestOther;
    public String guestDeliveryNotes;
    public String orderNote;
    public boolean isOrderFromWeb;
    public boolean isOrderDelivery;
    public boolean isOrderTakeout;
    public boolean isOrderDineIn;
    public boolean isOrderFromKiosk;
    public String tableName;
    public String diningSectionName;
    public int numberOfSeats;  // the number of seats that are at a table
    public String occupiedTableColor;
    public int pagerNumber;
    public long orderDateAsLong;

    public long settleDateAsLong;
    public double subTotal;
    public double taxAmount, taxAmount2, taxAmount3;
    public double settleAmount;
    public double gratuity;
    public boolean isOrderSettled;
    public boolean orderDelivery;
    public long readyForAsLong;
    public long kDSBumpedTimestamp;
    public long updateTimeStamp;

    public int futureDayLkupCD;
    public int futureTimeLkupCD;

    public int storeFrontCD;
    public int timeOffSetMinutes;

    public VectorDiscountRedemptionBean discountRedemptions;
    public VectorCloudGiftCardRedemptionBean giftCardRedemptions;

    public long receiptPrintedTimestamp;

    // Tokenized CC information
    public int tokenCCID;
    public String tokenCCValue;
    public String tokenCCExpDate;
    public String tokenCCLast4Digits;
    public String tokenCCCardHolderName;
    public int tokenCCCardType;

    private double taxAmountSurchage;
    private double taxAmountCCSurcharge;
    public double cCSurchargeAmount = 0;
    public boolean isTaxExempt;
    public boolean taxExempt;

    public boolean isOrderResend = false;
    public boolean isOrderUpdated;
    public boolean updateDisplayOrder;
    public VectorCloudBarChipBean barChips;
    public double dineInSurcharge;
    public double takeOutSurcharge;

    public String voidNoteField;
    public int voidServerIDField;
    public long voidStationCDField;
    public long voidDateAsLongField;
    public String voidServerNameField = "";

    public double deliverySurcharge;
    public boolean guestOverideDelRules;
    public int guestCellServiceLkupCD;
    public double guestDeliveryDistance;
    public String deliveryEmpName;
    public String deliveryBearing;
    public double deliveryDistanceInMiles;

    public double guestLatitude;
    public double guestLongitude;

    public double ccCashDiscount = 0;

    /**
     * Copies scalar fields only. transCode, isOrderResend and the payment, credit, discount, gift
     * card and bar chip collections stay at their defaults. Totals computed on the copy therefore
     * see no tenders, and the bar chip check compares against a transCode of 0.
     */
    public CloudCartOrderHeaderWSBean getCopy() {
        CloudCartOrderHeaderWSBean returnValue = new CloudCartOrderHeaderWSBean();

        returnValue.addressCD = this.addressCD;
        returnValue.businessID = this.businessID;
        returnValue.cashierID = this.cashierID;
        returnValue.ccCashDiscount = this.ccCashDiscount;
        returnValue.cCSurchargeAmount = this.cCSurchargeAmount;
        returnValue.deliverySurcharge = this.deliverySurcharge;
        returnValue.dineInSurcharge = this.dineInSurcharge;
        returnValue.dineInTabName = this.dineInTabName;
        returnValue.diningSectionName = this.diningSectionName;
        returnValue.futureDayLkupCD = this.futureDayLkupCD;
        returnValue.futureTimeLkupCD = this.futureTimeLkupCD;
        returnValue.gratuity = this.gratuity;
        returnValue.guestAddress = this.guestAddress;
        returnValue.guestCellServiceLkupCD = this.guestCellServiceLkupCD;
        returnValue.guestCity = this.guestCity;
        returnValue.guestDeliveryDistance = this.guestDeliveryDistance;
        returnValue.guestDeliveryNotes = this.guestDeliveryNotes;
        returnValue.guestEmail = this.guestEmail;
        returnValue.guestLatitude = this.getGuestLatitude();
        returnValue.guestLongitude = this.guestLongitude;
        returnValue.guestName = this.guestName;
        returnValue.guestOther = this.guestOther;
        returnValue.guestOverideDelRules = this.guestOverideDelRules;
        returnValue.guestPhoneNumber = this.guestPhoneNumber;
        returnValue.guestStateCD = this.guestStateCD;
        returnValue.guestZip = this.guestZip;
        returnValue.isOrderDelivery = this.isOrderDelivery;
        returnValue.isOrderDineIn = this.isOrderDineIn;
        returnValue.isOrderFromKiosk = this.isOrderFromKiosk;
        returnValue.isOrderFromWeb = this.isOrderFromWeb;
        returnValue.isOrderSettled = this.isOrderSettled;
        returnValue.isOrderTakeout = this.isOrderTakeout;
        returnValue.isOrderUpdated = this.isOrderUpdated;
        returnValue.isTaxExempt = this.isTaxExempt;
        returnValue.kDSBumpedTimestamp = this.kDSBumpedTimestamp;
        returnValue.numberOfSeats = this.numberOfSeats;
        returnValue.occupiedTableColor = this.occupiedTableColor;
        returnValue.orderDateAsLong = this.orderDateAsLong;
        returnValue.orderDelivery = this.orderDelivery;
        returnValue.orderDineIn = this.orderDineIn;
        returnValue.orderFromKiosk = this.orderFromKiosk;
        returnValue.orderFromWeb = this.orderFromWeb;
        returnValue.orderNote = this.orderNote;
        returnValue.orderNumber = this.orderNumber;
        returnValue.orderStationCD = this.orderStationCD;
        returnValue.orderTakeout = this.orderTakeout;
        returnValue.orderType = this.orderType;
        returnValue.pagerNumber = this.pagerNumber;
        returnValue.readyForAsLong = this.readyForAsLong;
        returnValue.receiptPrintedTimestamp = this.receiptPrintedTimestamp;
        returnValue.serverID = this.serverID;
        returnValue.serverName = this.serverName;
        returnValue.settleAmount = this.settleAmount;
        returnValue.settleDateAsLong = this.settleDateAsLong;
        returnValue.storeFrontCD = this.storeFrontCD;
        returnValue.subTotal = this.subTotal;
        returnValue.tableCD = this.tableCD;
        returnValue.tableName = this.tableName;
        returnValue.takeOutSurcharge = this.takeOutSurcharge;
        returnValue.taxAmount = this.taxAmount;
        returnValue.taxAmount2 = this.taxAmount2;
        returnValue.taxAmount3 = this.taxAmount3;
        returnValue.taxAmountCCSurcharge = this.taxAmountCCSurcharge;
        returnValue.taxAmountSurchage = this.taxAmountSurchage;
        returnValue.taxExempt = this.taxExempt;
        returnValue.timeOffSetMinutes = this.timeOffSetMinutes;
        returnValue.tokenCCCardHolderName = this.tokenCCCardHolderName;
        returnValue.tokenCCCardType = this.tokenCCCardType;
        returnValue.tokenCCExpDate = this.tokenCCExpDate;
        returnValue.tokenCCID = this.tokenCCID;
        returnValue.tokenCCLast4Digits = this.tokenCCLast4Digits;
        returnValue.tokenCCValue = this.tokenCCValue;
        returnValue.updateDisplayOrder = this.updateDisplayOrder;
        returnValue.updateTimeStamp = this.updateTimeStamp;
        returnValue.voidDateAsLongField = this.voidDateAsLongField;
        returnValue.voidNoteField = this.voidNoteField;
        returnValue.voidServerIDField = this.voidServerIDField;
        returnValue.voidServerNameField = this.voidServerNameField;
        returnValue.voidStationCDField = this.voidStationCDField;
        returnValue.refundDateAsLong = this.refundDateAsLong;
        returnValue.deliverySurcharge = this.deliverySurcharge;
        returnValue.takeOutSurcharge = this.takeOutSurcharge;
        returnValue.dineInSurcharge = this.dineInSurcharge;
        returnValue.loyaltyCD = this.loyaltyCD;
        returnValue.loyaltyLevel = this.loyaltyLevel;
        returnValue.loyaltyCurrentBalance = this.loyaltyCurrentBalance;
        returnValue.loyaltyLifeTimePoints = this.loyaltyLifeTimePoints;
        returnValue.loyaltyMemberSince = this.loyaltyMemberSince;
        returnValue.deliveryEmpName = this.deliveryEmpName;
        returnValue.deliveryBearing = this.deliveryBearing;
        returnValue.deliveryDistanceInMiles = this.deliveryDistanceInMiles;
        returnValue.serverName = this.serverName;
        returnValue.serverID = this.serverID;
        returnValue.oloType = this.oloType;
        returnValue.remoteRecallType = this.remoteRecallType;

        return returnValue;
    }

    /**
     * Third-party orders are recognised only by serverID matching one of these fixed values. Any
     * further such ID has to be added here.
     */
    public boolean isThirdPartyOrder() {
        return serverID == 777777771L ||
               serverID == 777777774L ||
               serverID == 777777772L ||
               serverID == 777777773L ||
               serverID == 777777500L;
    }

    // computes on the summary of all credit card cash discounts
    public double getTotalCCCashDiscount() {
        // Sums the per-tender cash discounts already granted. Removed tenders are skipped, and
        // null collections give 0.
        double returnValue = 0;
        if (payments != null) {
            for (PaymentsBean payment : payments) {
                if (!payment.isPaymentRemoved()) {
                    returnValue += payment.getCcCashDiscount();
                }
            }
        }
        if (giftCardRedemptions != null) {
            for (CloudGiftCardRedemptionBean giftCardRedemption : giftCardRedemptions) {
                if (!giftCardRedemption.getIsGiftCardRemoved()) {
                    returnValue += giftCardRedemption.getCcCashDiscount();
                }
            }
        }
        return returnValue;
    }

    public double getTotalPaymentCredCouponValues() {
        return getTotalPaymentCredCouponValues(true);
    }

    /**
     * Sums every kind of tender against the order. Removed payments, credits and gift cards are
     * skipped, but every discount redemption is counted. Null collections add nothing.
     */
    public double getTotalPaymentCredCouponValues(boolean includingCCCashDiscount) {
        double returnValue = 0;
        if (payments != null) {
            for (PaymentsBean payment : payments) {
                // Null entries in the payments list are skipped here.
                if ((payment != null) && !payment.isPaymentRemoved()) {
                    returnValue = payment.getPaymentAmount() + returnValue;
                }
            }
        }
        // Pass false to get the tendered amounts without the order's cash discount.
        if (includingCCCashDiscount) {
            returnValue = returnValue + getCCCashDiscount();
        }

        double discountValue = 0;
        if (discountRedemptions != null) {
            for (DiscountRedemptionBean discRedemption : discountRedemptions) {
                discountValue = discRedemption.getRdAmt_Discount() + discountValue;
            }
        }

        double creditValue = 0;
        if (creditRedemptionBeans != null) {
            for (CloudCustomerCreditRedemptionBean creditRedemption : creditRedemptionBeans) {
                if (!creditRedemption.getIsCreditRemoved()) {
                    creditValue = creditRedemption.getCreditRdAmount() + creditValue;
                }
            }
        }

        // take into account the bar chips
        double barChipValue = 0;
        if (barChips != null) {
            // A chip bought on this order and redeemed on a different order does not reduce this
            // order's balance. Chips are otherwise counted once redeemed or of request type 3, and
            // only while not voided.
            for (CloudBarChipBean cloudBarChipBean : barChips) {
                // only redeemed, non-voided bar chips count
                if ((cloudBarChipBean.redemptionDateAsLong > 0 || cloudBarChipBean.requestType == 3)
                        && cloudBarChipBean.voidDateAsLongField <= 0
                        && !(cloudBarChipBean.purchaseOrderHeaderTransCD != cloudBarChipBean.redemptionHeaderTransCD
                            && transCode == cloudBarChipBean.purchaseOrderHeaderTransCD)) {
                    barChipValue = barChipValue + cloudBarChipBean.redemptionAmount;
                }
            }
        }

        double giftCardValue = 0;
        if (giftCardRedemptions != null) {
            for (CloudGiftCardRedemptionBean giftCardRedemption : giftCardRedemptions) {
                if (!giftCardRedemption.getIsGiftCardRemoved()) {
                    giftCardValue = giftCardValue + giftCardRedemption.getGiftRdAmount();
                }
            }
        }
        return returnValue + giftCardValue + discountValue + creditValue + barChipValue;
    }

    /**
     * Goes negative when tenders exceed settleAmount.
     */
    public double getCurrentTotalDue() {
        return settleAmount - getTotalPaymentCredCouponValues(true);
    }

    /**
     * A surcharge of zero or less leaves settleAmount unchanged.
     */
    public double getBaseAmount() {
        if (getcCSurchargeAmount() > 0) {
            return settleAmount - getcCSurchargeAmount();
        }
        return settleAmount;
    }

    /**
     * Cash price of what is still due: removes the card surcharge that a cash-discount percentage
     * would waive, computed only on the untaxed share of the balance. For example, with
     * settleAmount 100, 50 due, taxes totalling 8 and 4 percent, the share is 0.5, so 4 of tax is
     * set aside, 4 percent of 46 gives 1.84, and 48.16 is returned when the surcharge allows it.
     */
    public double getCashAmountCurrentDue(double cashDiscountPercentage) {

        double returnValue = ViewUtils.getFormattedNumber2Digits(getCurrentTotalDue());
        double cCSurcharge = getcCSurchargeAmount();
        // Ratio of the open balance to the whole order, used to take only a proportional part of
        // the taxes out of the discount base.
        double percentageOfSalesTotal = returnValue / getSettleAmount();

        double taxAmountTotal = getTaxAmount() + getTaxAmount2() + getTaxAmount3();
        double svcCharges = taxAmountTotal * percentageOfSalesTotal;

        // Get cash discount for amount that doesn't include taxes & service charges:
        double possibleOweAmt = (returnValue - svcCharges);
        double discountedAmount = (possibleOweAmt * (cashDiscountPercentage / 100));
        // Flooring rather than rounding means the discount never exceeds the exact percentage by a
        // cent.
        discountedAmount = Math.floor(discountedAmount * 100) / 100; // truncate to cents

        double allCCCashDiscounts = getTotalCCCashDiscount();
        double remainingSurcharge = cCSurcharge - allCCCashDiscounts;

        double surchargeVal = ViewUtils.getFormattedNumber2Digits(remainingSurcharge);
        // The discount is capped at whatever surcharge is left after cash discounts already given
        // on payments and gift cards. With a surcharge of 3, 2 already given and 1.84 computed,
        // only 1 is taken off.
        if (allCCCashDiscounts + discountedAmount > cCSurcharge) {
            discountedAmount = remainingSurcharge;
        } else if (Math.abs(surchargeVal - discountedAmount) < 0.019) { // ie - 59.94 - 59.93 = 0.01 < 0.019
            discountedAmount = surchargeVal;
        }
        // The discount can never exceed the balance itself.
        if (discountedAmount > returnValue) {
            discountedAmount = returnValue;
        }
        // At most the full card surcharge is ever subtracted, whatever the earlier steps produced.
        returnValue = returnValue - ((discountedAmount > cCSurcharge) ? cCSurcharge : discountedAmount);
        
        // An overpaid order reports 0 here rather than a negative amount.
        return (returnValue < 0) ? 0 : returnValue;
    }

    /**
     * True if any non-removed payment, customer credit or gift card exists. Discounts and bar
     * chips alone do not count.
     */
    public boolean hasPaymentsOrCredits() {
        boolean returnValue = false;

        if (payments != null) {
            for (PaymentsBean payment : payments) {
                if (!payment.isPaymentRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        if (creditRedemptionBeans != null) {
            for (CloudCustomerCreditRedemptionBean creditRedemption : creditRedemptionBeans) {
                if (!creditRedemption.getIsCreditRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        if (giftCardRedemptions != null) {
            for (CloudGiftCardRedemptionBean gcRedemption : giftCardRedemptions) {
                if (!gcRedemption.getIsGiftCardRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        return returnValue;
    }

    public boolean hasCredits() {
        boolean returnValue = false;

        if (creditRedemptionBeans != null) {
            for (CloudCustomerCreditRedemptionBean creditRedemption : creditRedemptionBeans) {
                if (!creditRedemption.getIsCreditRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * The list is created on first use, so it may be null until a payment is added.
     */
    public void addPayment(PaymentsBean paymentsBean) {
        if (payments == null) {
            payments = new VectorPaymentsBean();
        }

        payments.add(paymentsBean);
    }

    public void addCustomerCredit(CloudCustomerCreditRedemptionBean creditRedemptionBean) {
        if (creditRedemptionBeans == null) {
            creditRedemptionBeans = new VectorCloudCustomerCreditRedemptionBean();
        }
        creditRedemptionBeans.add(creditRedemptionBean);
    }

    public void addGiftCard(CloudGiftCardRedemptionBean giftCardRedemptionBean) {
        if (giftCardRedemptions == null) {
            giftCardRedemptions = new VectorCloudGiftCardRedemptionBean();
        }
        giftCardRedemptions.add(giftCardRedemptionBean);
    }

    public boolean isOrderResend() {
        return isOrderResend;
    }

    public void setOrderResend(boolean isOrderResend) {
        this.isOrderResend = isOrderResend;
    }

    public String getFullAddress() {
        return getFullAddress(" ");
    }

    /**
     * Each non-blank part is trimmed and followed by the spacer, except the zip. With a blank zip
     * the result ends in the spacer, and with every part blank it is empty.
     */
    public String getFullAddress(String spacer) {
        StringBuffer returnValue = new StringBuffer();

        if ((getGuestAddress() != null) && (getGuestAddress().trim().length() > 0)) {
            returnValue.append(getGuestAddress().trim());
            returnValue.append(spacer);
        }

        if ((getGuestCity() != null) && (getGuestCity().trim().length() > 0)) {
            returnValue.append(getGuestCity().trim());
            returnValue.append(spacer);
        }

        if ((getGuestStateCD() != null) && (getGuestStateCD().trim().length() > 0)) {
            returnValue.append(getGuestStateCD().trim());
            returnValue.append(spacer);
        }

        if ((getGuestZip() != null) && (getGuestZip().trim().length() > 0)) {
            returnValue.append(getGuestZip().trim());
        }

        return returnValue.toString();
    }

    /**
     * Builds up to three lines, each wrapped in prepPart and appendPart: street, apartment, then
     * city/state/zip.
     */
    public String getFullAddress(String prepPart, String appendPart) {
        StringBuffer returnValue = new StringBuffer();
        boolean isCityInfoSet = false;
        if ((getGuestAddress() != null) && (getGuestAddress().trim().length() > 0)) {
            returnValue.append(prepPart);
            // address and apartment number are separated by ';'
            StringTokenizer strTokenizer = new StringTokenizer(getGuestAddress(), ";");
            // StringTokenizer skips empty tokens, so ";5" yields "5" as the street and no
            // apartment. Tokens after the second are dropped. The street and apartment are not
            // trimmed.
            String address = strTokenizer.hasMoreTokens() ? strTokenizer.nextToken() : "";
            String aptNbr = "";
            if (strTokenizer.hasMoreTokens()) {
                aptNbr = strTokenizer.nextToken();
            }
            returnValue.append(address);
            returnValue.append(appendPart);

            if (aptNbr.trim().length() > 0) {
                returnValue.append(prepPart);
                returnValue.append(aptNbr);
                returnValue.append(appendPart);
            }
        }

        if ((getGuestCity() != null) && (getGuestCity().trim().length() > 0)) {
            isCityInfoSet = true;
            returnValue.append(prepPart);
            returnValue.append(getGuestCity().trim());
        }

        // State and zip get no prepPart of their own. They are space-separated only when a city is
        // present, so without a city "CA" and "90001" come out as "CA90001".
        if ((getGuestStateCD() != null) && (getGuestStateCD().trim().length() > 0)) {
            if (isCityInfoSet) {
                returnValue.append(" ");
            }
            returnValue.append(getGuestStateCD().trim());
        }

        if ((getGuestZip() != null) && (getGuestZip().trim().length() > 0)) {
            if (isCityInfoSet) {
                returnValue.append(" ");
            }
            returnValue.append(getGuestZip().trim());
        }

        // The closing appendPart for the last line is written only when a city was present.
        // Without a city, any state or zip text is left without it.
        if (isCityInfoSet) {
            returnValue.append(appendPart);
        }
        return returnValue.toString();
    }
}
