package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Order header passed to and from the cloud service through ksoap2. Most fields are public, so a
 * value can be changed without going through its accessor, and accessors have no side effects
 * beyond the assignment.
 */
public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable{

    public boolean orderDineIn;
    public boolean orderDelivery;
    public boolean orderTakeout; 
    
    public boolean orderFromKiosk;
    public boolean orderFromWeb;
    
    public String orderNote;
    public long orderNumber;
    public long orderStationCD;
    public int orderType;

    public int pagerNumber;
    public long serverID;
    public String serverName;
    public double settleAmount;
    
    /**
     * These is-prefixed flags are separate fields from orderDineIn, orderDelivery, orderTakeout,
     * orderFromKiosk, orderFromWeb and taxExempt. The is...() accessors below read and write the
     * unprefixed fields, so setting a field here is not visible through isTaxExempt() or
     * isOrderDelivery().
     */
    public boolean isTaxExempt;
    public boolean isOrderDelivery;
    public boolean isOrderDineIn;
    public boolean isOrderFromKiosk;
    public boolean isOrderFromWeb;
    public boolean isOrderTakeout;

    /**
     * The delivery-driver fields and refundDateAsLong have getters but no setters in this class.
     * The string ones start as empty strings, not null, so callers reading them without a null
     * check get "" by default.
     */
    private int remoteRecallType;
    private long deliveryDriverRequestedAsLong;
    private long deliveryDriverEstimateAsLong;
    private long deliveryDriverCancelledAsLong;
    private long deliveryDriverCancelledEmpCode;
    private String deliveryDriverCancelledEmpName = "";
    private long deliveryDriverRequestedEmpCode;
    private String deliveryDriverRequestedEmpName = "";
    private String deliveryDriverExternalID = "";
    private String deliveryDriverRequestID = "";
    
    public double ccCashDiscount;
    
    public VectorPaymentsBean payments;
    public VectorCloudCallStatusBean placedCalls;

    public long transCode;
    
    public long tableCD;
    public String tableName;

    
    public double takeOutSurcharge; //surcharge for takeout order
    private double taxAmountSurchage;
    private double taxAmountCCSurcharge;
    public double subTotal;
    public double taxAmount;
    public double taxAmount2;
    public double taxAmount3;
    public boolean taxExempt;
    
    public String settleStationName;
    public String settleEmployeeName;
    
    public PaymentsBean quickCashPaymentsBean;
    
    public boolean success;
    public String resultMessage;
    public long registerDrawerOccurCD;
    private long refundDateAsLong;

    public long voidDateAsLongField;
    public String voidNoteField;
    public int voidServerIDField;
    /**
     * This void field starts as an empty string, while voidNoteField and the other string fields
     * start as null.
     */
    public String voidServerNameField = "";
    public long voidStationCDField;
    
    public String storeName;
    public String storePhoneNumber;
    public int storeFrontCD;
    public long ticketNumber;

    public long updateTimeStamp;
    public int timeOffSetMinutes;
   
    public boolean updateDisplayOrder;
    
    public VectorCloudCallStatusBean getPlacedCalls() {
        return placedCalls;
    }

    public void setPlacedCalls(VectorCloudCallStatusBean placedCalls) {
        this.placedCalls = placedCalls;
    }
    
    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isUpdateDisplayOrder() {
        return updateDisplayOrder;
    }

    public void setUpdateDisplayOrder(boolean updateDisplayOrder) {
        this.updateDisplayOrder = updateDisplayOrder;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxAmount2() {
        return taxAmount2;
    }

    public void setTaxAmount2(double taxAmount2) {
        this.taxAmount2 = taxAmount2;
    }

    public double getTaxAmount3() {
        return taxAmount3;
    }

    public void setTaxAmount3(double taxAmount3) {
        this.taxAmount3 = taxAmount3;
    }

    public double getTaxAmountCCSurcharge() {
        return taxAmountCCSurcharge;
    }

    public void setTaxAmountCCSurcharge(double taxAmountCCSurcharge) {
        this.taxAmountCCSurcharge = taxAmountCCSurcharge;
    }

    public double getTaxAmountSurchage() {
        return taxAmountSurchage;
    }

    public void setTaxAmountSurchage(double taxAmountSurchage) {
        this.taxAmountSurchage = taxAmountSurchage;
    }

    public long getRegisterDrawerOccurCD() {
        return registerDrawerOccurCD;
    }

    public void setRegisterDrawerOccurCD(long registerDrawerOccurCD) {
        this.registerDrawerOccurCD = registerDrawerOccurCD;
    }

    public int getTimeOffSetMinutes() {
        return timeOffSetMinutes;
    }

    public void setTimeOffSetMinutes(int timeOffSetMinutes) {
        this.timeOffSetMinutes = timeOffSetMinutes;
    }

    public boolean isTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(boolean taxExempt) {
        this.taxExempt = taxExempt;
    }
    
    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public long getTransCode() {
        return transCode;
    }

    public void setTransCode(long transCode) {
        this.transCode = transCode;
    }

    public String getStorePhoneNumber() {
        return storePhoneNumber;
    }

    public void setStorePhoneNumber(String storePhoneNumber) {
        this.storePhoneNumber = storePhoneNumber;
    }

    public int getStoreFrontCD() {
        return storeFrontCD;
    }

    public void setStoreFrontCD(int storeFrontCD) {
        this.storeFrontCD = storeFrontCD;
    }

    public double getTakeOutSurcharge() {
        return takeOutSurcharge;
    }

    public void setTakeOutSurcharge(double takeOutSurcharge) {
        this.takeOutSurcharge = takeOutSurcharge;
    }
    
    public double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }
    
    public long getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(long ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
            
    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
    
    public long settleDateAsLong;

    public long getTableCD() {
        return tableCD;
    }

    public void setTableCD(long tableCD) {
        this.tableCD = tableCD;
    }
    
    public long getSettleDateAsLong() {
        return settleDateAsLong;
    }

    public void setSettleDateAsLong(long settleDateAsLong) {
        this.settleDateAsLong = settleDateAsLong;
    }

    public String getSettleStationName() {
        return settleStationName;
    }

    public void setSettleStationName(String settleStationName) {
        this.settleStationName = settleStationName;
    }

    public String getSettleEmployeeName() {
        return settleEmployeeName;
    }

    public void setSettleEmployeeName(String settleEmployeeName) {
        this.settleEmployeeName = settleEmployeeName;
    }

    public boolean isWasTaxExemptUpdated() {
        return wasTaxExemptUpdated;
    }

    public void setWasTaxExemptUpdated(boolean wasTaxExemptUpdated) {
        this.wasTaxExemptUpdated = wasTaxExemptUpdated;
    }
    /**
     * These three flags have setters but no getters here. Their state is read from the public
     * fields directly.
     */
    public boolean isOrderModified = false;
    public boolean isOrderSubmission = false;
    public boolean isDefaultDeliveryTime = false;

    public void setOrderModified(boolean isOrderModified)
    {
        this.isOrderModified = isOrderModified;
    }

    public void setOrderSubmission(boolean isOrderSubmission)
    {
        this.isOrderSubmission = isOrderSubmission;
    }

    public void setDefaultDeliveryTime(boolean isDefaultDeliveryTime)
    {
        this.isDefaultDeliveryTime = isDefaultDeliveryTime;
    }

    public int getOloType() {
        return oloType;
    }

    public void setOloType(int oloType) {
        this.oloType = oloType;
    }
    
    /**
     * oloType defaults to 0 until setOloType or a direct write changes it.
     */
    public int oloType = 0;
    
    public long waitingTimeStart;
    public long waitingTimeEnd;
    public long readyForAsLong;
    
    public boolean wasTaxExemptUpdated;

    public boolean isOrderDelivery() {
        return orderDelivery;
    }

    public void setOrderDelivery(boolean orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public boolean isOrderDineIn() {
        return orderDineIn;
    }

    public void setOrderDineIn(boolean orderDineIn) {
        this.orderDineIn = orderDineIn;
    }

    public boolean isOrderFromKiosk() {
        return orderFromKiosk;
    }

    public void setOrderFromKiosk(boolean orderFromKiosk) {
        this.orderFromKiosk = orderFromKiosk;
    }

    public boolean isOrderFromWeb() {
        return orderFromWeb;
    }

    public void setOrderFromWeb(boolean orderFromWeb) {
        this.orderFromWeb = orderFromWeb;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getOrderStationCD() {
        return orderStationCD;
    }

    public void setOrderStationCD(long orderStationCD) {
        this.orderStationCD = orderStationCD;
    }

    public boolean isOrderTakeout() {
        return orderTakeout;
    }

    public void setOrderTakeout(boolean orderTakeout) {
        this.orderTakeout = orderTakeout;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPagerNumber() {
        return pagerNumber;
    }

    public void setPagerNumber(int pagerNumber) {
        this.pagerNumber = pagerNumber;
    }

    public VectorPaymentsBean getPayments() {
        return payments;
    }

    public void setPayments(VectorPaymentsBean payments) {
        this.payments = payments;
    }
    
    public PaymentsBean getQuickCashPaymentsBean() {
        return quickCashPaymentsBean;
    }

    public void setQuickCashPaymentsBean(PaymentsBean quickCashPaymentsBean) {
        this.quickCashPaymentsBean = quickCashPaymentsBean;
    }

    public long getReadyForAsLong() {
        return readyForAsLong;
    }

    public void setReadyForAsLong(long readyForAsLong) {
        this.readyForAsLong = readyForAsLong;
    }

    public long getServerID() {
        return serverID;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getVoidStationCDField() {
        return voidStationCDField;
    }

    public void setVoidStationCDField(long voidStationCDField) {
        this.voidStationCDField = voidStationCDField;
    }
    
    public int getVoidServerIDField() {
        return voidServerIDField;
    }
    
    public void setVoidServerIDField(int voidServerIDField) {
        this.voidServerIDField = voidServerIDField;
    }

    public String getVoidServerNameField() {
        return voidServerNameField;
    }

    public void setVoidServerNameField(String voidServerNameField) {
        this.voidServerNameField = voidServerNameField;
    }

    public String getVoidNoteField() {
        return voidNoteField;
    }

    public void setVoidNoteField(String voidNoteField) {
        this.voidNoteField = voidNoteField;
    }

    public long getVoidDateAsLongField() {
        return voidDateAsLongField;
    }

    public void setVoidDateAsLongField(long voidDateAsLongField) {
        this.voidDateAsLongField = voidDateAsLongField;
    }

    public long getWaitingTimeEnd() {
        return waitingTimeEnd;
    }

    public void setWaitingTimeEnd(long waitingTimeEnd) {
        this.waitingTimeEnd = waitingTimeEnd;
    }

    public long getWaitingTimeStart() {
        return waitingTimeStart;
    }

    public void setWaitingTimeStart(long waitingTimeStart) {
        this.waitingTimeStart = waitingTimeStart;
    }

    public long getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(long printStatus) {
        this.printStatus = printStatus;
    }

    public long getRemotePrintStatus() {
        return remotePrintStatus;
    }

    public void setRemotePrintStatus(long remotePrintStatus) {
        this.remotePrintStatus = remotePrintStatus;
    }

    /**
     * The boolean accessor uses the get prefix rather than is, so code that discovers properties
     * by the is prefix will not pair it with setKitchenAllItemsPrinted.
     */
    public boolean getKitchenAllItemsPrinted() {
        return kitchenAllItemsPrinted;
    }

    public void setKitchenAllItemsPrinted(boolean kitchenAllItemsPrinted) {
        this.kitchenAllItemsPrinted = kitchenAllItemsPrinted;
    }

    public long getDeliveryDriverRequestedAsLong()
    {
        return deliveryDriverRequestedAsLong;
    }

    public long getDeliveryDriverCancelledAsLong()
    {
        return deliveryDriverCancelledAsLong;
    }

    public long getDeliveryDriverCancelledEmpCode()
    {
        return deliveryDriverCancelledEmpCode;
    }

    public String getDeliveryDriverCancelledEmpName()
    {
        return deliveryDriverCancelledEmpName;
    }

    public long getDeliveryDriverRequestedEmpCode()
    {
        return deliveryDriverRequestedEmpCode;
    }

    public String getDeliveryDriverRequestedEmpName()
    {
        return deliveryDriverRequestedEmpName;
    }

    public String getDeliveryDriverExternalID()
    {
        return deliveryDriverExternalID;
    }

    public String getDeliveryDriverRequestID()
    {
        return deliveryDriverRequestID;
    }

    public long getDeliveryDriverEstimateAsLong()
    {
        return deliveryDriverEstimateAsLong;
    }
    
    public long getRefundDateAsLong() {
        return refundDateAsLong;
    }
    
    public int getRemoteRecallType() {
        return remoteRecallType;
    }

    public void setRemoteRecallType(int remoteRecallType) {
        this.remoteRecallType = remoteRecallType;
    }

    //waiting status from the waiting times: 1 when the ready time is more than 5 minutes after the waiting start,
    //2 when it is within 5 minutes after it, 3 when it is before it, 4 when the waiting end is later, 0 when both are equal
    public int getCurrentWaitingStatus() {
        long waitingTimeStart = this.waitingTimeStart;
        long waitingTimeEnd = this.waitingTimeEnd;
        
        // readyForAsLong is only consulted when the start is later than the end. For example,
        // start 1,000,000 and ready 1,400,000 give 400,000, so 1. Ready 1,200,000 gives 200,000,
        // so 2. Ready 900,000 gives -100,000, so 3.
        if (waitingTimeStart > waitingTimeEnd) {
            long waitingDuration = readyForAsLong - waitingTimeStart;

            // Exactly 300000 is not above the limit and falls into status 2, so the boundary
            // belongs to the "within 5 minutes" case. A readyForAsLong left at 0 while the start
            // is positive gives a negative duration and status 3.
            if (waitingDuration > 300000) { 
                return 1;
            }
            else if (waitingDuration <= 300000 && waitingDuration >= 0) {
                return 2;
            }
            else {return 3;}
        }
        else if (waitingTimeStart < waitingTimeEnd) {return 4;}
        else {return 0;}
    }
    
    public double getCCCashDiscount() {
        return ccCashDiscount;
    }

    public void setCCCashDiscount(double ccCashDiscount) {
        this.ccCashDiscount = ccCashDiscount;
    }
    
    public long printStatus;
    public long remotePrintStatus;
    public boolean kitchenAllItemsPrinted = false;
    
    public long orderFulfilledDateAsLong;

    public long getOrderFulfilledDateAsLong() {
        return orderFulfilledDateAsLong;
    }

    public void setOrderFulfilledDateAsLong(long orderFulfilledDateAsLong) {
        this.orderFulfilledDateAsLong = orderFulfilledDateAsLong;
    }

    /**
     * Holds oeTransCode values as boxed Long, so a lookup with an int or Integer will not match an
     * entry.
     */
    private Set<Long> kdsPrintableSet;
    
    /**
     * Returns the bean's own set, not a copy, so changes a caller makes show up here. It is null
     * until addToKDSPrintable is first called.
     */
    public Set<Long> getKdsPrintableOETranscodeList() {
        return kdsPrintableSet; 
    }
    
    /**
     * A null set stays null here, so the getter can still return null after a clear. A set that is
     * already there is replaced rather than emptied, so a reference a caller got earlier from the
     * getter keeps its old contents.
     */
    public void clearKdsPrintable() {
        if (kdsPrintableSet != null) {
            // With load factor 1.0 the backing table grows only once it holds more entries than
            // its capacity, not at the default three-quarters mark.
            kdsPrintableSet = new HashSet<>(10,1.0f); //build a new one
        }
    }
    
    //add to the set (creates set if needed)
    public void addToKDSPrintable(long oeTransCode) {
        if (kdsPrintableSet == null) {
            kdsPrintableSet = new HashSet<>(10,1.0f); //build if needed
        }
        
        kdsPrintableSet.add(oeTransCode);
    }

    /**
     * The olo confirmation and cancel fields are private and start at false or 0, so they can only
     * be changed through the setters below.
     */
    private boolean oloRequiresConfirmation;
    private boolean oloEligibleForCancel;
    private boolean oloConfirmRequiresTimeSel;
    private long oloCancelRequestTimestamp;
    private long oloCancelFulfilledTimestamp;
    private long oloConfirmRequestTimestamp;
    private long oloConfirmFulfilledTimestamp;
    private long oloConfirmServerID;
    private long oloCancelServerID;

    public long getOloCancelRequestTimestamp() {
        return oloCancelRequestTimestamp;
    }

    public void setOloCancelRequestTimestamp(long oloCancelRequestTimestamp) {
        this.oloCancelRequestTimestamp = oloCancelRequestTimestamp;
    }

    public long getOloCancelFulfilledTimestamp() {
        return oloCancelFulfilledTimestamp;
    }

    public void setOloCancelFulfilledTimestamp(long oloCancelFulfilledTimestamp) {
        this.oloCancelFulfilledTimestamp = oloCancelFulfilledTimestamp;
    }

    public long getOloConfirmRequestTimestamp() {
        return oloConfirmRequestTimestamp;
    }

    public void setOloConfirmRequestTimestamp(long oloConfirmRequestTimestamp) {
        this.oloConfirmRequestTimestamp = oloConfirmRequestTimestamp;
    }

    public long getOloConfirmFulfilledTimestamp() {
        return oloConfirmFulfilledTimestamp;
    }

    public void setOloConfirmFulfilledTimestamp(long oloConfirmFulfilledTimestamp) {
        this.oloConfirmFulfilledTimestamp = oloConfirmFulfilledTimestamp;
    }

    public long getOloConfirmServerID() {
        return oloConfirmServerID;
    }

    public void setOloConfirmServerID(long oloConfirmServerID) {
        this.oloConfirmServerID = oloConfirmServerID;
    }

    public long getOloCancelServerID() {
        return oloCancelServerID;
    }

    public void setOloCancelServerID(long oloCancelServerID) {
        this.oloCancelServerID = oloCancelServerID;
    }

    
    /**
     * Boolean olo accessors use the get prefix, unlike isOrderDelivery and the other is...
     * accessors in this class.
     */
    public boolean getOloEligibleForCancel() {
        return oloEligibleForCancel;
    }

    public void setOloEligibleForCancel(boolean oloEligibleForCancel) {
        this.oloEligibleForCancel = oloEligibleForCancel;
    }
    
    public boolean getOloRequiresConfirmation() {
        return oloRequiresConfirmation;
    }

    public void setOloRequiresConfirmation(boolean oloRequiresConfirmation) {
        this.oloRequiresConfirmation = oloRequiresConfirmation;
    }
    
    public boolean getOloConfirmRequiresTimeSel() {
        return oloConfirmRequiresTimeSel;
    }

    public void setOloConfirmRequiresTimeSel(boolean oloConfirmRequiresTimeSel) {
        this.oloConfirmRequiresTimeSel  = oloConfirmRequiresTimeSel;
    }
    
    /**
     * The KvmSerializable property count is a fixed literal and does not follow the fields
     * declared in this class. Adding or removing a field leaves it unchanged, so any change has to
     * be made here by hand.
     */
    public int getPropertyCount() {
        return 163;
    }
    
    public void setProperty(int i, Object o) {
    }
    
}
