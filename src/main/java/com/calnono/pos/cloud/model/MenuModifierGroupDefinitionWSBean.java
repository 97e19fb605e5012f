/*
 * Describes how one modifier group is attached to one menu item for a business, with display and
 * sort orders, a tab name and group attributes. setModifierGroupAttributes fills the name, the
 * single-selection flag and the selection limits from a CloudModifierGroupWSBean in one call;
 * every other field is set through plain accessors.
 */
package com.calnono.pos.cloud.model;

import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;

public class MenuModifierGroupDefinitionWSBean {
	private int menuModGroupDfnCD;
	private int modifierGroupCD;
	private int businessID;
	private int menuItemCD;
	/**
	 * displayOrder and sortDisplayOrder are stored separately, and neither is derived from the
	 * other here.
	 */
	private int displayOrder;
	private int sortDisplayOrder;
	private long minimumSelections;
	private long maxSelections;
	
	private String modifierGroupName;
	/**
	 * The accessors are isSingleSelection and setSingleSelection, so bean tools see a property
	 * named singleSelection.
	 */
	private boolean isSingleSelection;
	
	private String tabName;
	
	/**
	 * Copies the name, the single-selection flag and both selection limits from the given group.
	 * Codes, orders and tab name stay as they were, and a null group leaves every field unchanged.
	 */
	public void setModifierGroupAttributes(CloudModifierGroupWSBean modGroup)
	{
		if (null != modGroup)
		{
			modifierGroupName = modGroup.getModGroupNM();
			isSingleSelection = modGroup.isSingleSelection();
			minimumSelections = modGroup.getMinSelections();
			maxSelections = modGroup.getMaxSelections();
		}
	}
	
	public String getTabName() {
		return tabName;
	}
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
	public int getMenuModGroupDfnCD() {
		return menuModGroupDfnCD;
	}
	public void setMenuModGroupDfnCD(int menuModGroupDfnCD) {
		this.menuModGroupDfnCD = menuModGroupDfnCD;
	}
	public int getModifierGroupCD() {
		return modifierGroupCD;
	}
	public void setModifierGroupCD(int modifierGroupCD) {
		this.modifierGroupCD = modifierGroupCD;
	}
	public int getBusinessID() {
		return businessID;
	}
	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}
	public int getMenuItemCD() {
		return menuItemCD;
	}
	public void setMenuItemCD(int menuItemCD) {
		this.menuItemCD = menuItemCD;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	public int getSortDisplayOrder() {
		return sortDisplayOrder;
	}
	public void setSortDisplayOrder(int sortDisplayOrder) {
		this.sortDisplayOrder = sortDisplayOrder;
	}
	public String getModifierGroupName() {
		return modifierGroupName;
	}
	public void setModifierGroupName(String modifierGroupName) {
		this.modifierGroupName = modifierGroupName;
	}
	public boolean isSingleSelection() {
		return isSingleSelection;
	}
	public void setSingleSelection(boolean isSingleSelection) {
		this.isSingleSelection = isSingleSelection;
	}
	public long getMinimumSelections() {
		return minimumSelections;
	}
	public void setMinimumSelections(long minimumSelections) {
		this.minimumSelections = minimumSelections;
	}
	public long getMaxSelections() {
		return maxSelections;
	}
	public void setMaxSelections(long maxSelections) {
		this.maxSelections = maxSelections;
	}
	
}
