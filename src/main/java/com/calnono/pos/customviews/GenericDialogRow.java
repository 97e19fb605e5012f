/*
 * Holds the data for one dialog list row: display text, image resource id, right-arrow flag,
 * identifier, a free tag object, and the disabled and strike-through flags that
 * GenericDialogListViewAdapter reads.
 */
package com.calnono.pos.customviews;

public class GenericDialogRow implements GenericDialogRowInterface {
	private String displayValue;
	/**
	 * Stays null unless set by the constructor that takes an identifier or by setIdentifier.
	 */
	private String identifier = null;
	/**
	 * Zero means no image; the list adapter hides the image for any value of zero or less.
	 */
	private int imageResource = 0;
	private boolean showRightArrow;
	private Object tag;
	public boolean isDisabled, isStrikeThrough;
	
	public GenericDialogRow() {
		
	}
	
	public GenericDialogRow(String displayValue, int image) {
		this(displayValue,image,false);
	}
	
	public GenericDialogRow(String displayValue, int image, String identifier) {
		this(displayValue,image,false);
		this.identifier = identifier;
	}
	
	public GenericDialogRow(String displayValue, int image, boolean showArrow) {
		this.displayValue = displayValue;
		this.imageResource = image;
		this.showRightArrow = showArrow;
	}
	
	@Override
	public String getDisplayValue() {
		return displayValue;
	}
	
	public void setDisplayValue(String value) {
		displayValue = value;
	}

	@Override
	public int getImageResource() {
		return imageResource;
	}
	
	public void setImageResource(int image) {
		imageResource = image;
	}
	
	@Override
	public boolean showRightArrow() {
		return showRightArrow;
	}
	
	public void setShowRightArrow(boolean arrow) {
		showRightArrow = arrow;
	}
	
	@Override
	public String getIdentifier() {
		return identifier;
	}	
	
	public void setIdentifier(String id) {
		identifier = id;
	}
	
	@Override
	public Object getTag() {
		return tag;
	}
	
	public void setTag(Object t) {
		tag = t;
	}
	
	@Override
	public boolean isStrikeThrough() {
		return isStrikeThrough;
	}
	
	@Override
	public boolean isDisabled() {
		return isDisabled;
	}

	/**
	 * Works one way only: no method clears the flag, so only writing the public field enables the
	 * row again.
	 */
	public void setDisabled() {
		isDisabled = true;
	}
	
	
}
