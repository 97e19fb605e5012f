/*
 * Holds kiosk-wide state in static fields, so the private constructor leaves static methods as the
 * only access. The kiosk attributes load lazily from KioskAttributes.oez through
 * FileSystemObjectSerializer, fall back to a new bean, and are written back when replaced. The
 * selected menu group type code starts at 1000 and is kept only in memory.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.KioskAttributesBean;

import java.io.Serializable;

public class KioskSession implements Serializable {
	private static final long serialVersionUID = 0L;
	private static KioskAttributesBean kioskAttributesBean = null;
	private static int selectedMenuGroupTypeCD = 1000;
	private static final String KIOSK_ATTRIBUTES_FILENAME = "KioskAttributes.oez";
	
	private KioskSession() {
		
	}
	
	public static KioskAttributesBean getKioskAttributesBean() {
		if (kioskAttributesBean == null) {
			kioskAttributesBean = (KioskAttributesBean)FileSystemObjectSerializer.getInstance().retrieveObjectFromFileSystem(KIOSK_ATTRIBUTES_FILENAME);
			if (kioskAttributesBean == null) {
				kioskAttributesBean = new KioskAttributesBean();
			}
		}
		return kioskAttributesBean;
	}

	/**
	 * Return (true) if kioskAttributesBean (setting) was modified
	 */
	public static boolean setAttributesBean(KioskAttributesBean kab) {
		boolean sessionUpdate = false;
		KioskAttributesBean tempBean = getKioskAttributesBean();
		// Replaces and persists the bean only if it is non-null, has a positive update timestamp
		// and differs from the current one by equals. For example, passing an equal bean returns
		// false and writes nothing.
		if(kab != null && kab.getUpdateTimestamp() > 0 && !tempBean.equals(kab)){
			sessionUpdate = true;
			kioskAttributesBean = kab;
			FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(kioskAttributesBean, KIOSK_ATTRIBUTES_FILENAME);
		}
		return sessionUpdate;
	}

	public static int getSelectedMenuGroupTypeCD() {
		return selectedMenuGroupTypeCD;
	}
	
	public static void setSelectedMenuGroupTypeCD(int mgtcd) {
		selectedMenuGroupTypeCD = mgtcd;
	}
}
