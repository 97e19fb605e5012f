/*
 * Plain holder of public fields for a return code, status values, response bytes and a timeout; it
 * has no behaviour.
 */
package com.torvizo.device_connection;

public class ResDataStruct {

    public int ret;
    public int[] responseIdxes;
    public String[] stringArray;
    public int statusCode;
    public byte functionStatus;
    public byte encryptionOption;
    public byte keyType;
    public byte settingValue;
    public byte[] resData;
    public int timeout;

}
