/*
 * Callback that receives the order header bean after an order-attribute update.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;

public interface OrderAttributeUpdateCallbackInterface {
	public void updateCompleted(CloudCartOrderHeaderWSBean bean);
}
