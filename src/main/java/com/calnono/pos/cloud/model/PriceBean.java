/*
 * Holds the separate amounts of one price calculation: base price with and without tax, three tax
 * amounts, surcharge taxes, delivery, coupon, tip, subtotal, modifier, included and excluded
 * amounts, alcohol prices, a non-cash fee and a cash discount. Each value is set and read on its
 * own, and no method derives one field from another. getTotalDue is only an alias for
 * priceWithTax.
 */
package com.calnono.pos.cloud.model;

public class PriceBean {

	/**
	 * All amounts default to 0.0 until their setters are called.
	 */
	private double priceWithoutTax;
	private double priceWithTax;
	private double tax;
	private double tax2;
	private double tax3;

	/**
	 * Two separate surcharge tax amounts; setting one has no effect on the other or on tax.
	 */
	private double taxAmountCCSurcharge;
	private double taxAmountSurchage;

	private double deliveryCharge;

	private double couponAmount;
	private double tipAmount;
	private double subTotal;
	private double modifierPrice;
	private double totalIncludedAmount;
	private double totalExcludedAmount;
	/**
	 * Alcohol prices are stored apart from the main prices and are not added into them here.
	 */
	private double alcoholPriceWithTax;
	private double alcoholPriceWithOutTax;

	/**
	 * Stored alone; getTotalDue does not include it.
	 */
	private double nonCashFee;
	private double cashDiscountAmount;

	
	public PriceBean(){
	
	}


	public double getPriceWithoutTax() {
		return priceWithoutTax;
	}

	public void setPriceWithoutTax(double priceWithoutTax) {
		this.priceWithoutTax = priceWithoutTax;
	}

	public double getPriceWithTax() {
		return priceWithTax;
	}

	public void setPriceWithTax(double priceWithTax) {
		this.priceWithTax = priceWithTax;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getTax2() {
		return tax2;
	}

	public void setTax2(double tax2) {
		this.tax2 = tax2;
	}

	public double getTax3() {
		return tax3;
	}

	public void setTax3(double tax3) {
		this.tax3 = tax3;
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

	public double getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public double getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(double tipAmount) {
		this.tipAmount = tipAmount;
	}

	public double getDeliveryCharge() {
		return deliveryCharge;
	}

	public void setDeliveryCharge(double deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(double subTotal) {
		this.subTotal = subTotal;
	}
	/**
	 * Returns priceWithTax unchanged. Setting tip, delivery or fees alters the total due only if
	 * the caller also writes them into priceWithTax.
	 */
	public double getTotalDue() {
		return getPriceWithTax();
	}

	public double getModifierPrice() {
		return modifierPrice;
	}

	public void setModifierPrice(double modifierPrice) {
		this.modifierPrice = modifierPrice;
	}

	public double getTotalIncludedAmount() {
		return totalIncludedAmount;
	}

	public void setTotalIncludedAmount(double totalIncludedAmount) {
		this.totalIncludedAmount = totalIncludedAmount;
	}

	public double getTotalExcludedAmount() {
		return totalExcludedAmount;
	}

	public void setTotalExcludedAmount(double totalExcludedAmount) {
		this.totalExcludedAmount = totalExcludedAmount;
	}

	public double getAlcoholPriceWithTax() {
		return alcoholPriceWithTax;
	}

	public void setAlcoholPriceWithTax(double alcoholPriceWithTax) {
		this.alcoholPriceWithTax = alcoholPriceWithTax;
	}
	
	public double getAlcoholPriceWithOutTax() {
		return alcoholPriceWithOutTax;
	}

	public void setAlcoholPriceWithOutTax(double alcoholPriceWithOutTax) {
		this.alcoholPriceWithOutTax = alcoholPriceWithOutTax;
	}

	public double getNonCashFee() {
		return nonCashFee;
	}

	public void setNonCashFee(double nonCashFee) {
		this.nonCashFee = nonCashFee;
	}

	public double getCashDiscountAmount() {
		return cashDiscountAmount;
	}


	public void setCashDiscountAmount(double cashDiscountAmount) {
		this.cashDiscountAmount = cashDiscountAmount;
	}

}
