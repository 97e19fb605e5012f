/*
 * Lets a listener receive a finished cloud address request along with the old address ID.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudAddressBean;

public interface CustomerAddressCallbackInterface {
	public void requestComplete(CloudAddressBean addressBean, int oldAddressID);
}
