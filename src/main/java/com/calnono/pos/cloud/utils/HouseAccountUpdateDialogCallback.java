/*
 * Callback that delivers a CloudHouseAccountBean when its request completes.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudHouseAccountBean;

public interface HouseAccountUpdateDialogCallback {
	void requestComplete(CloudHouseAccountBean bean);
}
