// Stand-in for PAX POSLink's ManageRequest (vendor SDK, not on Maven Central): a terminal management request.
package com.pax.poslink;

public class ManageRequest {
    public int TransType;
    public String CVVPrompt;
    public String VarName;
    public String VarValue;
}
