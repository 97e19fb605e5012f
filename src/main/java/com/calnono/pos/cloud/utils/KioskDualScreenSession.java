/*
 * Caches the kiosk configuration in one static field shared across the process, loading it from a
 * serialized file on first use and falling back to built-in defaults.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.model.DualKioskDetailsBean;

import java.io.Serializable;

public class KioskDualScreenSession implements Serializable {
	private static final long serialVersionUID = 0L;
	private static DualKioskDetailsBean kioskDetailsBean;
	public static final String KIOSK_CONFIG_FILENAME = "KioskConfig.oez";

	private KioskDualScreenSession() {
	}

	public static DualKioskDetailsBean getDualKioskDetailsBean() {

		// A default bean is reloaded from the file on every call until a saved configuration
		// exists; the defaults allow dine-in and takeout with a 30000 ms timeout.
		if(kioskDetailsBean == null || kioskDetailsBean.isDefaultKioskBean) {
			kioskDetailsBean = (DualKioskDetailsBean) FileSystemObjectSerializer.getInstance().retrieveObjectFromFileSystem(KIOSK_CONFIG_FILENAME);
			if(kioskDetailsBean == null) {
				kioskDetailsBean = new DualKioskDetailsBean();
				kioskDetailsBean.isDefaultKioskBean = true;
				kioskDetailsBean.kioskSupportsDineIn = true;
				kioskDetailsBean.kioskSupportsTakeout = true;
				kioskDetailsBean.kioskTimeoutInMS = 30000;
			}
		}

		return kioskDetailsBean;

	}

	public static void setDualKioskDetailsBean(DualKioskDetailsBean kioskDetailsBean) {
		KioskDualScreenSession.kioskDetailsBean = kioskDetailsBean;
	}

	/**
	 * Writes whatever bean is cached, so call setDualKioskDetailsBean or the getter first.
	 */
	public static void persistStationBean() {
		FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(kioskDetailsBean, KIOSK_CONFIG_FILENAME);
	}
}
