// Stand-in for PAX POSLink's comm constants (vendor SDK, not on Maven Central): the charset of the wire bytes.
package com.pax.poscomm.constant;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CommConst {
    public static final Charset BYTE_TO_STRING_CHARSET = StandardCharsets.ISO_8859_1;
    public static final Charset SEND_BYTE_TO_STRING_CHARSET = StandardCharsets.ISO_8859_1;
}
