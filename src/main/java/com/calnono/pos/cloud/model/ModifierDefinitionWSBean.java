/*
 * Holds one modifier group's code, name, maximum selections, tab name and active flag, with a
 * toString for logging.
 */
package com.calnono.pos.cloud.model;

public class ModifierDefinitionWSBean 
{
	private int modifierGroupCD;
	/**
	 * A new definition starts active with an empty name rather than null, so toString and
	 * getModGroupNM yield no null name until a caller sets one.
	 */
	private boolean isActive = true;
	private String modGroupNM = "";
	private int maxSelections;
	
	private String tabName;
	
	/**
	 * The text is labelled ModifierDefinitionBean, so search logs for that label.
	 */
	@Override
	public String toString() {
		return "ModifierDefinitionBean [modifierGroupCD=" + modifierGroupCD
				+ ", isActive=" + isActive + ", modGroupNM=" + modGroupNM
				+ ", maxSelections=" + maxSelections + ", tabName=" + tabName
				+ "]";
	}

	
	public int getModifierGroupCD() {
		return modifierGroupCD;
	}

	public void setModifierGroupCD(int modifierGroupCD) {
		this.modifierGroupCD = modifierGroupCD;
	}

	public String getModGroupNM() {
		return modGroupNM;
	}
	public void setModGroupNM(String modGroupNM) {
		this.modGroupNM = modGroupNM;
	}
	public int getMaxSelections() {
		return maxSelections;
	}
	public void setMaxSelections(int maxSelections) {
		this.maxSelections = maxSelections;
	}
	public String getTabName() {
		return tabName;
	}
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

}
