/*
 * A serializable holder for four int values kept across a session: the recall filter type, the
 * delivery recall filter type, the last menu group code and the last dining section.
 */
package com.calnono.pos.cloud.model;

import java.io.Serializable;

public class SessionHistoryBean implements Serializable{

	/**
	 * A fixed value keeps saved instances readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int recallFilterType = 0;
	private int lastMenuGroupCD = 0;
	/**
	 * The dining section and the delivery recall filter start at 1, while the other two start at
	 * 0.
	 */
	private int lastDiningSection = 1;
	private int deliveryRecallFilterType = 1;

	public int getRecallFilterType() {
		return recallFilterType;
	}

	public void setRecallFilterType(int recallFilterType) {
		this.recallFilterType = recallFilterType;
	}
	public int getDeliveryRecallFilterType() {
		return deliveryRecallFilterType;
	}

	public void setDeliveryRecallFilterType(int deliveryRecallFilterType) {
		this.deliveryRecallFilterType = deliveryRecallFilterType;
	}

	public int getLastMenuGroupCD() {
		return lastMenuGroupCD;
	}

	public void setLastMenuGroupCD(int lastMenuGroupCD) {
		this.lastMenuGroupCD = lastMenuGroupCD;
	}

	public int getLastDiningSection() {
		return lastDiningSection;
	}

	public void setLastDiningSection(int lastDiningSection) {
		this.lastDiningSection = lastDiningSection;
	}

}
