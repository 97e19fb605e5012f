// Stand-in for the Mironor printer SDK's Command (vendor jar): ESC/POS cash drawer kicks, drawer pin 2 and pin 5.
package com.mironor.printer;

public class Command {
    public static final byte[] openCash = {0x1B, 0x70, 0x00, 0x19, 0x78};
    public static final byte[] openCash2 = {0x1B, 0x70, 0x01, 0x19, 0x78};
}
