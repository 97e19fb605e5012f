/*
 * Carries the state of one phone line for a single caller ID record: line number, caller number
 * and name, call start time, and on/off flags for incoming, outgoing, on hold, active and ringing.
 * TelephoneMgmtUtils creates a fresh instance for each parsed record, fills it, hands it to the
 * database helper and then calls nullify. Every field is a plain getter and setter pair with no
 * checks.
 */
package com.calnono.pos.cloud.tele;

public class CallerIDLineBean {

	private int lineNumber;
	/**
	 * Holds the millisecond value from getTime() of the call time parsed out of the caller ID
	 * record, not the time the record arrived.
	 */
	private long startOfCallTime;
	private String phoneNumber;
	private String name;
	private String databaseName;
	/**
	 * The is* fields are ints used as 0/1 flags rather than booleans, and TelephoneMgmtUtils
	 * stores only 1 or 0 in them.
	 */
	private int isIncomingCall = 0;
	private int isOutgoingCall = 0;
	private int isLineOnHold = 0;
	private int isLineActive = 0;
	private int isLineRinging = 0;
	/**
	 * Unlike the other flags this one starts at 1, and TelephoneMgmtUtils never changes it.
	 */
	private int isActive = 1;
	/**
	 * Set to System.currentTimeMillis() at parse time, independent of startOfCallTime.
	 */
	private long updateTimestamp;
	private long orderCount;
	private long orderSince;
	private long orderTotal;
	private long orderLast;
	
	public int getLineNumber() {
		return lineNumber;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public long getStartOfCallTime() {
		return startOfCallTime;
	}
	public void setStartOfCallTime(long startOfCallTime) {
		this.startOfCallTime = startOfCallTime;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDatabaseName() {
		return databaseName;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	public int getIsIncomingCall() {
		return isIncomingCall;
	}
	public void setIsIncomingCall(int isIncomingCall) {
		this.isIncomingCall = isIncomingCall;
	}
	public int getIsOutgoingCall() {
		return isOutgoingCall;
	}
	public void setIsOutgoingCall(int isOutgoingCall) {
		this.isOutgoingCall = isOutgoingCall;
	}
	public int getIsLineOnHold() {
		return isLineOnHold;
	}
	public void setIsLineOnHold(int isLineOnHold) {
		this.isLineOnHold = isLineOnHold;
	}
	public int getIsLineActive() {
		return isLineActive;
	}
	public void setIsLineActive(int isLineActive) {
		this.isLineActive = isLineActive;
	}
	public int getIsLineRinging() {
		return isLineRinging;
	}
	public void setIsLineRinging(int isLineRinging) {
		this.isLineRinging = isLineRinging;
	}
	public int getIsActive() {
		return isActive;
	}
	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}
	public long getUpdateTimestamp() {
		return updateTimestamp;
	}
	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
	public long getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(long orderCount) {
		this.orderCount = orderCount;
	}
	public long getOrderTotal() {
		return orderTotal;
	}
	public void setOrderTotal(long orderTotal) {
		this.orderTotal = orderTotal;
	}
	public long getOrderSince() {
		return orderSince;
	}
	public void setOrderSince(long orderSince) {
		this.orderSince = orderSince;
	}
	public long getOrderLast() {
		return orderLast;
	}
	public void setOrderLast(long orderLast) {
		this.orderLast = orderLast;
	}
	
	/**
	 * Clears only the number and name; the line number, times and flags keep their values.
	 */
	public void nullify() {
		this.phoneNumber = null;
		this.name = null;
	}
}
