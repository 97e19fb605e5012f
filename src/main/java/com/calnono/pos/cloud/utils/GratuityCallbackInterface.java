/*
 * Receives the updated order header once a gratuity change has been saved.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;

public interface GratuityCallbackInterface {
	void gratuityUpdated(CloudCartOrderHeaderWSBean bean);
}
