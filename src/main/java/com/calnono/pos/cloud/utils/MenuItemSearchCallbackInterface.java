/*
 * Declares a callback pair: one receives the finished search request, the other signals
 * cancellation.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.SearchByMenuItemRequestBean;

public interface MenuItemSearchCallbackInterface {
	public void requestComplete(SearchByMenuItemRequestBean request);
	public void requestCancelled();
}
