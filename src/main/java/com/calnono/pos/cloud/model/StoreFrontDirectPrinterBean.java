package com.calnono.pos.cloud.model;

import java.io.Serializable;

/**
 * One direct (network) printer slot of the station: whether it is on, its address, the printer
 * type and style it is driven as, and its copies rule. Kept inside the serialized
 * StationDetailsBean.
 */
public class StoreFrontDirectPrinterBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enabled;
	private String ipAddr;
	private int printerType;
	private int printerStyle;
	private int printerCopiesRule;

	public boolean getIsEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public int getPrinterType() {
		return printerType;
	}

	public void setPrinterType(int printerType) {
		this.printerType = printerType;
	}

	public int getPrinterStyle() {
		return printerStyle;
	}

	public void setPrinterStyle(int printerStyle) {
		this.printerStyle = printerStyle;
	}

	public int getPrinterCopiesRule() {
		return printerCopiesRule;
	}

	public void setPrinterCopiesRule(int printerCopiesRule) {
		this.printerCopiesRule = printerCopiesRule;
	}
}
