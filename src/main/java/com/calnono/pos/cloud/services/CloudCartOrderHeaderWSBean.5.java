package com.calnono.pos.cloud.services;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Exposed to ksoap2 as a SOAP complex type. ksoap2 reads the fields through the numbered property
 * indexes below, not by reflection, so a field only reaches the wire once it has an index here.
 */
@SuppressWarnings("unused")
public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable
{
	/**
	 * These fields start with 0 or "" rather than the Java defaults. An order built locally
	 * therefore sends an empty string for them instead of a null element.
	 */
	public double cCSurchargeAmount = 0.0;
	public String voidServerNameField = "";
	/**
	 * Private, but still serialized: getProperty hands these out at indexes 138 to 147.
	 */
	private long deliveryDriverRequestedAsLong = 0L;
	private long deliveryDriverCancelledAsLong = 0L;
	private long deliveryDriverCancelledEmpCode = 0L;
	private String deliveryDriverCancelledEmpName = "";
	private long deliveryDriverRequestedEmpCode = 0L;
	private String deliveryDriverRequestedEmpName = "";
	private String deliveryDriverExternalID = "";
	private String deliveryDriverRequestID = "";
	public long addressCD;
	public long orderNumber;
	public long ticketNumber;
	public String tableName;
	public long tableCD;
	public double subTotal;
	public double taxAmount;
	public double taxAmount2;
	public double taxAmount3;
	/**
	 * Private like the delivery driver fields. Indexes 160 and 161 are the only way these leave
	 * the object.
	 */
	private double taxAmountCCSurcharge;
	private double taxAmountSurchage;
	public boolean taxExempt;
	public long transCode;
	public long registerDrawerOccurCD;
	public String resultMessage;
	public boolean success;
	public boolean autoClose;
	public long serverID;
	public String serverName;
	public long remotePrintStatus;
	public long receiptPrintedTimestamp;
	public long kDSBumpedTimestamp;
	public int pagerNumber;
	public double gratuity;
	public int businessID;
	public int orderType;
	public int oloType;
	/**
	 * These order-channel flags and the isOrder* flags further down go out under separate indexes
	 * and are never kept in step by this class. A reader of the payload may see the two sets
	 * disagree.
	 */
	public boolean orderDineIn;
	public boolean orderTakeout;
	public boolean orderDelivery;
	public boolean orderFromWeb;
	public boolean orderFromKiosk;
	public double currentDiscountAmount;
	public long customerCD;
	public int discountCount;
	public double discountTotalValue;
	public int fundraiserCount;
	public double fundraiserTotalValue;
	public long orderStationCD;
	public long cashierID;
	public double dineInSurcharge;
	public double takeOutSurcharge;
	public int numberOfSeats;
	public String dineInTabName;
	public String diningSectionName;
	public String occupiedTableColor;
	public long printStatus;
	public boolean isOrderSettled;
	public double ebtSettleAmount;
	public double nonEBTSettleAmount;
	public boolean intendsToPayCash;
	public boolean intendsToPayCredit;
	public boolean intendsToPayEBT;
	public boolean isQuickCash;
	public boolean isCustomDiscount;
	/**
	 * Sent at index 65, apart from taxExempt at index 118. Neither field is derived from the other
	 * here.
	 */
	public boolean isTaxExempt;
	public PaymentsBean quickCashPaymentsBean;
	public String guestName;
	public String guestAddress;
    public String guestCity;
    public String guestStateCD;
    public String guestZip;
    public double guestLatitude;
    public double guestLongitude;
    public double guestDeliveryDistance;
    /**
     * Boxed to Long on the way out, so the number is sent as a numeric value rather than as text.
     */
    public long guestPhoneNumber;
	
	public String guestEmail;
	public boolean guestOverideDelRules;
    
    public String guestDeliveryNotes;
    public long deliveryEmpCode;
    public String deliveryEmpName;
    public double deliverySurcharge;
    
    public double deliveryDistanceInMiles;
    public int deliveryStatusCD;                
    public String deliveryEmpColor;
    public String deliveryBearing;
    public long deliveryAssignDateAsLong;
    public long deliveryAssignedByEmpCD;
    public String deliveryAssignedByName;
    public long deliveryOFDDateAsLong;
    public long deliveryDeliveredDateAsLong;
    public long readyForAsLong;
    public double deliveryLatitude;
    public double deliveryLongitude;
    public int futureDayLkupCD;
    public int futureTimeLkupCD;
    
    public String settleEmployeeName;
    public String settleStationName;
    public long settleDateAsLong;
    
    public long loyaltyCD;
    public String loyaltyMessage;
    public long loyaltyLifeTimePoints;
    public long loyaltyCurrentBalance;
    public long loyaltyEarnedPoints;
    public long loyaltyRedeemedPoints;
    public long loyaltyLevel;
    public long loyaltyLevelAsOfOrder;
    public long loyaltyMemberSince;
    public String orderNote;

    public boolean isOrderUpdated;
    public int timeOffSetMinutes;
    /**
     * The collection beans stay null until something assigns them. In that case getProperty
     * returns null for their index and nothing is sent in their place.
     */
    public VectorPaymentsBean payments;
    public VectorCloudCartMenuItemWSBean menuItems;
    public VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans;
    public VectorDiscountRedemptionBean discountRedemptions;
    public VectorCloudGiftCardRedemptionBean giftCardRedemptions;
    public VectorCloudCallStatusBean placedCalls;
    public VectorCloudCallDefinitionBean availableCalls;
    public VectorCloudBarChipBean barChips;
    
    public int storeFrontCD;
    public int guestCellServiceLkupCD;
    
    public long orderDateAsLong;
    
    public boolean isOrderDelivery;
    public boolean isOrderDineIn;
    public boolean isOrderFromKiosk;
    public boolean isOrderFromWeb;
    public boolean isOrderTakeout;
    
    public double settleAmount;
    public String storeName;
    public String storePhoneNumber;
    
    public String guestOther;
    
    public VectorCreditCardTokenStub creditCardTokens;
    
    public String tokenCCCardHolderName;
    public VectorInt64 couponHeaderCodes;
    
    /**
     * Initialized to 0.0 so index 146 sends zero, not an unset value, when no cash discount
     * applies.
     */
    public double ccCashDiscount = 0.0;
    private long deliveryDriverEstimateAsLong = 0;
    
    public boolean kitchenAllItemsPrinted;
    
	/**
	 * Implements the ksoap2 KvmSerializable read side: the serializer asks for each property by
	 * index and writes the returned object. The index used here must name the same field as the
	 * matching index in getPropertyInfo and setProperty. If one side is renumbered and the other
	 * is not, every value from that point on lands under another element's name.
	 */
	@Override
	public Object getProperty(int index)
	{
		// Stays null for any index with no case, negative or above 162. The caller then gets null
		// with no exception.
		Object returnObj = null;
		
    	// Primitive fields are autoboxed on assignment to Object: long becomes Long, int becomes
    	// Integer, double becomes Double and boolean becomes Boolean. Changing a field's Java type
    	// therefore changes the boxed type handed to the serializer, and that type has to agree
    	// with the type declared for the same index.
    	switch(index)
    	{
	    	// Indexes 0 to 137 follow the field names in alphabetical order, with no regard to
	    	// case. For example, addressCD is 0, autoClose is 1 and availableCalls is 2. A new
	    	// field added inside this range would shift every later index, so the newer fields are
	    	// appended after 137 instead.
	    	case 0:
	        {
	            returnObj = this.addressCD;
	            break;
	        }
	    	case 1:
	        {
	            returnObj = this.autoClose;
	            break;
	        }
	    	case 2:
	        {
	            returnObj = this.availableCalls;
	            break;
	        }
	    	case 3:
	        {
	            returnObj = this.barChips;
	            break;
	        }
	    	case 4:
	        {
	            returnObj = this.businessID;
	            break;
	        }
	    	case 5:
	        {
	            returnObj = this.cashierID;
	            break;
	        }
	    	case 6:
	        {
	            // The field name starts with a lowercase "cC". It sorts between cashierID and
	            // couponHeaderCodes, which puts it at 6.
	            returnObj = this.cCSurchargeAmount;
	            break;
	        }
	    	case 7:
	        {
	            returnObj = this.couponHeaderCodes;
	            break;
	        }
	    	case 8:
	        {
	            returnObj = this.creditCardTokens;
	            break;
	        }
	    	case 9:
	        {
	            returnObj = this.creditRedemptionBeans;
	            break;
	        }
	    	case 10:
	        {
	            returnObj = this.currentDiscountAmount;
	            break;
	        }
	    	case 11:
	        {
	            returnObj = this.customerCD;
	            break;
	        }
	    	case 12:
	        {
	            returnObj = this.deliveryAssignDateAsLong;
	            break;
	        }
	    	case 13:
	        {
	            returnObj = this.deliveryAssignedByEmpCD;
	            break;
	        }
	    	case 14:
	        {
	            returnObj = this.deliveryAssignedByName;
	            break;
	        }
	    	case 15:
	        {
	            returnObj = this.deliveryBearing;
	            break;
	        }
	    	case 16:
	        {
	            returnObj = this.deliveryDeliveredDateAsLong;
	            break;
	        }
	    	case 17:
	        {
	            returnObj = this.deliveryDistanceInMiles;
	            break;
	        }
	    	case 18:
	        {
	            returnObj = this.deliveryEmpCode;
	            break;
	        }
	    	case 19:
	        {
	            returnObj = this.deliveryEmpColor;
	            break;
	        }
	    	case 20:
	        {
	            returnObj = this.deliveryEmpName;
	            break;
	        }
	    	case 21:
	        {
	            returnObj = this.deliveryLatitude;
	            break;
	        }
	    	case 22:
	        {
	            returnObj = this.deliveryLongitude;
	            break;
	        }
	    	case 23:
	        {
	            returnObj = this.deliveryOFDDateAsLong;
	            break;
	        }
	    	case 24:
	        {
	            returnObj = this.deliveryStatusCD;
	            break;
	        }
	    	case 25:
	        {
	            returnObj = this.deliverySurcharge;
	            break;
	        }
	    	case 26:
	        {
	            returnObj = this.dineInSurcharge;
	            break;
	        }
	    	case 27:
	        {
	            returnObj = this.dineInTabName;
	            break;
	        }
	    	case 28:
	        {
	            returnObj = this.diningSectionName;
	            break;
	        }
	    	case 29:
	        {
	            returnObj = this.discountCount;
	            break;
	        }
	    	case 30:
	        {
	            returnObj = this.discountRedemptions;
	            break;
	        }
	    	case 31:
	        {
	            returnObj = this.discountTotalValue;
	            break;
	        }
	    	case 32:
	        {
	            returnObj = this.ebtSettleAmount;
	            break;
	        }
	    	case 33:
	        {
	            returnObj = this.fundraiserCount;
	            break;
	        }
	    	case 34:
	        {
	            returnObj = this.fundraiserTotalValue;
	            break;
	        }
	    	case 35:
	        {
	            returnObj = this.futureDayLkupCD;
	            break;
	        }
	    	case 36:
	        {
	            returnObj = this.futureTimeLkupCD;
	            break;
	        }
	    	case 37:
	        {
	            returnObj = this.giftCardRedemptions;
	            break;
	        }
	    	case 38:
	        {
	            returnObj = this.gratuity;
	            break;
	        }
	    	case 39:
	        {
	            returnObj = this.guestAddress;
	            break;
	        }
	    	case 40:
	        {
	            returnObj = this.guestCellServiceLkupCD;
	            break;
	        }
	    	case 41:
	        {
	            returnObj = this.guestCity;
	            break;
	        }
	    	case 42:
	        {
	            returnObj = this.guestDeliveryDistance;
	            break;
	        }
	    	case 43:
	        {
	            returnObj = this.guestDeliveryNotes;
	            break;
	        }
	    	case 44:
	        {
	            returnObj = this.guestEmail;
	            break;
	        }
	    	case 45:
	        {
	            returnObj = this.guestLatitude;
	            break;
	        }
	    	case 46:
	        {
	            returnObj = this.guestLongitude;
	            break;
	        }
	    	case 47:
	        {
	            returnObj = this.guestName;
	            break;
	        }
	    	case 48:
	        {
	            returnObj = this.guestOther;
	            break;
	        }
	    	case 49:
	        {
	            // Sent under the field name exactly as spelled, so the receiving side must use the
	            // same spelling.
	            returnObj = this.guestOverideDelRules;
	            break;
	        }
	    	case 50:
	        {
	            returnObj = this.guestPhoneNumber;
	            break;
	        }
	    	case 51:
	        {
	            returnObj = this.guestStateCD;
	            break;
	        }
	    	case 52:
	        {
	            returnObj = this.guestZip;
	            break;
	        }
	    	case 53:
	        {
	            returnObj = this.intendsToPayCash;
	            break;
	        }
	    	case 54:
	        {
	            returnObj = this.intendsToPayCredit;
	            break;
	        }
	    	case 55:
	        {
	            returnObj = this.intendsToPayEBT;
	            break;
	        }
	    	case 56:
	        {
	            returnObj = this.isCustomDiscount;
	            break;
	        }
	    	case 57:
	        {
	            // Indexes 57 to 62 carry the isOrder* flags. The orderDelivery, orderDineIn,
	            // orderFromKiosk, orderFromWeb and orderTakeout flags without the prefix are at 82
	            // to 85 and 89.
	            returnObj = this.isOrderDelivery;
	            break;
	        }
	    	case 58:
	        {
	            returnObj = this.isOrderDineIn;
	            break;
	        }
	    	case 59:
	        {
	            returnObj = this.isOrderFromKiosk;
	            break;
	        }
	    	case 60:
	        {
	            returnObj = this.isOrderFromWeb;
	            break;
	        }
	    	case 61:
	        {
	            returnObj = this.isOrderSettled;
	            break;
	        }
	    	case 62:
	        {
	            returnObj = this.isOrderTakeout;
	            break;
	        }
	    	case 63:
	        {
	            returnObj = this.isOrderUpdated;
	            break;
	        }
	    	case 64:
	        {
	            returnObj = this.isQuickCash;
	            break;
	        }
	    	case 65:
	        {
	            returnObj = this.isTaxExempt;
	            break;
	        }
	    	case 66:
	        {
	            returnObj = this.kDSBumpedTimestamp;
	            break;
	        }
	    	case 67:
	        {
	            returnObj = this.loyaltyCD;
	            break;
	        }
	    	case 68:
	        {
	            returnObj = this.loyaltyCurrentBalance;
	            break;
	        }
	    	case 69:
	        {
	            returnObj = this.loyaltyEarnedPoints;
	            break;
	        }
	    	case 70:
	        {
	            returnObj = this.loyaltyLevel;
	            break;
	        }
	    	case 71:
	        {
	            returnObj = this.loyaltyLevelAsOfOrder;
	            break;
	        }
	    	case 72:
	        {
	            returnObj = this.loyaltyLifeTimePoints;
	            break;
	        }
	    	case 73:
	        {
	            returnObj = this.loyaltyMemberSince;
	            break;
	        }
	    	case 74:
	        {
	            returnObj = this.loyaltyMessage;
	            break;
	        }
	    	case 75:
	        {
	            returnObj = this.loyaltyRedeemedPoints;
	            break;
	        }
	    	case 76:
	        {
	            returnObj = this.menuItems;
	            break;
	        }
	    	case 77:
	        {
	            returnObj = this.nonEBTSettleAmount;
	            break;
	        }
	    	case 78:
	        {
	            returnObj = this.numberOfSeats;
	            break;
	        }
	    	case 79:
	        {
	            returnObj = this.occupiedTableColor;
	            break;
	        }
	    	case 80:
	        {
	            returnObj = this.oloType;
	            break;
	        }
	    	case 81:
	        {
	            returnObj = this.orderDateAsLong;
	            break;
	        }
	    	case 82:
	        {
	            returnObj = this.orderDelivery;
	            break;
	        }
	    	case 83:
	        {
	            returnObj = this.orderDineIn;
	            break;
	        }
	    	case 84:
	        {
	            returnObj = this.orderFromKiosk;
	            break;
	        }
	    	case 85:
	        {
	            returnObj = this.orderFromWeb;
	            break;
	        }
	    	case 86:
	        {
	            returnObj = this.orderNote;
	            break;
	        }
	    	case 87:
	        {
	            returnObj = this.orderNumber;
	            break;
	        }
	    	case 88:
	        {
	            returnObj = this.orderStationCD;
	            break;
	        }
	    	case 89:
	        {
	            returnObj = this.orderTakeout;
	            break;
	        }
	    	case 90:
	        {
	            returnObj = this.orderType;
	            break;
	        }
	    	case 91:
	        {
	            returnObj = this.pagerNumber;
	            break;
	        }
	    	case 92:
	        {
	            returnObj = this.payments;
	            break;
	        }
	    	case 93:
	        {
	            returnObj = this.placedCalls;
	            break;
	        }
	    	case 94:
	        {
	            returnObj = this.printStatus;
	            break;
	        }
	    	case 95:
	        {
	            returnObj = this.quickCashPaymentsBean;
	            break;
	        }
	    	case 96:
	        {
	            returnObj = this.readyForAsLong;
	            break;
	        }
	    	case 97:
	        {
	            returnObj = this.receiptPrintedTimestamp;
	            break;
	        }
	    	case 98:
	        {
	            returnObj = this.registerDrawerOccurCD;
	            break;
	        }
	    	case 99:
	        {
	            returnObj = this.remotePrintStatus;
	            break;
	        }
	    	case 100:
	        {
	            returnObj = this.resultMessage;
	            break;
	        }
	    	case 101:
	        {
	            returnObj = this.serverID;
	            break;
	        }
	    	case 102:
	        {
	            returnObj = this.serverName;
	            break;
	        }
	    	case 103:
	        {
	            returnObj = this.settleAmount;
	            break;
	        }
	    	case 104:
	        {
	            returnObj = this.settleDateAsLong;
	            break;
	        }
	    	case 105:
	        {
	            returnObj = this.settleEmployeeName;
	            break;
	        }
	    	case 106:
	        {
	            returnObj = this.settleStationName;
	            break;
	        }
	    	case 107:
	        {
	            returnObj = this.storeFrontCD;
	            break;
	        }
	    	case 108:
	        {
	            returnObj = this.storeName;
	            break;
	        }
	    	case 109:
	        {
	            returnObj = this.storePhoneNumber;
	            break;
	        }
	    	case 110:
	        {
	            returnObj = this.subTotal;
	            break;
	        }
	    	case 111:
	        {
	            returnObj = this.success;
	            break;
	        }
	    	case 112:
	        {
	            returnObj = this.tableCD;
	            break;
	        }
	    	case 113:
	        {
	            returnObj = this.tableName;
	            break;
	        }
	    	case 114:
	        {
	            returnObj = this.takeOutSurcharge;
	            break;
	        }
	    	case 115:
	        {
	            returnObj = this.taxAmount;
	            break;
	        }
	    	case 116:
	        {
	            returnObj = this.taxAmount2;
	            break;
	        }
	    	case 117:
	        {
	            returnObj = this.taxAmount3;
	            break;
	        }
	    	case 118:
	        {
	            // taxExempt is at 118, separate from isTaxExempt at 65. Both are boxed to Boolean
	            // and sent independently.
	            returnObj = this.taxExempt;
	            break;
	        }
	    	case 119:
	        {
	            returnObj = this.ticketNumber;
	            break;
	        }
	    	case 120:
	        {
	            returnObj = this.timeOffSetMinutes;
	            break;
	        }
	    	case 121:
	        {
	            returnObj = this.tokenCCCardHolderName;
	            break;
	        }
	    	case 122:
	        {
	            returnObj = this.tokenCCCardType;
	            break;
	        }
	    	case 123:
	        {
	            returnObj = this.tokenCCExpDate;
	            break;
	        }
	    	case 124:
	        {
	            returnObj = this.tokenCCID;
	            break;
	        }
	    	case 125:
	        {
	            returnObj = this.tokenCCLast4Digits;
	            break;
	        }
	    	case 126:
	        {
	            returnObj = this.tokenCCValue;
	            break;
	        }
	    	case 127:
	        {
	            returnObj = this.transCode;
	            break;
	        }
	    	case 128:
	        {
	            returnObj = this.updateDisplayOrder;
	            break;
	        }
	    	case 129:
	        {
	            returnObj = this.updateTimeStamp;
	            break;
	        }
	    	case 130:
	        {
	            returnObj = this.voidDateAsLongField;
	            break;
	        }
	    	case 131:
	        {
	            returnObj = this.voidNoteField;
	            break;
	        }
	    	case 132:
	        {
	            returnObj = this.voidServerIDField;
	            break;
	        }
	    	case 133:
	        {
	            returnObj = this.voidServerNameField;
	            break;
	        }
	    	case 134:
	        {
	            returnObj = this.voidStationCDField;
	            break;
	        }
	    	case 135:
	        {
	            returnObj = this.waitingTimeEnd;
	            break;
	        }
	    	case 136:
	        {
	            returnObj = this.waitingTimeStart;
	            break;
	        }
	    	case 137:
	        {
	            returnObj = this.wasTaxExemptUpdated;
	            break;
	        }
	        // From 138 on, indexes are handed out in the order the fields were added rather than
	        // alphabetically. A new property takes 163, the next free number, so that indexes 0 to
	        // 162 keep their meaning.
	        case 138:
	        {
	            // Holds 0L until a value is assigned. The field is initialized explicitly, so this
	            // index always sends a number.
	            returnObj = this.deliveryDriverRequestedAsLong;
	            break;
	        }
	        case 139:
	        {
	            returnObj = this.deliveryDriverCancelledAsLong;
	            break;
	        }
	        case 140:
	        {
	            returnObj = this.deliveryDriverCancelledEmpCode;
	            break;
	        }
	        case 141:
	        {
	            // Initialized to "", so a value is sent for this index even when no driver
	            // cancelled. The same holds for the other delivery driver name and ID strings at
	            // 143 to 145.
	            returnObj = this.deliveryDriverCancelledEmpName;
	            break;
	        }
	        case 142:
	        {
	            returnObj = this.deliveryDriverRequestedEmpCode;
	            break;
	        }
	        case 143:
	        {
	            returnObj = this.deliveryDriverRequestedEmpName;
	            break;
	        }
	        case 144:
	        {
	            returnObj = this.deliveryDriverExternalID;
	            break;
	        }
	        case 145:
	        {
	            returnObj = this.deliveryDriverRequestID;
	            break;
	        }
	        case 146:
	        {
	            // Index 146 comes after the delivery driver block even though the field is
	            // declared further down in the class. Declaration order has no effect on the
	            // index.
	            returnObj = this.ccCashDiscount;
	            break;
	        }
	        case 147:
	        {
	            // Private, initialized to 0. Index 147 is the only way it is read from outside the
	            // class.
	            returnObj = this.deliveryDriverEstimateAsLong;
	            break;
	        }
	        case 148:
	        {
	            returnObj = this.kitchenAllItemsPrinted;
	            break;
	        }
	        case 149:
	        {
	        	returnObj = this.remoteRecallType;
	        	break;
	        }
	        case 150:
	        {
	        	returnObj = this.refundDateAsLong;
	        	break;
	        }
	        case 151:
	        {
	        	returnObj = this.oloRequiresConfirmation;
	        	break;
	        }
	        case 152:
	        {
	        	returnObj = this.oloConfirmRequiresTimeSel;
	        	break;
	        }
	        case 153:
	        {
	        	returnObj = this.oloConfirmServerID;
	        	break;
	        }
	        case 154:
	        {
	        	returnObj = this.oloConfirmRequestTimestamp;
	        	break;
	        }
	        case 155:
	        {
	        	returnObj = this.oloConfirmFulfilledTimestamp;
	        	break;
	        }
	        case 156:
	        {
	        	returnObj = this.oloEligibleForCancel;
	        	break;
	        }
	        case 157:
	        {
	        	returnObj = this.oloCancelServerID;
	        	break;
	        }
	        case 158:
	        {
	        	returnObj = this.oloCancelRequestTimestamp;
	        	break;
	        }
	        case 159:
	        {
	        	returnObj = this.oloCancelFulfilledTimestamp;
	        	break;
	        }
	        case 160:
	        {
	        	// Indexes 160 and 161 read private fields, so the serializer gets these tax
	        	// amounts even though no other code outside the class can reach them directly.
	        	returnObj = this.taxAmountCCSurcharge;
	        	break;
	        }
	        case 161:
	        {
	        	returnObj = this.taxAmountSurchage;
	        	break;
	        }
	        case 162:
	        {
	        	returnObj = this.orderFulfilledDateAsLong;
	        	break;
	        }
    	}
    	
    	// A single return after the switch. Every matched case breaks out with its value, and an
    	// unmatched index falls through to the initial null.
    	return returnObj;
	}
	
}
