// Stand-in for PAX POSLink's CommSetting (vendor SDK, not on Maven Central): how to reach the terminal.
package com.pax.poslink;

public class CommSetting {
    private String type;
    private String destIP;
    private String destPort;
    private String macAddr;
    private boolean enableProxy;
    private String timeOut;

    public void setType(String type) {
        this.type = type;
    }

    public void setDestIP(String destIP) {
        this.destIP = destIP;
    }

    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setEnableProxy(boolean enableProxy) {
        this.enableProxy = enableProxy;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    /** the terminal this setting reaches: its MAC address, else its IP address */
    String terminalId() {
        return macAddr != null && macAddr.length() > 0 ? macAddr : destIP;
    }
}
