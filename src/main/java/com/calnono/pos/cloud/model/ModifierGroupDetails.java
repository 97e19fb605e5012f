package com.calnono.pos.cloud.model;

import java.io.Serializable;

/**
 * Selection limits of one modifier group as placed on a menu item: the fewest and the most
 * items a guest must / may choose (the same two values CloudModifierGroupWSBean carries).
 * A minimum of 0 with a maximum of 1000 or more means the group is unlimited.
 */
public class ModifierGroupDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private long minSelections;
	private int maxSelections;

	public long getMinSelections() {
		return minSelections;
	}

	public void setMinSelections(long minSelections) {
		this.minSelections = minSelections;
	}

	public int getMaxSelections() {
		return maxSelections;
	}

	public void setMaxSelections(int maxSelections) {
		this.maxSelections = maxSelections;
	}
}
