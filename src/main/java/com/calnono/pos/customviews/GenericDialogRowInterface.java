/*
 * Read-only view of one row that GenericDialogListViewAdapter draws: text, image, identifier,
 * flags and tag.
 */
package com.calnono.pos.customviews;

public interface GenericDialogRowInterface {
	
	public String getDisplayValue();
	public int getImageResource();
	public boolean showRightArrow();
	public String getIdentifier();
	public boolean isStrikeThrough();
	public boolean isDisabled();
	public Object getTag();
	
}
