/*
 * Declares a single-method callback that implementers use to receive an integer id.
 */
package com.calnono.pos.customviews;

public interface iRibbonMenuCallback {
	public void RibbonMenuItemClick(final int id);
}
