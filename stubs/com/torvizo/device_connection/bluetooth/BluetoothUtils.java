// Stand-in for the Torvizo SDK's BluetoothUtils (missing from the first commit): builds an IDTech ViVOpay protocol-2 command frame.
package com.torvizo.device_connection.bluetooth;

public class BluetoothUtils {
    private static final byte[] HEADER = {'V', 'i', 'V', 'O', 't', 'e', 'c', 'h', '2', 0};

    /** Frame: "ViVOtech2\0", command, sub-command, data length (big-endian), data, CRC-16/CCITT (init 0xFFFF) low byte then high byte. */
    public static byte[] grsiP2Command(byte command, byte subCommand, byte[] data) {
        int n = HEADER.length + 4 + data.length;
        byte[] frame = new byte[n + 2];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        frame[10] = command;
        frame[11] = subCommand;
        frame[12] = (byte) (data.length >> 8);
        frame[13] = (byte) data.length;
        System.arraycopy(data, 0, frame, 14, data.length);
        int crc = 0xFFFF;
        for (int i = 0; i < n; i++) {
            crc ^= (frame[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        frame[n] = (byte) crc;
        frame[n + 1] = (byte) (crc >> 8);
        return frame;
    }
}
