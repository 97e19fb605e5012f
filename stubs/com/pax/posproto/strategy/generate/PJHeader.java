// Stand-in for PAX POSLink's PJHeader (vendor SDK, not on Maven Central): the PJ frame header; the code's PJ markers are empty, so a PJ message is bare JSON.
package com.pax.posproto.strategy.generate;

public class PJHeader {
    private static final PJHeader INSTANCE = new PJHeader();

    public static PJHeader getInstance() {
        return INSTANCE;
    }

    public int headerSize() {
        return 0;
    }
}
