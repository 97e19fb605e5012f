/*
 * Carries the display data for one store front in a call center list: a name, a street line, a
 * city-state-zip line, orientation and hours text, plus open and favorite flags, each read and
 * written through plain accessors.
 */
package com.calnono.pos.cloud.model;

public class CallCenterStoreFrontBean 
{
	private String storeName;
	private String storeStreetAddress;
	private String storeCityStateZipCD;
	private String orientation;
	private String callCenterTimings;
	
	/**
	 * A new bean starts open and not a favorite until the setters change it.
	 */
	private boolean isOpen = true;
	private boolean isFavorite = false;
	
	
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreStreetAddress() {
		return storeStreetAddress;
	}
	public void setStoreStreetAddress(String storeStreetAddress) {
		this.storeStreetAddress = storeStreetAddress;
	}
	public String getStoreCityStateZipCD() {
		return storeCityStateZipCD;
	}
	public void setStoreCityStateZipCD(String storeCityStateZipCD) {
		this.storeCityStateZipCD = storeCityStateZipCD;
	}
	public String getOrientation() {
		return orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public String getCallCenterTimings() {
		return callCenterTimings;
	}
	public void setCallCenterTimings(String callCenterTimings) {
		this.callCenterTimings = callCenterTimings;
	}
	
	/**
	 * Named getIsOpen rather than isOpen, so JavaBeans introspection reports the property as
	 * isOpen; getIsFavorite follows the same pattern.
	 */
	public boolean getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	public boolean getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

}
