// Stand-in for PAX POSLink's ProcessTransResult (vendor SDK, not on Maven Central): outcome of talking to the terminal.
package com.pax.poslink;

public class ProcessTransResult {
    public enum ProcessTransResultCode {
        OK
    }

    public ProcessTransResultCode Code;
    public String Msg;
}
