// Stand-in for PAX POSLink's BatchRequest (vendor SDK, not on Maven Central): a batch request sent to the terminal.
package com.pax.poslink;

public class BatchRequest {
    public int TransType;
    public int EDCType;
}
