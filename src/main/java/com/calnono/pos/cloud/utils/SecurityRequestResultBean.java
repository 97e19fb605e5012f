/*
 * Holds the outcome of a security request: success and cancelled flags, employee code and name, a
 * return code and a security type.
 */
package com.calnono.pos.cloud.utils;

public class SecurityRequestResultBean {

    private boolean success = false;
    private boolean cancelled = false;
    /**
     * Defaults describe a failed, not-cancelled request with employee code 0 and an empty name;
     * returnCode and securityType start at Java's default of 0.
     */
    private long employeeCD = 0;
    private int returnCode;
    private String employeeName = "";
    private int securityType;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getEmployeeCD() {
        return employeeCD;
    }

    public void setEmployeeCD(long employeeCD) {
        this.employeeCD = employeeCD;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getSecurityType() {
        return securityType;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }
}
