// Stand-in for PAX POSLink's POSLinkCreator (vendor SDK, not on Maven Central): a link to the built-in terminal.
package com.pax.poslink.poslink;

import android.content.Context;

import com.pax.poslink.PosLink;

public class POSLinkCreator {
    public static PosLink createPoslink(Context context) {
        return new PosLink();
    }
}
