/*
 * Holds one security role record, pairing a security group with a security item along with enabled
 * and row-state flags, as exchanged with a SOAP service through ksoap2. The SoapObject constructor
 * copies each of the eight properties when present. getPropertyCount, getProperty and
 * getPropertyInfo list the same eight properties at indices 0 to 7 for serialization. setProperty
 * ignores writes, so values come only from the constructor, the public fields or the setters.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CouldSecurityRoleBean implements KvmSerializable {

    /**
     * The fields are public and also wrapped by getters and setters, so callers can change them
     * either way. The declaration order matches indices 0 to 7.
     */
    public boolean enabled;
    public boolean isDeleted;
    public boolean rowInserted;
    public boolean rowUpdated;
    public int securityGroupCD;
    public boolean securityGroupDeleted;
    public String securityGroupNM;
    public int securityItemCD;

    public CouldSecurityRoleBean() {
    }

    /**
     * Flags accept either a SoapPrimitive, parsed as text, or a Boolean. Unlike the numeric
     * fields, they ignore Number values, so a flag sent as the number 1 stays false. A null
     * argument leaves every field at its default.
     */
    public CouldSecurityRoleBean(SoapObject couldSecurityRoleWS) {
        if (couldSecurityRoleWS==null)
            return;
        if (couldSecurityRoleWS.hasProperty("enabled")) {
            Object property = couldSecurityRoleWS.getProperty("enabled");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                // parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
                // yields false.
                enabled = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            } else if (property instanceof Boolean) {
                // The Boolean is unboxed; a null cannot reach this point because of the earlier
                // null check.
                enabled = (Boolean) property;
            }
        }
        if (couldSecurityRoleWS.hasProperty("isDeleted")) {
            Object property = couldSecurityRoleWS.getProperty("isDeleted");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                isDeleted = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            } else if (property instanceof Boolean) {
                isDeleted = (Boolean) property;
            }
        }
        if (couldSecurityRoleWS.hasProperty("rowInserted")) {
            Object property = couldSecurityRoleWS.getProperty("rowInserted");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                rowInserted = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            } else if (property instanceof Boolean) {
                rowInserted = (Boolean) property;
            }
        }
        if (couldSecurityRoleWS.hasProperty("rowUpdated")) {
            Object property = couldSecurityRoleWS.getProperty("rowUpdated");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                rowUpdated = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            } else if (property instanceof Boolean) {
                rowUpdated = (Boolean) property;
            }
        }
        if (couldSecurityRoleWS.hasProperty("securityGroupCD")) {
            Object property = couldSecurityRoleWS.getProperty("securityGroupCD");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                // Text such as "12" parses to 12. Non-numeric text throws NumberFormatException,
                // and the whole construction fails.
                securityGroupCD = Integer.parseInt(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                securityGroupCD = ((Number)property).intValue();
            }
        }
        if (couldSecurityRoleWS.hasProperty("securityGroupDeleted")) {
            Object property = couldSecurityRoleWS.getProperty("securityGroupDeleted");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                securityGroupDeleted = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            } else if (property instanceof Boolean) {
                securityGroupDeleted = (Boolean) property;
            }
        }
        if (couldSecurityRoleWS.hasProperty("securityGroupNM")) {
            Object property = couldSecurityRoleWS.getProperty("securityGroupNM");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                // The group name stays null when it is absent or has an unsupported type.
                securityGroupNM = ((SoapPrimitive)property).toString();
            } else if (property instanceof String) {
                securityGroupNM = (String)property;
            }
        }
        if (couldSecurityRoleWS.hasProperty("securityItemCD")) {
            Object property = couldSecurityRoleWS.getProperty("securityItemCD");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                securityItemCD = Integer.parseInt(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                securityItemCD = ((Number)property).intValue();
            }
        }
    }
    
    /**
     * Returns the field for the index, boxed as a Boolean, Integer or String. Indices outside 0 to
     * 7 return null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return enabled;
            case 1:
                return isDeleted;
            case 2:
                return rowInserted;
            case 3:
                return rowUpdated;
            case 4:
                return securityGroupCD;
            case 5:
                return securityGroupDeleted;
            case 6:
                return securityGroupNM;
            case 7:
                return securityItemCD;
                
        }
        return null;
    }

    /**
     * Must match the cases in getProperty and getPropertyInfo, because the serializer asks for
     * indices 0 up to this count minus one.
     */
    @Override
    public int getPropertyCount() {
        return 8;
    }

    /**
     * Sets the element name and type for each index. The names are the same strings the
     * constructor looks up, so a renamed property must change in both places.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "enabled";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isDeleted";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "rowInserted";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "rowUpdated";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "securityGroupCD";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "securityGroupDeleted";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "securityGroupNM";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "securityItemCD";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // read only
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Under JavaBeans naming, getIsDeleted describes a property called isDeleted, while setDeleted
     * describes one called deleted. Bean introspection therefore sees these as two separate
     * properties, not one read-write pair.
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isRowInserted() {
        return rowInserted;
    }

    public void setRowInserted(boolean rowInserted) {
        this.rowInserted = rowInserted;
    }

    public boolean isRowUpdated() {
        return rowUpdated;
    }

    public void setRowUpdated(boolean rowUpdated) {
        this.rowUpdated = rowUpdated;
    }

    public int getSecurityGroupCD() {
        return securityGroupCD;
    }

    public void setSecurityGroupCD(int securityGroupCD) {
        this.securityGroupCD = securityGroupCD;
    }

    public boolean isSecurityGroupDeleted() {
        return securityGroupDeleted;
    }

    public void setSecurityGroupDeleted(boolean securityGroupDeleted) {
        this.securityGroupDeleted = securityGroupDeleted;
    }

    public String getSecurityGroupNM() {
        return securityGroupNM;
    }

    public void setSecurityGroupNM(String securityGroupNM) {
        this.securityGroupNM = securityGroupNM;
    }

    public int getSecurityItemCD() {
        return securityItemCD;
    }

    public void setSecurityItemCD(int securityItemCD) {
        this.securityItemCD = securityItemCD;
    }

} // end CouldSecurityRoleBean
