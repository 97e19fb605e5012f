/*
 * Accumulates seven running price totals: overall, left and right included and excluded amounts,
 * plus a negative total. Each starts at 0.0 and changes only through its add method or through
 * direct writes by code in the same package, since the fields are package-private. No method
 * resets them.
 */
package com.calnono.pos.cloud.model;

public class ModifierPriceBean {
	
	double totalIncludedPrice = 0.0;
	double totalExcludedPrice = 0.0;
	
	double totalLeftIncludedPrice = 0.0;
	double totalLeftExcludedPrice = 0.0;
	
	double totalRightIncludedPrice = 0.0;
	double totalRightExcludedPrice = 0.0;
	
	/**
	 * Kept apart from the included and excluded totals; nothing here combines them.
	 */
	double totalNegativePrice = 0.0;
	
	public double getTotalIncludedPrice() {
		return totalIncludedPrice;
	}
	
	/**
	 * Adds without rounding, so double error builds up: adding 0.1 and then 0.2 gives
	 * 0.30000000000000004.
	 */
	public void addToTotalIncludedPrice(double totalIncludedPrice) {
		this.totalIncludedPrice += totalIncludedPrice;
	}
	
	public double getTotalExcludedPrice() {
		return totalExcludedPrice;
	}
	
	public void addToTotalExcludedPrice(double totalExcludedPrice) {
		this.totalExcludedPrice += totalExcludedPrice;
	}
	
	public double getTotalLeftIncludedPrice() {
		return totalLeftIncludedPrice;
	}
	
	public void addToTotalLeftIncludedPrice(double totalLeftIncludedPrice) {
		this.totalLeftIncludedPrice += totalLeftIncludedPrice;
	}
	
	public double getTotalLeftExcludedPrice() {
		return totalLeftExcludedPrice;
	}
	
	public void addToTotalLeftExcludedPrice(double totalLeftExcludedPrice) {
		this.totalLeftExcludedPrice += totalLeftExcludedPrice;
	}
	
	public double getTotalRightIncludedPrice() {
		return totalRightIncludedPrice;
	}
	
	public void addToTotalRightIncludedPrice(double totalRightIncludedPrice) {
		this.totalRightIncludedPrice += totalRightIncludedPrice;
	}
	
	public double getTotalRightExcludedPrice() {
		return totalRightExcludedPrice;
	}
	
	public void addToTotalRightExcludedPrice(double totalRightExcludedPrice) {
		this.totalRightExcludedPrice += totalRightExcludedPrice;
	}
	
	public double getTotalNegativePrice() {
		return totalNegativePrice;
	}
	
	public void addToTotalNegativePrice(double totalNegativePrice) {
		this.totalNegativePrice += totalNegativePrice;
	}

}
