// Stand-in for PAX POSLink's ProtoCfg (vendor SDK, not on Maven Central): protocol configuration and its protocol types.
package com.pax.posproto.config;

public class ProtoCfg {
    public enum ProtocolType {
        CLASSIC, PJ
    }
}
