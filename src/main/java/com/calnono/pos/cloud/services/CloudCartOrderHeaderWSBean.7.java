package com.calnono.pos.cloud.services;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;

// Accessor methods and public fields that hold a cloud cart order header's pricing,
// delivery, guest and loyalty data.
public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable {
  /**
   * Kept apart from discountRedemptions: setting either one leaves the other unchanged, and
   * nothing in this class keeps the count in step with the collection.
   */
  public int discountCount;
  /**
   * Amounts throughout are doubles, so sums carry binary rounding. For example, 0.1 + 0.2
   * evaluates to 0.30000000000000004, which matters when totals are compared for equality.
   */
  public double currentDiscountAmount;
  public double discountTotalValue;
  public VectorDiscountRedemptionBean discountRedemptions;
  /**
   * Independent of fundraiserTotalValue. Neither setter recomputes the other.
   */
  public int fundraiserCount;
  public double fundraiserTotalValue;
  public double gratuity;
  /**
   * Dates are held as raw long values. This class does no conversion, so unit and time zone are
   * whatever the caller supplied.
   */
  public long orderDateAsLong;
  /**
   * Private and with no getter, so code outside this class can change it only through
   * setDefaultDeliveryTime and cannot read it back. The initial 3603333L holds until that setter
   * runs.
   */
  private long defaultDeliveryTime = 3603333L;
  public long cashierID;
  public int businessID;
  /**
   * The field shares its name with the getter isOrderSettled(). Java keeps fields and methods
   * apart, and the setter drops the prefix (setOrderSettled). The same pattern applies to
   * isCustomDiscount, isOrderUpdated and isQuickCash.
   */
  public boolean isOrderSettled;
  public long customerCD;
  public boolean isCustomDiscount;
  public int futureDayLkupCD;
  public int futureTimeLkupCD;
  public int numberOfSeats;
  /**
   * The explicit 0.0 equals Java's default for a double field. A header that never calls
   * setcCSurchargeAmount reports no surcharge.
   */
  public double cCSurchargeAmount = 0.0D;

  /**
   * The three payment intents are independent flags. Nothing here stops more than one, or none,
   * from being true.
   */
  public boolean intendsToPayEBT;
  public boolean intendsToPayCredit;
  public boolean intendsToPayCash;
  public boolean guestOverideDelRules;
  public String guestName;
  /**
   * As a long, the number keeps no leading zeros, spaces or punctuation. For example, 0555 is
   * stored as 555.
   */
  public long guestPhoneNumber;
  public String guestEmail;
  public String guestOther;
  public String guestAddress;
  public String guestCity;
  public String guestStateCD;
  public String guestZip;
  public int guestCellServiceLkupCD;
  /**
   * Guest coordinates and distance are separate from the delivery coordinates and
   * deliveryDistanceInMiles. Setting one group through these setters never changes the other. Only
   * the delivery distance names its unit.
   */
  public double guestLongitude;
  public double guestLatitude;
  public double guestDeliveryDistance;
  public String guestDeliveryNotes;
  public String deliveryEmpName;
  public String deliveryAssignedByName;
  public String deliveryEmpColor;
  public String deliveryBearing;
  public long deliveryEmpCode;
  public long deliveryAssignedByEmpCD;
  public long deliveryAssignDateAsLong;
  public long deliveryOFDDateAsLong;
  public long deliveryDeliveredDateAsLong;
  public double deliveryDistanceInMiles;
  public double deliveryLatitude;
  public double deliveryLongitude;
  public int deliveryStatusCD;
  public long addressCD;
  public long loyaltyCD;
  public long loyaltyCurrentBalance;
  public long loyaltyEarnedPoints;
  public long loyaltyLifeTimePoints;
  /**
   * Stored apart from loyaltyLevel, so the two can hold different values, and setting one does not
   * touch the other.
   */
  public long loyaltyLevelAsOfOrder;
  public long loyaltyLevel;
  public long loyaltyMemberSince;
  public long loyaltyRedeemedPoints;
  public String loyaltyMessage;
  public boolean isOrderUpdated;
  public String occupiedTableColor;
  public double deliverySurcharge;
  public double dineInSurcharge;
  public String dineInTabName;
  public boolean autoClose;
  public String diningSectionName;
  public boolean isQuickCash;
  /**
   * EBT and non-EBT settle amounts are set independently. No combined total is computed here.
   */
  public double nonEBTSettleAmount;
  public double ebtSettleAmount;
  public VectorInt64 couponHeaderCodes;

  /**
   * Like discountRedemptions and couponHeaderCodes, these collection fields start as null and stay
   * null until assigned. The getters return the stored reference itself, so changes made through a
   * returned collection alter this header.
   */
  public VectorCloudCartMenuItemWSBean menuItems;
  public VectorCloudCallDefinitionBean availableCalls;
  public VectorCreditCardTokenStub creditCardTokens;
  public VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans;
  public VectorCloudGiftCardRedemptionBean giftCardRedemptions;
  public VectorCloudBarChipBean barChips;

  /**
   * Every field is public, so direct assignment bypasses these accessors. No setter checks its
   * argument, so null, negative or out-of-range values are stored exactly as passed.
   */
  public int getDiscountCount()
  {
    return this.discountCount;
  }
  public void setDiscountCount(int discountCount) {
    this.discountCount = discountCount;
  }
  public double getCurrentDiscountAmount() {
    return this.currentDiscountAmount;
  }
  public void setCurrentDiscountAmount(double currentDiscountAmount) {
    this.currentDiscountAmount = currentDiscountAmount;
  }
  public double getDiscountTotalValue() {
    return this.discountTotalValue;
  }
  public void setDiscountTotalValue(double discountTotalValue) {
    this.discountTotalValue = discountTotalValue;
  }
  public VectorDiscountRedemptionBean getDiscountRedemptions() {
    return this.discountRedemptions;
  }
  public void setDiscountRedemptions(VectorDiscountRedemptionBean discountRedemptions) {
    this.discountRedemptions = discountRedemptions;
  }
  public int getFundraiserCount() {
    return this.fundraiserCount;
  }
  public void setFundraiserCount(int fundraiserCount) {
    this.fundraiserCount = fundraiserCount;
  }
  public double getFundraiserTotalValue() {
    return this.fundraiserTotalValue;
  }
  public void setFundraiserTotalValue(double fundraiserTotalValue) {
    this.fundraiserTotalValue = fundraiserTotalValue;
  }
  public double getGratuity() {
    return this.gratuity;
  }
  public void setGratuity(double gratuity) {
    this.gratuity = gratuity;
  }
  public long getOrderDateAsLong() {
    return this.orderDateAsLong;
  }
  public void setOrderDateAsLong(long orderDateAsLong) {
    this.orderDateAsLong = orderDateAsLong;
  }
  public long getCashierID() {
    return this.cashierID;
  }
  public void setCashierID(long cashierID) {
    this.cashierID = cashierID;
  }
  public int getBusinessID() {
    return this.businessID;
  }
  public void setBusinessID(int businessID) {
    this.businessID = businessID;
  }

  public long getCustomerCD() {
    return this.customerCD;
  }
  public void setCustomerCD(long customerCD) {
    this.customerCD = customerCD;
  }
  public boolean isCustomDiscount() {
    return this.isCustomDiscount;
  }
  public void setCustomDiscount(boolean isCustomDiscount) {
    this.isCustomDiscount = isCustomDiscount;
  }
  public int getFutureDayLkupCD() {
    return this.futureDayLkupCD;
  }
  public void setFutureDayLkupCD(int futureDayLkupCD) {
    this.futureDayLkupCD = futureDayLkupCD;
  }
  public int getFutureTimeLkupCD() {
    return this.futureTimeLkupCD;
  }
  public void setFutureTimeLkupCD(int futureTimeLkupCD) {
    this.futureTimeLkupCD = futureTimeLkupCD;
  }

  public VectorCloudCartMenuItemWSBean getMenuItems() {
    return this.menuItems;
  }
  public void setMenuItems(VectorCloudCartMenuItemWSBean menuItems) {
    this.menuItems = menuItems;
  }
  public int getNumberOfSeats() {
    return this.numberOfSeats;
  }
  /**
   * The parameter name differs from the field, but the value is written to numberOfSeats.
   */
  public void setNumberOfSeats(int dineInNumberOfSeats) {
    this.numberOfSeats = dineInNumberOfSeats;
  }

  public boolean isIntendsToPayEBT() {
    return this.intendsToPayEBT;
  }
  public void setIntendsToPayEBT(boolean intendsToPayEBT) {
    this.intendsToPayEBT = intendsToPayEBT;
  }
  public boolean isIntendsToPayCredit() {
    return this.intendsToPayCredit;
  }
  public void setIntendsToPayCredit(boolean intendsToPayCredit) {
    this.intendsToPayCredit = intendsToPayCredit;
  }
  public boolean isIntendsToPayCash() {
    return this.intendsToPayCash;
  }
  public void setIntendsToPayCash(boolean intendsToPayCash) {
    this.intendsToPayCash = intendsToPayCash;
  }
  public boolean isOrderSettled() {
    return this.isOrderSettled;
  }
  public void setOrderSettled(boolean isOrderSettled) {
    this.isOrderSettled = isOrderSettled;
  }
  public boolean isGuestOverideDelRules() {
    return this.guestOverideDelRules;
  }
  /**
   * The spelling "Overide" is part of both the field and the accessor names. Correcting it changes
   * the names every caller uses.
   */
  public void setGuestOverideDelRules(boolean overideDeliveryRules) {
    this.guestOverideDelRules = overideDeliveryRules;
  }
  public String getGuestName() {
    return this.guestName;
  }
  public void setGuestName(String guestName) {
    this.guestName = guestName;
  }
  public long getGuestPhoneNumber() {
    return this.guestPhoneNumber;
  }
  public void setGuestPhoneNumber(long guestPhoneNumber) {
    this.guestPhoneNumber = guestPhoneNumber;
  }
  public String getGuestEmail() {
    return this.guestEmail;
  }
  public void setGuestEmail(String guestEmail) {
    this.guestEmail = guestEmail;
  }
  public String getGuestOther() {
    return this.guestOther;
  }
  public void setGuestOther(String guestOther) {
    this.guestOther = guestOther;
  }
  public String getGuestAddress() {
    return this.guestAddress;
  }
  public void setGuestAddress(String guestAddress) {
    this.guestAddress = guestAddress;
  }
  public String getGuestCity() {
    return this.guestCity;
  }
  public void setGuestCity(String guestCity) {
    this.guestCity = guestCity;
  }
  public String getGuestStateCD() {
    return this.guestStateCD;
  }
  public void setGuestStateCD(String guestStateCD) {
    this.guestStateCD = guestStateCD;
  }
  public String getGuestZip() {
    return this.guestZip;
  }
  public void setGuestZip(String guestZip) {
    this.guestZip = guestZip;
  }
  public int getGuestCellServiceLkupCD() {
    return this.guestCellServiceLkupCD;
  }
  public void setGuestCellServiceLkupCD(int guestCellServiceLkupCD) {
    this.guestCellServiceLkupCD = guestCellServiceLkupCD;
  }
  public double getGuestLongitude() {
    return this.guestLongitude;
  }
  public void setGuestLongitude(double guestLongitude) {
    this.guestLongitude = guestLongitude;
  }
  public double getGuestLatitude() {
    return this.guestLatitude;
  }
  public void setGuestLatitude(double guestLatitude) {
    this.guestLatitude = guestLatitude;
  }
  public double getGuestDeliveryDistance() {
    return this.guestDeliveryDistance;
  }
  public void setGuestDeliveryDistance(double guestDeliveryDistance) {
    this.guestDeliveryDistance = guestDeliveryDistance;
  }
  public String getGuestDeliveryNotes() {
    return this.guestDeliveryNotes;
  }
  public void setGuestDeliveryNotes(String guestDeliveryNotes) {
    this.guestDeliveryNotes = guestDeliveryNotes;
  }
  public String getDeliveryEmpName() {
    return this.deliveryEmpName;
  }
  public void setDeliveryEmpName(String deliveryEmpName) {
    this.deliveryEmpName = deliveryEmpName;
  }
  public String getDeliveryAssignedByName() {
    return this.deliveryAssignedByName;
  }
  public void setDeliveryAssignedByName(String deliveryAssignedByName) {
    this.deliveryAssignedByName = deliveryAssignedByName;
  }
  public String getDeliveryEmpColor() {
    return this.deliveryEmpColor;
  }
  public void setDeliveryEmpColor(String deliveryEmpColor) {
    this.deliveryEmpColor = deliveryEmpColor;
  }
  public String getDeliveryBearing() {
    return this.deliveryBearing;
  }
  public void setDeliveryBearing(String deliveryBearing) {
    this.deliveryBearing = deliveryBearing;
  }
  public long getDeliveryEmpCode() {
    return this.deliveryEmpCode;
  }
  public void setDeliveryEmpCode(long deliveryEmpCode) {
    this.deliveryEmpCode = deliveryEmpCode;
  }
  public long getDeliveryAssignedByEmpCD() {
    return this.deliveryAssignedByEmpCD;
  }
  public void setDeliveryAssignedByEmpCD(long deliveryAssignedByEmpCD) {
    this.deliveryAssignedByEmpCD = deliveryAssignedByEmpCD;
  }
  public long getDeliveryAssignDateAsLong() {
    return this.deliveryAssignDateAsLong;
  }
  public void setDeliveryAssignDateAsLong(long deliveryAssignDateAsLong) {
    this.deliveryAssignDateAsLong = deliveryAssignDateAsLong;
  }
  public long getDeliveryOFDDateAsLong() {
    return this.deliveryOFDDateAsLong;
  }
  public void setDeliveryOFDDateAsLong(long deliveryOFDDateAsLong) {
    this.deliveryOFDDateAsLong = deliveryOFDDateAsLong;
  }
  public long getDeliveryDeliveredDateAsLong() {
    return this.deliveryDeliveredDateAsLong;
  }
  public void setDeliveryDeliveredDateAsLong(long deliveryDeliveredDateAsLong) {
    this.deliveryDeliveredDateAsLong = deliveryDeliveredDateAsLong;
  }
  public double getDeliveryDistanceInMiles() {
    return this.deliveryDistanceInMiles;
  }
  public void setDeliveryDistanceInMiles(double deliveryDistanceInMiles) {
    this.deliveryDistanceInMiles = deliveryDistanceInMiles;
  }
  public double getDeliveryLatitude() {
    return this.deliveryLatitude;
  }
  public void setDeliveryLatitude(double deliveryLatitude) {
    this.deliveryLatitude = deliveryLatitude;
  }
  public double getDeliveryLongitude() {
    return this.deliveryLongitude;
  }
  public void setDeliveryLongitude(double deliveryLongitude) {
    this.deliveryLongitude = deliveryLongitude;
  }
  public int getDeliveryStatusCD() {
    return this.deliveryStatusCD;
  }
  public void setDeliveryStatusCD(int deliveryStatusCD) {
    this.deliveryStatusCD = deliveryStatusCD;
  }
  public long getAddressCD() {
    return this.addressCD;
  }
  public void setAddressCD(long addressCD) {
    this.addressCD = addressCD;
  }

  public long getLoyaltyCD()
  {
    return this.loyaltyCD;
  }
  public void setLoyaltyCD(long loyaltyCD) {
    this.loyaltyCD = loyaltyCD;
  }
  public long getLoyaltyCurrentBalance() {
    return this.loyaltyCurrentBalance;
  }
  public void setLoyaltyCurrentBalance(long loyaltyCurrentBalance) {
    this.loyaltyCurrentBalance = loyaltyCurrentBalance;
  }
  public long getLoyaltyEarnedPoints() {
    return this.loyaltyEarnedPoints;
  }
  public void setLoyaltyEarnedPoints(long loyaltyEarnedPoints) {
    this.loyaltyEarnedPoints = loyaltyEarnedPoints;
  }
  public long getLoyaltyLifeTimePoints() {
    return this.loyaltyLifeTimePoints;
  }
  public void setLoyaltyLifeTimePoints(long loyaltyLifeTimePoints) {
    this.loyaltyLifeTimePoints = loyaltyLifeTimePoints;
  }
  public long getLoyaltyLevelAsOfOrder() {
    return this.loyaltyLevelAsOfOrder;
  }
  public void setLoyaltyLevelAsOfOrder(long loyaltyLevelAsOfOrder) {
    this.loyaltyLevelAsOfOrder = loyaltyLevelAsOfOrder;
  }
  public long getLoyaltyLevel() {
    return this.loyaltyLevel;
  }
  public void setLoyaltyLevel(long loyaltyLevel) {
    this.loyaltyLevel = loyaltyLevel;
  }
  public long getLoyaltyMemberSince() {
    return this.loyaltyMemberSince;
  }
  public void setLoyaltyMemberSince(long loyaltyMemberSince) {
    this.loyaltyMemberSince = loyaltyMemberSince;
  }
  public long getLoyaltyRedeemedPoints() {
    return this.loyaltyRedeemedPoints;
  }
  public void setLoyaltyRedeemedPoints(long loyaltyRedeemedPoints) {
    this.loyaltyRedeemedPoints = loyaltyRedeemedPoints;
  }

  public String getLoyaltyMessage()
  {
    return this.loyaltyMessage;
  }
  public void setLoyaltyMessage(String loyaltyMessage) {
    this.loyaltyMessage = loyaltyMessage;
  }
  public boolean isOrderUpdated() {
    return this.isOrderUpdated;
  }
  public void setOrderUpdated(boolean updated) {
    this.isOrderUpdated = updated;
  }
  public VectorCloudCallDefinitionBean getAvailableCalls() {
    return this.availableCalls;
  }
  public void setAvailableCalls(VectorCloudCallDefinitionBean availableCalls) {
    this.availableCalls = availableCalls;
  }
  public String getOccupiedTableColor() {
    return this.occupiedTableColor;
  }
  public void setOccupiedTableColor(String occupiedTableColor) {
    this.occupiedTableColor = occupiedTableColor;
  }
  /**
   * The lowercase c after "get" follows the field's spelling. getCCSurchargeAmount would be a
   * different method, so code calling this pair by name must use this exact form.
   */
  public double getcCSurchargeAmount() {
    return this.cCSurchargeAmount;
  }
  public void setcCSurchargeAmount(double cCSurchargeAmount) {
    this.cCSurchargeAmount = cCSurchargeAmount;
  }
  public VectorCreditCardTokenStub getCreditCardTokens() {
    return this.creditCardTokens;
  }
  public void setCreditCardTokens(VectorCreditCardTokenStub creditCardTokens) {
    this.creditCardTokens = creditCardTokens;
  }
  public double getDeliverySurcharge() {
    return this.deliverySurcharge;
  }
  public void setDeliverySurcharge(double deliverySurcharge) {
    this.deliverySurcharge = deliverySurcharge;
  }
  public double getDineInSurcharge() {
    return this.dineInSurcharge;
  }
  public void setDineInSurcharge(double dineInSurcharge) {
    this.dineInSurcharge = dineInSurcharge;
  }
  public String getDineInTabName() {
    return this.dineInTabName;
  }
  public void setDineInTabName(String dineInTabName) {
    this.dineInTabName = dineInTabName;
  }
  public boolean isAutoClose() {
    return this.autoClose;
  }
  /**
   * The parameter name differs from the field, but the value is written to autoClose.
   */
  public void setAutoClose(boolean dineInHasAutoClose) {
    this.autoClose = dineInHasAutoClose;
  }
  public String getDiningSectionName() {
    return this.diningSectionName;
  }
  public void setDiningSectionName(String diningSectionName) {
    this.diningSectionName = diningSectionName;
  }
  public VectorCloudCustomerCreditRedemptionBean getCreditRedemptionBeans()
  {
    return this.creditRedemptionBeans;
  }
  public void setCreditRedemptionBeans(VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans) {
    this.creditRedemptionBeans = creditRedemptionBeans;
  }
  public boolean isQuickCash() {
    return this.isQuickCash;
  }
  public void setQuickCash(boolean isQuickCash) {
    this.isQuickCash = isQuickCash;
  }
  public VectorCloudGiftCardRedemptionBean getGiftCardRedemptions() {
    return this.giftCardRedemptions;
  }
  public void setGiftCardRedemptions(VectorCloudGiftCardRedemptionBean giftCardRedemptions) {
    this.giftCardRedemptions = giftCardRedemptions;
  }
  public double getNonEBTSettleAmount() {
    return this.nonEBTSettleAmount;
  }
  public void setNonEBTSettleAmount(double nonEBTSettleAmount) {
    this.nonEBTSettleAmount = nonEBTSettleAmount;
  }
  public double getEbtSettleAmount() {
    return this.ebtSettleAmount;
  }
  public void setEbtSettleAmount(double ebtSettleAmount) {
    this.ebtSettleAmount = ebtSettleAmount;
  }
  public VectorCloudBarChipBean getBarChips() {
    return this.barChips;
  }
  public void setBarChips(VectorCloudBarChipBean barChips) {
    this.barChips = barChips;
  }
  public VectorInt64 getCouponHeaderCodes() {
    return this.couponHeaderCodes;
  }
  public void setCouponHeaderCodes(VectorInt64 couponHeaderCodes) {
    this.couponHeaderCodes = couponHeaderCodes;
  }

  /**
   * Stores the argument unchecked, so zero or negative values are kept as given.
   */
  public void setDefaultDeliveryTime(long defaultDeliveryTime) {
    this.defaultDeliveryTime = defaultDeliveryTime;
  }
}
