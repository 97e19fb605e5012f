package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.MobileResources;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.ksoap2.serialization.KvmSerializable;

public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable {
    public long currentEditTimeAsLong;
    public long orderStartTimeMilliseconds = 0L;
    public boolean isOrderModified = false;
    public boolean isOrderSubmission = false;
    public boolean isDefaultDeliveryTime = false;
    public boolean printEntireKitchenTicketOnMod = false;
    private int numberOfCheckParts = 1;
    private int currentCheckPart = 1;
    private String orderAlert = "";
    private long defaultDeliveryTime = 3603333L;
    private int iSecondaryScreenRequestType = 0;
    public VectorCloudCallDefinitionBean availableCalls;
    public VectorCloudBarChipBean barChips;
    public VectorInt64 couponHeaderCodes;
    public VectorCreditCardTokenStub creditCardTokens;
    public VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans;
    public long deliveryEmpCode;
    public String deliveryEmpName;
    public double deliverySurcharge;
    public double dineInSurcharge;
    public VectorDiscountRedemptionBean discountRedemptions;
    public VectorCloudGiftCardRedemptionBean giftCardRedemptions;
    public VectorCloudCartMenuItemWSBean menuItems;
    public long orderDateAsLong;
    public int orderType;
    public VectorPaymentsBean payments;
    public VectorCloudCallStatusBean placedCalls;
    public PaymentsBean quickCashPaymentsBean;
    public long readyForAsLong;
    public String serverName;
    public String settleEmployeeName;
    public double takeOutSurcharge;
    public int voidServerIDField;
    public long waitingTimeEnd;
    public long waitingTimeStart;
    public long orderFulfilledDateAsLong;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Zero means unset. On first read the value is fixed at the current time plus 60000 ms and is
     * never moved again after that.
     */
    public long getCurrentEditTimeAsLong() {
        if(currentEditTimeAsLong == 0) {
            currentEditTimeAsLong = System.currentTimeMillis() + 60000L;
        }

        return currentEditTimeAsLong;
    }

    /**
     * Has the same effect as the getter: it sets the value only while it is still zero and never
     * overwrites an existing value.
     */
    public void setCurrentEditTimeAsLong() {
        if(currentEditTimeAsLong == 0) {
            currentEditTimeAsLong = System.currentTimeMillis() + 60000L;
        }
    }

    /**
     * Holds only when the gap between ready-for time and order date equals defaultDeliveryTime
     * exactly; any other gap gives false. This method does not read the isDefaultDeliveryTime
     * field.
     */
    public boolean isDefaultDeliveryTime() {
        return readyForAsLong - orderDateAsLong == defaultDeliveryTime;
    }

    public int getSecondaryScreenRequestType() {
        return iSecondaryScreenRequestType;
    }

    public void setSecondaryScreenRequestType(int requestType) {
        iSecondaryScreenRequestType = requestType;
    }

    public int getNumberOfCheckParts() {
        return numberOfCheckParts;
    }

    public void setNumberOfCheckParts(int numberOfCheckParts) {
        this.numberOfCheckParts = numberOfCheckParts;
    }
    public int getCurrentCheckPart() {
        return currentCheckPart;
    }
    public void setCurrentCheckPart(int currentCheckPart) {
        this.currentCheckPart = currentCheckPart;
    }

    public String getOrderAlert() {
        return orderAlert;
    }

    public void setOrderAlert(String orderAlert) {
        this.orderAlert = orderAlert;
    }

    /**
     * Takes the first letter of each of the first three space-separated words. For example, "Alpha
     * Beta Gamma Delta" gives "ABG". A null name gives an empty string.
     */
    public String getDeliveryInitials() {
        StringBuffer delEmpName = new StringBuffer();
        if(deliveryEmpName != null) {
            StringTokenizer st = new StringTokenizer(deliveryEmpName, " ");
            if(st.hasMoreTokens()) {
                String tmp = (st.nextToken()).trim();
                if(tmp.length() > 0) {
                    delEmpName.append(tmp.charAt(0));
                }
            }
            if(st.hasMoreTokens()) {
                String tmp = (st.nextToken()).trim();
                if(tmp.length() > 0) {
                    delEmpName.append(tmp.charAt(0));
                }
            }
            if(st.hasMoreTokens()) {
                String tmp = (st.nextToken()).trim();
                if(tmp.length() > 0) {
                    delEmpName.append(tmp.charAt(0));
                }
            }
        }
        return delEmpName.toString();
    }

    /**
     * Each quantity is cast to long before summing, so any fractional part is dropped per item. A
     * null item list counts as 0.
     */
    public long getTotalItemsInCart() {
        long totalItems = 0;
        VectorCloudCartMenuItemWSBean items = getMenuItems();
        if(items != null) {
            CloudCartMenuItemWSBean item = null;
            for(int i = 0, iSize = items.size(); i < iSize; i++) {
                item = items.elementAt(i);
                totalItems += (long) item.getQuantity();
            }
        } else {
            return 0;
        }
        return totalItems;
    }

    public boolean getPrintEntireKitchenTicketOnMod() {
        return printEntireKitchenTicketOnMod;
    }

    public void setPrintEntireKitchenTicketOnMod(boolean printEntireKitchenTicketOnMod) {
        this.printEntireKitchenTicketOnMod = printEntireKitchenTicketOnMod;
    }

    /**
     * Builds a print copy of this order in which matching lines are merged into one line with
     * summed quantity and price. Source items are flagged with wasCombinedForCustomerPrint during
     * the pass, and the flags are cleared again before returning.
     */
    public CloudCartOrderHeaderWSBean cloneAndCombineForPrint(final boolean fbResetSeatNumbers) {
        CloudCartOrderHeaderWSBean cartHeaderWS = getCopy();

        cartHeaderWS.setTicketNumber(getTicketNumber());
        cartHeaderWS.setOrderNumber(getOrderNumber());
        cartHeaderWS.setTransCode(getTransCode());

        // These are plain reference assignments, so the copy shares these lists with this header.
        // A change through either header is seen by both.
        cartHeaderWS.availableCalls = availableCalls;
        cartHeaderWS.barChips = barChips;
        cartHeaderWS.couponHeaderCodes = couponHeaderCodes;
        cartHeaderWS.creditCardTokens = creditCardTokens;
        cartHeaderWS.creditRedemptionBeans = creditRedemptionBeans;
        cartHeaderWS.discountRedemptions = discountRedemptions;
        cartHeaderWS.giftCardRedemptions = giftCardRedemptions;
        cartHeaderWS.payments = payments;
        cartHeaderWS.placedCalls = placedCalls;
        cartHeaderWS.quickCashPaymentsBean = quickCashPaymentsBean;

        cartHeaderWS.waitingTimeEnd = waitingTimeEnd;
        cartHeaderWS.waitingTimeStart = waitingTimeStart;
        cartHeaderWS.orderFulfilledDateAsLong = orderFulfilledDateAsLong;

        VectorCloudCartMenuItemWSBean items = getMenuItems();
        if(items != null) {
            for(int i = 0, iSize = items.size(); i < iSize; i++) {
                CloudCartMenuItemWSBean item = items.elementAt(i);
                // Items already absorbed into an earlier line, and voided items, are left out of
                // the print copy entirely.
                if(item.getItemVoidDateAsLongField() > 0 || item.wasCombinedForCustomerPrint || item.wasItemVoidedActionField
                        || item.itemVoidDateAsLongField > 0 || item.isWasItemVoidedActionField()) {
                    continue;
                }

                // Course modifiers, voided, bar chip and hidden items are copied without combining
                if(item.getWasCourseModifier() || item.wasItemVoidedActionField || item.itemVoidDateAsLongField > 0
                        || item.isWasItemVoidedActionField() || item.getWasBarChipSale() || !item.getWasShowOnCustomerReceipt()) {

                    cartHeaderWS.addCartItem(item.copy());
                    continue;
                }

                CloudCartMenuItemWSBean cartMenuItemWS = item.copy();
                if(fbResetSeatNumbers) {
                    // The reset happens before matching, so the seat test below compares later
                    // lines against seat 0.
                    cartMenuItemWS.setSeatNumber(0);
                }
                CloudCartModifierItemWSBean cartModifierItemWS = null;
                // Modifiers are copied one by one, so the print line's list is separate from the
                // cart item's list.
                VectorCloudCartModifierItemWSBean cartModifierItems = new VectorCloudCartModifierItemWSBean();
                VectorCloudCartModifierItemWSBean origCartModifierItems = item.getModifierItems();
                if(origCartModifierItems != null) {
                    Enumeration<CloudCartModifierItemWSBean> modifierItemsElems = origCartModifierItems.elements();
                    while(modifierItemsElems.hasMoreElements()) {
                        cartModifierItemWS = modifierItemsElems.nextElement();
                        cartModifierItems.add(cartModifierItemWS.copy());
                    }
                }
                cartMenuItemWS.setModifierItems(cartModifierItems);

                if(items != null) {
                    CloudCartMenuItemWSBean cartMenuItemWSb;
                    CloudCartModifierItemWSBean cartModifierItemWSb;
                    VectorCloudCartModifierItemWSBean cartModifierItemsb;
                    // Only later items are candidates, because earlier ones have already had their
                    // turn as the outer item. A merged candidate keeps its flag, so the outer loop
                    // skips it later.
                    for(int k = i + 1; k < items.size(); k++) {
                        cartMenuItemWSb = items.get(k);
                        if(cartMenuItemWS.getItemVoidDateAsLongField() > 0 || cartMenuItemWSb.getItemVoidDateAsLongField() > 0) {
                            continue;
                        }
                        if(cartMenuItemWS.getMenuItemCD() != cartMenuItemWSb.getMenuItemCD()) {
                            continue;
                        }
                        // Names are compared only when both are non-null; a missing name on either
                        // side does not block a merge.
                        if(cartMenuItemWS.getMenuItemName() != null && cartMenuItemWSb.getMenuItemName() != null
                                && !cartMenuItemWS.getMenuItemName().equals(cartMenuItemWSb.getMenuItemName())) {

                            continue;
                        }
                        if(cartMenuItemWSb.getWasCourseModifier() || cartMenuItemWSb.isWasItemVoidedActionField() || cartMenuItemWSb.getWasBarChipSale()
                                || !cartMenuItemWSb.getWasShowOnCustomerReceipt() || cartMenuItemWSb.wasCombinedForCustomerPrint) {

                            continue;
                        }
                        if(cartMenuItemWSb.getSeatNumber() != cartMenuItemWS.getSeatNumber()) {
                            continue;
                        }

                        // Lines are compared by unit price. For example, 2 for 10.00 gives 5.00
                        // and 1 for 5.004 gives 5.004; the 0.004 gap is under 0.005, so they
                        // merge.
                        double prevSalePrice = cartMenuItemWSb.getSellingPrice()/cartMenuItemWSb.getQuantity();
                        double currSalePrice = cartMenuItemWS.getSellingPrice()/cartMenuItemWS.getQuantity();

                        if(Math.abs(prevSalePrice - currSalePrice) >= 0.005) {
                            continue;
                        }
                        // Notes must both be null, or equal ignoring case.
                        if(cartMenuItemWSb.getItemNote() == null && cartMenuItemWS.getItemNote() != null) {
                            continue;
                        }
                        if(cartMenuItemWSb.getItemNote() != null && cartMenuItemWS.getItemNote() == null) {
                            continue;
                        }
                        if(cartMenuItemWSb.getItemNote() != null && cartMenuItemWS.getItemNote() != null
                                && !cartMenuItemWSb.getItemNote().equalsIgnoreCase(cartMenuItemWS.getItemNote())) {

                            continue;
                        }

                        cartModifierItemsb = cartMenuItemWSb.getModifierItems();
                        // Modifier lists must have the same length and match position by position,
                        // so the same modifiers in a different order do not merge.
                        if(cartModifierItemsb.size() != cartModifierItems.size()) {
                            continue;
                        }
                        // The flag is set before the modifier check and cleared again on the first
                        // mismatch.
                        cartMenuItemWSb.wasCombinedForCustomerPrint = true;
                        boolean bModsMatch = true;
                        for(int j = 0, jSize = cartModifierItemsb.size(); j < jSize; j++) {
                            cartModifierItemWSb = cartModifierItemsb.get(j);
                            cartModifierItemWS = cartModifierItems.get(j);
                            if(cartModifierItemWSb.modifierItemCD != cartModifierItemWS.getModifierItemCD()
                                    ||
                                cartModifierItemWSb.getLevel() != cartModifierItemWS.getLevel()
                                    ||
                                cartModifierItemWSb.getWeight() != cartModifierItemWS.getWeight()
                                    ||
                                cartModifierItemWSb.getSelectedPortion() != cartModifierItemWS.getSelectedPortion() ){

                                bModsMatch = false;
                                cartMenuItemWSb.wasCombinedForCustomerPrint = false;
                                break;
                            }
                        }

                        if(bModsMatch) {
                            // Selling price holds the line total, so both fields are summed. For
                            // example, 1 at 5.00 plus 2 at 10.00 becomes 3 at 15.00.
                            cartMenuItemWS.setQuantity(cartMenuItemWSb.getQuantity() + cartMenuItemWS.getQuantity());
                            cartMenuItemWS.setSellingPrice(cartMenuItemWSb.getSellingPrice() + cartMenuItemWS.getSellingPrice());
                        }

                    }

                }
                // Marks the outer item as handled. The flag is reset for every item once the pass
                // ends.
                item.wasCombinedForCustomerPrint = true;

                cartHeaderWS.addCartItem(cartMenuItemWS);

            }
        }

        // Clears every merge flag on the source items. Without this, items absorbed by one call
        // would be skipped by the next call and vanish from its print.
        if(items != null) {
            Enumeration<CloudCartMenuItemWSBean> cartMenuItemElems = items.elements();
            while(cartMenuItemElems.hasMoreElements()) {
                cartMenuItemElems.nextElement().wasCombinedForCustomerPrint = false;
            }
        }

        return cartHeaderWS;
    }

    /**
     * Deleted entries are never counted. When true, only fund raisers are counted; when false,
     * only non-fund-raisers are counted.
     */
    public int getNumberOfNonDeletedDiscounts(final boolean fbCountFundRaisers) {
        int count = 0;
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null) {
            Enumeration<DiscountRedemptionBean> discRedemptionElems = discRedemption.elements();
            while(discRedemptionElems.hasMoreElements()) {
                DiscountRedemptionBean discRedemptionBean = discRedemptionElems.nextElement();
                if(discRedemptionBean.isDeleted()) {
                    continue;
                }
                if(fbCountFundRaisers && discRedemptionBean.isFundRaiser()) {
                    count++;
                } else if(!fbCountFundRaisers && !discRedemptionBean.isFundRaiser()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts every non-deleted redemption, whether or not it is a fund raiser.
     */
    public int getNumberOfNonDeletedDiscounts() {
        int count = 0;
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null) {
            Enumeration<DiscountRedemptionBean> discRedemptionElems = discRedemption.elements();
            while(discRedemptionElems.hasMoreElements()) {
                if(!discRedemptionElems.nextElement().isDeleted()) {
                    count++;
                }
            }
        }
        return count;
    }

    // System discounts are keyed -3 (cash off), -2 (percent off) and -1 (comp); coupons by header code
    public Map<Long, Double> getCurrentDiscountState() {
        Map<Long, Double> discountState = new HashMap<Long, Double>(5);
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null) {
            Enumeration<DiscountRedemptionBean> discRedemptionElems = discRedemption.elements();
            while(discRedemptionElems.hasMoreElements()) {
                DiscountRedemptionBean discRedemptionBean = discRedemptionElems.nextElement();
                if(discRedemptionBean.isDeleted()) {
                    continue;
                }
                // Each key holds one value, so a later redemption with the same key overwrites an
                // earlier one. A zero coupon code with no system flag set lands under key 0.
                if(discRedemptionBean.getCouponHeaderCD() == 0 && discRedemptionBean.isSystemCashOff()) {
                    discountState.put(-3L, discRedemptionBean.getRdAmt_Discount());
                } else if(discRedemptionBean.getCouponHeaderCD() == 0 && discRedemptionBean.isSystemPercentOff()) {
                    discountState.put(-2L, discRedemptionBean.getRdAmt_Discount());
                } else if(discRedemptionBean.getCouponHeaderCD() == 0 && discRedemptionBean.isSystemComp()) {
                    discountState.put(-1L, discRedemptionBean.getRdAmt_Discount());
                } else {
                    discountState.put(discRedemptionBean.getCouponHeaderCD(), discRedemptionBean.getRdAmt_Discount());
                }
            }
        }
        return discountState;
    }

    /**
     * Redemptions with a positive code are kept and flagged deleted; all others are removed from
     * the list.
     */
    public void setAllCouponsToDeleted() {
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null && discRedemption.size() > 0) {
            // The loop walks backwards so that removing index i does not shift entries that have
            // not been visited yet.
            for(int i = discRedemption.size() - 1; i >= 0; i--) {
                DiscountRedemptionBean discRedemptionBean = discRedemption.get(i);
                if(discRedemptionBean.getDiscountRedemptionCD() > 0) {
                    discRedemptionBean.setDeleted(true);
                } else {
                    discRedemption.remove(i);
                }
            }

            // Clean up any null elements
            discRedemption.removeAll(Collections.singletonList(null));
        }
    }

    public void addCartItem(CloudCartMenuItemWSBean wsBean) {
        if(menuItems == null) {
            menuItems = new VectorCloudCartMenuItemWSBean();
        }
        menuItems.add(wsBean);
    }

    /**
     * A null list stays null. Clearing first also empties the old list for anyone still holding
     * it.
     */
    public void removeAllCartItems() {
        if(menuItems != null) {
            menuItems.clear();
            menuItems = new VectorCloudCartMenuItemWSBean();
        }
    }

    /**
     * A part count of 1 or less means a single check.
     */
    public boolean isMultiPartCheck() {
        return (numberOfCheckParts > 1);
    }

    /**
     * Only the last five digits of the code are kept, followed by the first word and the initial
     * of the second word. For example, code 1234567 and "Alpha Beta" give "(34567) Alpha B".
     */
    public String getReceiptDeliveryEmpName() {
        StringBuffer delEmpName = new StringBuffer();
        delEmpName.append("(");
        delEmpName.append(String.valueOf(deliveryEmpCode % 100000L));
        delEmpName.append(")");
        if(deliveryEmpName != null) {
            delEmpName.append(" ");
            StringTokenizer st = new StringTokenizer(deliveryEmpName, " ");
            if(st.hasMoreTokens()) {
                delEmpName.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    delEmpName.append(" ");
                    delEmpName.append(tmp.substring(0,1));
                }
            }

        }
        return delEmpName.toString();
    }

    /**
     * The server ID is cut to its last five digits in the same way as the delivery employee code.
     */
    public String getReceiptServerName() {
        StringBuffer servName = new StringBuffer();
        servName.append("(");
        servName.append(String.valueOf(getServerID() % 100000L));
        servName.append(")");
        if(serverName != null) {
            servName.append(" ");
            StringTokenizer st = new StringTokenizer(getServerName(), " ");
            if(st.hasMoreTokens()) {
                servName.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    servName.append(" ");
                    servName.append(tmp.substring(0,1));
                }
            }
        }
        return servName.toString();
    }

    public String getServerFirstNameLastInitial() {
        StringBuffer servNameLastInitial = new StringBuffer();
        if(serverName != null) {
            StringTokenizer st = new StringTokenizer(getServerName(), " ");
            if(st.hasMoreTokens()) {
                servNameLastInitial.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    servNameLastInitial.append(" ");
                    servNameLastInitial.append(tmp.substring(0,1));
                }
            }

        }
        return servNameLastInitial.toString();
    }

    /**
     * Unlike the server and delivery names, the cashier ID is printed in full.
     */
    public String getReceiptSettleName() {
        StringBuffer settleEmpName = new StringBuffer();
        settleEmpName.append("(");
        settleEmpName.append(getCashierID());
        settleEmpName.append(")");
        if(settleEmployeeName != null) {
            settleEmpName.append(" ");
            StringTokenizer st = new StringTokenizer(getSettleEmployeeName(), " ");
            if(st.hasMoreTokens()) {
                settleEmpName.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    settleEmpName.append(" ");
                    settleEmpName.append(tmp.substring(0,1));
                }
            }

        }
        return settleEmpName.toString();
    }

    /**
     * Codes map as 1 takeout, 2 delivery, 3 dine-in and 4 web; any other value falls back to the
     * takeout label.
     */
    public String getOrderTypeName() {
        if(orderType == 1) {
            return MobileResources.getApplicationResources().getString("misc.takeout");
        } else if(orderType == 3) {
            return MobileResources.getApplicationResources().getString("misc.dinein");
        } else if(orderType == 2) {
            return MobileResources.getApplicationResources().getString("misc.delivery");
        } else if(orderType == 4) {
            return MobileResources.getApplicationResources().getString("misc.web");
        }else {
            return MobileResources.getApplicationResources().getString("misc.takeout");
        }
    }

    /**
     * All three surcharges are summed regardless of orderType.
     */
    public double getTotalSurcharges() {
        return (dineInSurcharge + deliverySurcharge + takeOutSurcharge);
    }

    /**
     * Any positive void server ID marks the order voided; zero or a negative ID does not.
     */
    public boolean isOrderVoided() {
        return (voidServerIDField > 0);
    }

    public boolean isOrderModified() {
        return isOrderModified;
    }

    public void setIsOrderModified(boolean isOrderModified) {
        this.isOrderModified = isOrderModified;
    }

    public long getOrderStartTimeMilliseconds() {
        return orderStartTimeMilliseconds;
    }

    public void setOrderStartTimeMilliseconds(long orderStartTimeMilliseconds) {
        this.orderStartTimeMilliseconds = orderStartTimeMilliseconds;
    }

    public boolean getIsOrderSubmission() {
        return isOrderSubmission;
    }

    public void setIsOrderSubmission(boolean isOrderSubmission) {
        this.isOrderSubmission = isOrderSubmission;
    }

}
