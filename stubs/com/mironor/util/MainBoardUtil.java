// Stand-in for the Mironor board SDK's MainBoardUtil (vendor jar): the "Hardware" line of /proc/cpuinfo, "" when there is none.
package com.mironor.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MainBoardUtil {
    public static String getCpuHardware() {
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("Hardware") && line.indexOf(':') > 0) {
                    return line.substring(line.indexOf(':') + 1).trim().toUpperCase();
                }
            }
        } catch (IOException e) {
            // no cpuinfo: no known board
        }
        return "";
    }
}
