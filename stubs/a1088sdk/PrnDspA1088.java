// Stand-in for the Zonerich A1088 printer/display SDK's PrnDspA1088 (vendor jar): keeps the bytes it is sent; sent() reads them back.
package a1088sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;

public class PrnDspA1088 {
    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    public PrnDspA1088(Context context) {
    }

    public static synchronized byte[] sent() {
        return SENT.toByteArray();
    }

    public void PRN_SendData(byte[] data, int len) {
        synchronized (PrnDspA1088.class) {
            SENT.write(data, 0, len);
        }
    }
}
