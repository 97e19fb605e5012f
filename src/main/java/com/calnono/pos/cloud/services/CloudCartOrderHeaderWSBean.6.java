package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Describes the serializable properties of the order header, mapping each index to its
 * type and name, and holds the default delivery time value.
 */
public class CloudCartOrderHeaderWSBean  implements Serializable, KvmSerializable {

	/**
	 * 1000L * 60L * 60L is 3,600,000, plus 3333 gives 3,603,333. The L suffixes keep every step of
	 * the product in long arithmetic.
	 */
	private long defaultDeliveryTime = 1000L * 60L * 60L + 3333L;

	/**
	 * Implements the ksoap2 KvmSerializable lookup that maps a property index to the element name
	 * and type used on the SOAP wire. The names here are case-sensitive and include leading
	 * lower-case forms like cCSurchargeAmount and kDSBumpedTimestamp. Renaming one changes the
	 * element name exchanged with the service.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Each case must set both type and name and then break. A missing break would fall through
		// and overwrite the entry with the next index's type and name.
		switch(index) {
			case 0:
				info.type = Long.class;
				info.name = "addressCD";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "autoClose";
				break;
			case 2:
				// Vector entries set only the container type. This method declares no element type
				// for their items.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "availableCalls";
				break;
			case 3:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "barChips";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "businessID";
				break;
			case 5:
				info.type = Long.class;
				info.name = "cashierID";
				break;
			case 6:
				info.type = Double.class;
				info.name = "cCSurchargeAmount";
				break;
			case 7:
				// guestPhoneNumber is carried as a Long, not a String. Any leading zeros or
				// formatting characters cannot travel in this field.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "couponHeaderCodes";
				break;
			case 8:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "creditCardTokens";
				break;
			// isOrderDelivery, isOrderDineIn, isOrderFromKiosk, isOrderFromWeb and isOrderTakeout
			// each have an un-prefixed twin later in the list, at 82 to 85 and 89. Both spellings
			// are separate properties with separate indices.
			case 9:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "creditRedemptionBeans";
				break;
			case 10:
				info.type = Double.class;
				info.name = "currentDiscountAmount";
				break;
			// isTaxExempt here and taxExempt at 118 are likewise two distinct wire names.
			case 11:
				// This entry uses PropertyInfo.LONG_CLASS while the other long-valued entries use
				// Long.class. Either way the declared type is Long.
				info.type = Long.class;
				info.name = "customerCD";
				break;
			case 12:
				info.type = Long.class;
				info.name = "deliveryAssignDateAsLong";
				break;
			case 13:
				info.type = Long.class;
				info.name = "deliveryAssignedByEmpCD";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryAssignedByName";
				break;
			case 15:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryBearing";
				break;
			case 16:
				info.type = Long.class;
				info.name = "deliveryDeliveredDateAsLong";
				break;
			case 17:
				info.type = Double.class;
				info.name = "deliveryDistanceInMiles";
				break;
			case 18:
				info.type = Long.class;
				// This is the only entry typed as a bean class rather than a number, flag, string
				// or vector. Its value is a single nested PaymentsBean, not a list.
				info.name = "deliveryEmpCode";
				break;
			case 19:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryEmpColor";
				break;
			case 20:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryEmpName";
				break;
			case 21:
				info.type = Double.class;
				info.name = "deliveryLatitude";				
				break;
			case 22:
				info.type = Double.class;
				info.name = "deliveryLongitude";				
				break;
			case 23:
				info.type = Long.class;
				info.name = "deliveryOFDDateAsLong";
				// Three separate tax amounts are carried: taxAmount, taxAmount2 and taxAmount3.
				// Surcharge taxes come separately at 160 and 161.
				break;
			case 24:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "deliveryStatusCD";
				break;
			case 25:
				info.type = Double.class;
				info.name = "deliverySurcharge";
				break;
			case 26:
				info.type = Double.class;
				info.name = "dineInSurcharge";
				break;
			case 27:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "dineInTabName";
				break;
			case 28:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "diningSectionName";
				break;
			case 29:
				// Indices 0 to 137 run roughly in name order, but from here on entries are
				// appended as they were added. The index is the only thing tying a position to a
				// name in this method. New properties should go after the last case, because
				// inserting one in the middle renumbers every later entry.
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "discountCount";
				break;
			case 30:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "discountRedemptions";
				break;
			case 31:
				info.type = Double.class;
				info.name = "discountTotalValue";
				break;
			case 32:
				info.type = Double.class;
				info.name = "ebtSettleAmount";
				break;
			case 33:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "fundraiserCount";
				break;
			case 34:
				info.type = Double.class;
				info.name = "fundraiserTotalValue";
				break;
			case 35:
				// 162 is the highest index handled, so the property positions run 0 to 162, 163 in
				// all. A new property takes 163 and must follow the same case, type, name, break
				// pattern.
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "futureDayLkupCD";
				break;
			case 36:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "futureTimeLkupCD";
				break;
			case 37:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "giftCardRedemptions";
				break;
			case 38:
				info.type = Double.class;
				info.name = "gratuity";
				break;
			case 39:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestAddress";
				break;	
			case 40:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "guestCellServiceLkupCD";
				break;				
			case 41:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestCity";
				break;
			case 42:
				info.type = Double.class;
				info.name = "guestDeliveryDistance";				
				break;
			case 43:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestDeliveryNotes";
				break;	
			case 44:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestEmail";
				break;	
			case 45:
				info.type = Double.class;
				info.name = "guestLatitude";				
				break;
			case 46:
				info.type = Double.class;
				info.name = "guestLongitude";				
				break;
			case 47:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestName";
				break;		
			case 48:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestOther";
				break;				
			case 49:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "guestOverideDelRules";
				break;
			case 50:
				info.type = Long.class;
				info.name = "guestPhoneNumber";
				break;
			case 51:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestStateCD";
				break;	
			case 52:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestZip";
				break;					
			case 53:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "intendsToPayCash";
				break;
			case 54:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "intendsToPayCredit";
				break;
			case 55:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "intendsToPayEBT";
				break;
			case 56:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isCustomDiscount";
				break;
			case 57:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderDelivery";
				break;
			case 58:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderDineIn";
				break;
			case 59:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderFromKiosk";
				break;
			case 60:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderFromWeb";
				break;
			case 61:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderSettled";
				break;
			case 62:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderTakeout";
				break;
			case 63:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderUpdated";
				break;
			case 64:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isQuickCash";
				break;
			case 65:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isTaxExempt";
				break;
			case 66:
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "kDSBumpedTimestamp";
				break;
			case 67:
				info.type = Long.class;
				info.name = "loyaltyCD";
				break;
			case 68:
				info.type = Long.class;
				info.name = "loyaltyCurrentBalance";
				break;
			case 69:
				info.type = Long.class;
				info.name = "loyaltyEarnedPoints";
				break;
			case 70:
				info.type = Long.class;
				info.name = "loyaltyLevel";
				break;	
			case 71:
				info.type = Long.class;
				info.name = "loyaltyLevelAsOfOrder";
				break;
			case 72:
				info.type = Long.class;
				info.name = "loyaltyLifeTimePoints";
				break;
			case 73:
				info.type = Long.class;
				info.name = "loyaltyMemberSince";
				break;
			case 74:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "loyaltyMessage";
				break;	
			case 75:
				info.type = Long.class;
				info.name = "loyaltyRedeemedPoints";
				break;				
			case 76:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "menuItems";
				break;
			case 77:
				info.type = Double.class;
				info.name = "nonEBTSettleAmount";
				break;
			case 78:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "numberOfSeats";
				break;				
			case 79:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "occupiedTableColor";
				break;
			case 80:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "oloType";
				break;
			case 81:
				info.type = Long.class;
				info.name = "orderDateAsLong";
				break;
			case 82:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderDelivery";
				break;
			case 83:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderDineIn";
				break;
			case 84:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderFromKiosk";
				break;
			case 85:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderFromWeb";
				break;
			case 86:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "orderNote";
				break;
			case 87:
				info.type = Long.class;
				info.name = "orderNumber";
				break;
			case 88:
				info.type = Long.class;
				info.name = "orderStationCD";
				break;
			case 89:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderTakeout";
				break;
			case 90:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "orderType";
				break;
			case 91:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "pagerNumber";
				break;	
			case 92:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "payments";
				break;
			case 93:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "placedCalls";
				break;				
			case 94:
				info.type = Long.class;
				info.name = "printStatus";
				break;
			case 95:
				info.type = PaymentsBean.class;
				info.name = "quickCashPaymentsBean";
				break;
			case 96:
				info.type = Long.class;
				info.name = "readyForAsLong";
				break;			
			case 97:
				info.type = Long.class;
				info.name = "receiptPrintedTimestamp";
				break;
			case 98:
				info.type = Long.class;
				info.name = "registerDrawerOccurCD";
				break;
			case 99:
				info.type = Long.class;
				info.name = "remotePrintStatus";
				break;
			case 100:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "resultMessage";
				break;
			case 101:
				info.type = Long.class;
				info.name = "serverID";
				break;
			case 102:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "serverName";
				break;
			case 103:
				info.type = Double.class;
				info.name = "settleAmount";
				break;	
			case 104:
				info.type = Long.class;
				info.name = "settleDateAsLong";
				break;	
			case 105:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "settleEmployeeName";
				break;
			case 106:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "settleStationName";
				break;
			case 107:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "storeFrontCD";
				break;	
			case 108:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storeName";
				break;
			case 109:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storePhoneNumber";
				break;
			case 110:
				info.type = Double.class;
				info.name = "subTotal";
				break;	
			case 111:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			case 112:
				info.type = Long.class;
				info.name = "tableCD";
				break;
			case 113:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tableName";
				break;
			case 114:
				info.type = Double.class;
				info.name = "takeOutSurcharge";
				break;	
			case 115:
				info.type = Double.class;
				info.name = "taxAmount";
				break;	
			case 116:
				info.type = Double.class;
				info.name = "taxAmount2";
				break;
			case 117:
				info.type = Double.class;
				info.name = "taxAmount3";
				break;	
			case 118:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "taxExempt";
				break;	
			case 119:
				info.type = Long.class;
				info.name = "ticketNumber";
				break;
			case 120:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "timeOffSetMinutes";
				break;
			case 121:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCCardHolderName";
				break;
			case 122:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "tokenCCCardType";
				break;
			case 123:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCExpDate";
				break;
			case 124:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "tokenCCID";
				break;	
			case 125:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCLast4Digits";
				break;
			case 126:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCValue";
				break;
			case 127:
				info.type = Long.class;
				info.name = "transCode";
				break;
			case 128:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "updateDisplayOrder";
				break;	
			case 129:
				info.type = Long.class;
				info.name = "updateTimeStamp";
				break;
			case 130:
				info.type = Long.class;
				info.name = "voidDateAsLong";
				break;
			case 131:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "voidNote";
				break;
			case 132:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "voidServerID";
				break;
			case 133:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "voidServerName";
				break;
			case 134:
				info.type = Long.class;
				info.name = "voidStationCD";
				break;
			case 135:
				info.type = Long.class;
				info.name = "waitingTimeEnd";
				break;
			case 136:
				info.type = Long.class;
				info.name = "waitingTimeStart";
				break;
			case 137:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasTaxExemptUpdated";
				break;
			case 138:
				info.type = Long.class;
				info.name = "deliveryDriverRequestedAsLong";
				break;
			case 139:
				info.type = Long.class;
				info.name = "deliveryDriverCancelledAsLong";	
				break;
			case 140:
				info.type = Long.class;
				info.name = "deliveryDriverCancelledEmpCode";	
				break;	
			case 141:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverCancelledEmpName";
				break;
			case 142:
				info.type = Long.class;
				info.name = "deliveryDriverRequestedEmpCode";	
				break;	
			case 143:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverRequestedEmpName";
				break;
			case 144:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverExternalID";
				break;
			case 145:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverRequestID";
				break;
			case 146:
				info.type = Double.class;
				info.name = "cCCashDiscount";
				break;	
			case 147:
				info.type = Long.class;
				info.name = "deliveryDriverEstimateAsLong";
				break;	
			case 148:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "kitchenAllItemsPrinted";			
				break;
			case 149:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "remoteRecallType";			
				break;
			case 150:
				info.type = Long.class;
				info.name = "refundDateAsLong";
				break;		
			case 151:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloRequiresConfirmation";	
				break;
			case 152:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloConfirmRequiresTimeSel";	
				break;
			case 153:
				info.type = Long.class;
				info.name = "oloConfirmServerID";	
				break;
			case 154:
				info.type = Long.class;
				info.name = "oloConfirmRequestTimestamp";	
				break;
			case 155:
				info.type = Long.class;
				info.name = "oloConfirmFulfilledTimestamp";	
				break;
			case 156:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloEligibleForCancel";	
				break;
			case 157:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloCancelServerID";	
				break;
			case 158:
				info.type = Long.class;
				info.name = "oloCancelRequestTimestamp";	
				break;
			case 159:
				info.type = Long.class;
				info.name = "oloCancelFulfilledTimestamp";	
				break;
			case 160:
				info.type = Double.class;
				info.name = "taxAmountCCSurcharge";
				break;
			case 161:
				info.type = Double.class;
				info.name = "taxAmountSurchage";
				break;	
			case 162:
	                        info.type = Long.class;
        	                info.name = "orderFulfilledDateAsLong";
                	        break;
			// Any index outside 0 to 162 sets nothing, so info keeps whatever type and name the
			// caller left in it.
			default:
				break;
		}
	}


	/**
	 * Returns the fixed value set at construction, 3,603,333. Nothing in this class changes it
	 * after that.
	 */
	public long getDefaultDeliveryTime() {
		return defaultDeliveryTime;
	}
	
}
