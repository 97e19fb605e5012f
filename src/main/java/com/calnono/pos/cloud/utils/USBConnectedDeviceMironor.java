/*
 * Sends print bytes through the USBConnectUtil2 instance obtained in initUSBConnect, rebuilding
 * that link whenever it has no device connection or a send throws. getUSBPrinter first destroys
 * any existing printer and clears singleton. So each call with create true builds a fresh
 * instance, and each call with create false returns null.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calnono.pos.cloud.print.mironor.CallbackUSB;
import com.calnono.pos.cloud.print.mironor.USBConnectUtil2;
import com.calnono.pos.handheld.R;

public class USBConnectedDeviceMironor
{
    private static USBConnectedDeviceMironor singleton = null;
    /**
     * Used both to start the USB link and, when it is an Activity, to show the no-printer toast.
     */
    private Context appContext = null;
    private USBConnectUtil2 mUSBConnectUtil = null;

    public USBConnectedDeviceMironor(Context context)
    {
        appContext = context;
        initUSBConnect();
    }

    /**
     * sentOK becomes true only when sendMessageToPoint returns without throwing. After a failure
     * the link is destroyed and rebuilt at once, but this call still returns false and the caller
     * must resend.
     */
    public boolean sendCommand(byte[] buffer)
    {
        boolean sentOK = false;
        if(mUSBConnectUtil == null || mUSBConnectUtil.getUsbDeviceConnection() == null)
        {
            mUSBConnectUtil = null;
            initUSBConnect();
        }

        synchronized (this)
        {
            try
            {
                if(mUSBConnectUtil != null && mUSBConnectUtil.getUsbDeviceConnection() != null)
                {
                    mUSBConnectUtil.sendMessageToPoint(buffer);
                    sentOK = true;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Log.e("USB Print Error", e.getMessage());
            }

            if(sentOK == false)
            {
                USBConnectUtil2.destroyPrinter();
                mUSBConnectUtil = null;
                initUSBConnect();
            }
        }

        return sentOK;
    }

    public static USBConnectedDeviceMironor getUSBPrinter(Context context, boolean create) { return getUSBPrinter(context, create, false); }
    public static USBConnectedDeviceMironor getUSBPrinter(Context context, boolean create, boolean testing)
    {
        destroyPrinter();   // always destroy printer first

        // After destroyPrinter the singleton is null, so the outcome depends on create alone.
        if((singleton == null ||
           singleton.mUSBConnectUtil == null ||
           singleton.mUSBConnectUtil.getUsbDeviceConnection() == null) && create)
            singleton = new USBConnectedDeviceMironor(context);

        return singleton;
    }

    /**
     * Exceptions thrown by USBConnectUtil2.destroyPrinter are caught here, so teardown does not
     * pass them on to callers.
     */
    public static void destroyPrinter()
    {
        singleton = null;

        try {
            USBConnectUtil2.destroyPrinter();
        }
        catch (Exception e)
        {
            // No action
        }
    }

    /**
     * Does nothing when a link already exists. Otherwise it registers a callback whose
     * hasUSB(false) shows a five-second toast when appContext is an Activity, and then starts the
     * connection with appContext.
     */
    private void initUSBConnect()
    {
        if(mUSBConnectUtil == null)
        {
            mUSBConnectUtil = USBConnectUtil2.getInstance();
            mUSBConnectUtil.setCallback(new CallbackUSB() {

                @Override
                public void callback(String usbName, boolean success)
                {
                }

                @Override
                public void hasUSB(boolean has) {
                    try {
                        if (!has && appContext instanceof Activity)
                            ViewUtils.displayLongToast((Activity) appContext, appContext.getString(R.string.print_no_usbprinter), 5000L);
                    }
                    catch (Exception e)
                    {
                        Log.e("Caught Exception", "ERROR Line 113");
                        e.printStackTrace();
                    }
                }
            });
            mUSBConnectUtil.initConnect(appContext, 10002);
        }
    }
}
