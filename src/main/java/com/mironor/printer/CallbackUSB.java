package com.mironor.printer;

/**
 * usb回调接口
 */
public interface CallbackUSB {
	/**
	 * 回调usb状态，有权限 没权限
	 * @param hasPermission 是否有权限
	 */
	void callback(String path, boolean hasPermission);
	
	/**
	 * 是否有usb设备
	 */
	void hasUSB(boolean hasUSB);
}
