// Stand-in for PAX POSLink's ManageResponse (vendor SDK, not on Maven Central): the terminal's answer to a management request.
package com.pax.poslink;

public class ManageResponse {
    public String ResultCode;
    public String ResultTxt;
    public String SN;
}
