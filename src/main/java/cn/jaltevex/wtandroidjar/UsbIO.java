package cn.jaltevex.wtandroidjar;

import android.os.SystemClock;

import java.io.IOException;
import java.io.OutputStream;

/**
 * usb通讯类
 */
public class UsbIO {
	/**
	 * 设置msr的vid和pid
	 */
	public native static void setVidAndPidMsr(int vid, int pid);
	
	/**
	 * 设置prn的vid和pid
	 */
	public native static void setVidAndPidPrn(int vid,int pid);
	
	/**
	 * 设置rfid的vid和pid
	 */
	public native static void setVidAndPidRfid(int vid,int pid);
		
	/**
	 * 设置usb多个厂商及其对应模块的vid和pid
	 * @param vid1 vid1 
	 * @param pid1 pid1
	 * @param vid2 vid2
	 * @param pid2 pid2
	 */
	public native static void setVidAndPidUSB(int vid1, int pid1,int vid2,int pid2);

	
	// 发送msr数据到usb
	private static native int sendUSBDataMsr(int[] cmd, int len);

	// 发送printer数据到usb
	private static native int sendUSBDataPrn(int[] cmd, int len);
	
	// 发送rfid数据到usb
	private static native int sendUSBDataRfid(int[] cmd, int len);

	// 发送USB接收数据到USB
	private native static int sendRevUSBData(int[] cmd, int len, int revTimeout);
	
	/**
	 * 发送和接收数据
	 * 
	 * @param cmd
	 *            发送的数据
	 * @param len
	 *            发送的数据的长度
	 * @param revTimeout
	 *            接收的超时时间
	 * @return 返回接收的数据长度
	 */
	public static int sendRevData(int[] cmd, int len, int revTimeout) {
		int length = -1;
		try {
			length = sendRevUSBData(cmd, len, revTimeout);
			if (length < 0) {
				// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
				modifyUSBBusMode();
				// 再次进行发送数据
				length = sendRevUSBData(cmd, len, revTimeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		}
		return length;
	}

	/**
	 * 发送printer数据到usb
	 * 
	 * @param cmd
	 *            数据
	 * @param len
	 *            数据的长度
	 * @return 返回实际发送的长度
	 */
	public static int sendDataPrn(int[] cmd, int len) {
		int length = -1;
		try {
			length = sendUSBDataPrn(cmd, len);
			if (length < 0) {
				// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
				modifyUSBBusMode();
				// 再次进行发送数据
				length = sendUSBDataPrn(cmd, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		}
		return length;
	}
	
	/**
	 * 发送msr数据到usb
	 * 
	 * @param cmd
	 *            数据
	 * @param len
	 *            数据长度
	 * @return 返回实际发送的数据长度
	 */
	public static int sendDataMsr(int[] cmd, int len) {
		int length = -1;
		try {
			length = sendUSBDataMsr(cmd, len);
			if (length < 0) {
				// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
				modifyUSBBusMode();
				// 再次进行发送数据
				length = sendUSBDataMsr(cmd, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		}
		return length;
	}
	
	/**
	 * 发送rfid数据到usb
	 * 
	 * @param cmd
	 *            数据
	 * @param len
	 *            数据长度
	 * @return 返回实际发送的数据长度
	 */
	public static int sendDataRfid(int[] cmd, int len) {
		int length = -1;
		try {
			length = sendUSBDataRfid(cmd, len);
			if (length < 0) {
				// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
				modifyUSBBusMode();
				// 再次进行发送数据
				length = sendUSBDataRfid(cmd, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// 设置总线模式,linux权限归当前应用 普通用户调用需要该语句
			modifyUSBBusMode();
		}
		return length;
	}

	/**
	 * 修改总线模式
	 */
	public static void modifyUSBBusMode() {
		execCmd("chown -R " + android.os.Process.myUid() + " /dev/bus/usb && chmod -R u+rw,o-rw /dev/bus/usb\n");

		SystemClock.sleep(100);
	}

	public static void execCmd(String cmd) {
		Process process = null;
		try {

			process = Runtime.getRuntime().exec("su", null, null);
			OutputStream os = process.getOutputStream();
			os.write(cmd.getBytes("ASCII"));
			os.flush();
			if (os != null) {
				os.close();
			}
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * 数据转换为字符串
	 * 
	 * @param data
	 *            数据
	 * @param len
	 *            数据长度
	 * @return 返回实际字符串
	 */
	public static String convert2String(final int[] data, final int len) {
		if (len < 1)
			return "";
		StringBuilder printString = new StringBuilder();
		String strHex;
		for (int i = 0; i < len; i++) {
			strHex = Integer.toHexString(data[i] & 0xff);
			if (strHex.length() == 1) {
				strHex = '0' + strHex;
			}
			strHex = strHex.toUpperCase();
			printString.append(strHex + "");
			if (i > 0 && (i + 1) % 16 == 0) {
				printString.append("\n");
			}
		}
		return printString.toString();
	}

	/**
	 * 字符串转换为数据数组
	 * 
	 * @param hexStr
	 *            要转换的字符串
	 * @return 数组
	 */
	public static int[] convertStringToIntArr(final String hexStr) {
		int[] results = null;
		int len = hexStr.length();
		int left = len % 2;
		int resultsLen = len / 2;
		if (left != 0) {
			resultsLen++;
		}
		results = new int[resultsLen];

		String fullStr;
		if (left == 1) {
			fullStr = hexStr + "0";
		} else {
			fullStr = hexStr;
		}
		String sub;
		try {
			for (int i = 0; i < resultsLen; i++) {
				sub = fullStr.substring(i * 2, i * 2 + 2);
				results[i] = Integer.parseInt(sub, 16);
			}
		} catch (Exception e) {
			e.printStackTrace();
			results = null;
		}

		return results;
	}

	static {
		System.loadLibrary("usb");
	}
}
