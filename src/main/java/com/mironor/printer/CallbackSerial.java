package com.mironor.printer;

/**
 * 串口回调接口
 */
public interface CallbackSerial {
	/**
	 * 接收到数据时调用该接口
	 * @param data 返回的数据
	 * @param len 数据数组有效长度
	 */
	void onDataReceived(byte[] data, int len);
}
