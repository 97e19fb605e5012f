/*
 * Declares two callbacks, each handing a cart order header back to the implementer.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;

public interface LoyaltyCallbackInterface {
	public void loyaltyJoined(CloudCartOrderHeaderWSBean cartOrderHeader);
	public void loyaltySet(CloudCartOrderHeaderWSBean cartOrderHeader);
}
