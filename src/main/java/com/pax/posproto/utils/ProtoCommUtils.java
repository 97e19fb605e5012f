/*
 * Gives static helpers for a framed text command protocol. They build and strip frames around
 * marker literals, read the status field that sits between two markers, and compute and check an
 * XOR LRC character. They also map transport names to channel keys and pull the command code out
 * of CLASSIC frames by position or out of PJ frames by parsing JSON. Most helpers catch exceptions
 * and return an empty string or false rather than throwing.
 */
package com.pax.posproto.utils;

import com.pax.poscomm.constant.CommConst;
import com.pax.poscomm.utils.ClassUtils;
import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.base.IProtoProcessor;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.strategy.StrategyFactory;
import com.pax.posproto.strategy.generate.PJHeader;

import org.json.JSONObject;

public abstract class ProtoCommUtils {

    /**
     * The class name is formed as package prefix + lowercased type + "." + uppercased type +
     * "Proto". For example, "abc" gives a name ending in "abc.ABCProto". The cast is unchecked, so
     * a mismatched T fails with ClassCastException at the caller's assignment.
     */
    public static <T extends IProtoProcessor> T getProto(String protoType) {
        String protoPackage = "" + protoType.toLowerCase() + ".";
        String protoClass = protoType.toUpperCase() + "Proto";
        return (T) ClassUtils.getClassInstance(protoPackage + protoClass);
    }

    /**
     * The frame is built in this order: marker, "0", marker, the code, and then a closing marker.
     */
    public static String formatCmdWithSTXAndETX(String code) {
        StringBuilder cmd = new StringBuilder();
        cmd.append("");
        cmd.append("0");
        cmd.append("");
        cmd.append(code);
        cmd.append("");
        return cmd.toString();
    }

    public static String formatCmdWithoutSTXAndETX(String cmd) {
        try {
            // Keeps the text from three characters past the first marker up to the last marker.
            // Invalid indices throw, and the exception is logged and turned into an empty result.
            return cmd.substring(cmd.indexOf("") + 3, cmd.lastIndexOf(""));
        } catch (Exception e) {
            CommLog.exceptionLog(e);
            return "";
        }
    }

    public static boolean isMultiRequestPackets(String cmd) {
        boolean isMultiRequestPACK = false;
        try {
            final String status = getCmdStatusIfHas(cmd);
            // Any positive status counts as multi-packet, so "2" gives true and "0" gives false.
            // An empty or non-numeric status throws NumberFormatException, which leaves the result
            // false.
            isMultiRequestPACK = (Integer.parseInt(status) > 0);
        } catch (NumberFormatException ignored) {
            // nothing need do
        }

        return isMultiRequestPACK;
    }

    public static boolean isMultiResponsePackets(String cmd) {
        // Only the exact status "1" counts here, unlike the request check, which accepts any
        // positive number.
        return "1".equals(getCmdStatusIfHas(cmd));
    }

    public static String getCmdStatusIfHas(String cmd) {
        // The status is the text after the first marker up to the first occurrence of the second
        // marker. If the indices are out of order or missing, substring throws and the result is
        // empty.
        int I1 = cmd.indexOf("");
        int I2 = cmd.indexOf("");
        int from = I1 + 1;
        int to = I2;
        try {
            return cmd.substring(from, to);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The LRC covers every character from index 1 up to, but not including, the last character.
     * The last character must equal that XOR. Input shorter than three characters is rejected
     * first.
     */
    public static boolean checkLrc(String cmd) {
        if (cmd.length() < 3) {
            return false;
        }
        String lrc = null;
        try {
            lrc = cmd.substring(1, cmd.length() - 1);
        } catch (StringIndexOutOfBoundsException e) {
            CommLog.exceptionLog(e);
            return false;
        }

        // XOR 逐位异或之后结果与实际 LRC 一致
        byte[] data = lrc.getBytes(CommConst.BYTE_TO_STRING_CHARSET);
        return (char) lrc(data, 0, data.length) == cmd.charAt(cmd.length() - 1);
    }

    public static String getReportStatus(String response, ProtoCfg cfg) {
        return StrategyFactory.getStrategy(cfg).getReportStatus(response);
    }

    /**
     * Encodes with SEND_BYTE_TO_STRING_CHARSET and then XORs all the bytes. checkLrc encodes with
     * BYTE_TO_STRING_CHARSET instead.
     */
    public static char lrc(String cmd) {
        byte[] data = cmd.getBytes(CommConst.SEND_BYTE_TO_STRING_CHARSET);
        return (char) lrc(data, 0, data.length);
    }

    /**
     * XORs len bytes starting at offset. For example, 0x41 and 0x42 give 0x03, and a zero len
     * gives 0.
     */
    public static byte lrc(byte[] data, int offset, int len) {
        int i;
        byte bLrc = 0;
        for (i = offset; i < offset+len; i++) {
            // XOR 逐位异或
            bLrc = (byte) (bLrc ^ (data[i] & 0xFF));
        }

        return bLrc;
    }

    /**
     * Three marker literals are followed by the LRC character computed over a literal.
     */
    public static String packCancelCmd() {
        StringBuilder cancelCmd = new StringBuilder();
        cancelCmd.append("");
        cancelCmd.append("");
        cancelCmd.append("");
        cancelCmd.append(lrc(""));
        return cancelCmd.toString();
    }

    /**
     * Unrecognized names, including null (equals returns false), map to an empty string.
     */
    public static String convertCommProtoType(String from) {
        String to = "";
        if ("TCP".equals(from) || "SSL".equals(from)) {
            to = "socket";
        } else if ("HTTP".equals(from) || "HTTPS".equals(from)) {
            to = "http";
        } else if ("UART".equals(from)) {
            to = "cable";
        } else if ("CUSTOM".equals(from)) {
            to = "custom";
        }
        return to;
    }

    // 判断请求命令的合法性
    public static boolean isRequestValid(String request) {
        try {
            if (request.length() == 0) {
                return false;
            }

            String withoutETX = request.substring(0, request.length() - 1);
            if (withoutETX.contains("") && withoutETX.lastIndexOf("") == (withoutETX.length() - 1)) {
                return true;
            } else if (request.contains("") && request.length() == 1){
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取请求的命令码
     */
    public static String getRequestCmdType(String request, ProtoCfg.ProtocolType protoType) {
        String cmdType = "";
        try {
            // CLASSIC frames return empty when the markers sit on both sides of the first marker.
            // Otherwise they take the three characters just before the first marker: with the
            // marker at index 7, that is characters 4 to 6. An index below 3 throws, and cmdType
            // stays empty.
            if (protoType == ProtoCfg.ProtocolType.CLASSIC) {
                if (request.contains("") && "".equals(request.charAt(request.indexOf("") - 1) + "")
                        && "".equals(request.charAt(request.indexOf("") + 3) + "")) {
                    return "";
                }
                int index = request.indexOf("");
                cmdType = request.substring(index - 3, index);
            } else if (protoType == ProtoCfg.ProtocolType.PJ) {
                // PJ frames first lose their first and last characters, then any leading header of
                // PJHeader.headerSize() characters. After that, the command comes from the first
                // object in the "request" array.
                if (request.indexOf("") > 0) {
                    request = request.substring(1, request.length() - 1); //去除{}
                }

                if (request.startsWith("")) {
                    request = request.substring(PJHeader.getInstance().headerSize());
                }

                JSONObject requestJson = new JSONObject(request);
                cmdType = requestJson.getJSONArray("request").getJSONObject(0).getString("command");
            }
        } catch (Exception e) {
            CommLog.print("Filter request error");
        }

        return cmdType;
    }

    /**
     * 获取响应的命令码
     */
    public static String getResponseCmdType(String response, ProtoCfg.ProtocolType protoType) {
        String cmdType = "";
        try {
            if (protoType == ProtoCfg.ProtocolType.CLASSIC) {
                if (response.contains("") && "".equals(response.charAt(response.indexOf("") - 1) + "")
                        && "".equals(response.charAt(response.indexOf("") + 3) + "")) {
                    return "";
                }
                // For CLASSIC responses the command is characters 3 to 5, so at least six
                // characters are needed. For example, length 6 gives substring(3, 6).
                return response.length() > 5 ? response.substring(3, 6) : "";
            } else if (protoType == ProtoCfg.ProtocolType.PJ) {
                if (response.indexOf("") > 0) {
                    response = response.substring(1, response.length() - 1); //去除{}
                }

                // The header is removed from every PJ response, unlike requests, where it is
                // removed only when the text starts with the marker.
                response = response.substring(PJHeader.getInstance().headerSize());

                JSONObject responseJson = new JSONObject(response);
                cmdType = responseJson.getJSONArray("response").getJSONObject(0).getString("command");
            }
        } catch (Exception e) {
            CommLog.print("Filter response error");
        }

        return cmdType;
    }
}
