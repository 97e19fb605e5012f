/*
 * Plain holder for a dining section's code, names, description, display order, enabled flag and
 * update timestamp, with no SOAP mapping of its own and no validation in any accessor.
 */
package com.calnono.pos.cloud.services;

public class CloudDiningSectionBean {
    public String description;
    public String diningSectionName;
    public int diningSectionCD;
    public int displayOrder;
    public boolean enabled;
    public String secondaryNM;
    public long updateTimeStamp;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiningSectionName() {
        return diningSectionName;
    }

    public void setDiningSectionName(String diningSectionName) {
        this.diningSectionName = diningSectionName;
    }

    public int getDiningSectionCD() {
        return diningSectionCD;
    }

    public void setDiningSectionCD(int diningSectionCD) {
        this.diningSectionCD = diningSectionCD;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * The enabled field is read and written through the IsEnabled accessor pair, so code looking
     * for getEnabled or isEnabled will not find it.
     */
    public boolean getIsEnabled() {
        return enabled;
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSecondaryNM() {
        return secondaryNM;
    }

    public void setSecondaryNM(String secondaryNM) {
        this.secondaryNM = secondaryNM;
    }

    /**
     * The timestamp is stored and returned as a raw long, with no conversion.
     */
    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
    
    
    
}
