package com.calnono.pos.cloud.beans;

/**
 * A button colour offered in the colour chooser: the hex colour and the text shown for it. A
 * transparent entry keeps its row but shows no name.
 */
public class ColorDefinitionBean {

	public boolean isTransparent;
	private String color;
	private String displayName;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
