// Stand-in for the Jaltevex built-in printer's serial port ComIO (vendor jar): keeps the text written to each port; sent(port) reads it back.
package cn.jaltevex.wtandroidjar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ComIO {
    public enum Baudrate {
        BAUD_38400
    }

    public class Param {
        public Baudrate baudrate;
    }

    private static final Map<String, StringBuilder> SENT = new HashMap<String, StringBuilder>();

    private final String port;
    private Baudrate baudrate;
    private boolean rtsCts;

    public ComIO(String port) {
        this.port = port;
    }

    public static synchronized String sent(String port) {
        StringBuilder text = SENT.get(port);
        return text == null ? "" : text.toString();
    }

    public void setSerialBaudrate(Baudrate baudrate) {
        this.baudrate = baudrate;
    }

    public void enableRTS_CTS() {
        rtsCts = true;
    }

    public void write(String data) throws IOException {
        synchronized (ComIO.class) {
            StringBuilder text = SENT.get(port);
            if (text == null) {
                text = new StringBuilder();
                SENT.put(port, text);
            }
            text.append(data);
        }
    }
}
