/*
 * Holds one bulk system update received as a ksoap2 SoapObject. The SoapObject constructor copies
 * each named child section into a typed wrapper, or into a long for the three numeric values. The
 * KvmSerializable methods expose the same 29 values by a fixed index so ksoap2 can write the
 * object out. getProperty and getPropertyInfo must use the same index for the same field, and
 * getPropertyCount must cover every index. setProperty stores nothing, so the data is filled only
 * through the SoapObject constructor, direct field access or the two setters.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable for SOAP marshalling and Serializable for Java serialization. Java
 * serialization of an instance succeeds only if every non-null field value is itself serializable.
 */
public class CloudUpdateSystemBean implements KvmSerializable, Serializable
{
    /**
     * Fixed at 1. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Each reference field stays null when the SOAP response has no child of the same name, so
     * callers must null-check before use.
     */
    public VectorCloudEmployeeBean employees;
    public CloudSystemAttributesBean systemAttributeBeans;
    public VectorCouponHeaderBean couponHeaders;
    public VectorCouponQualsBean couponQuals;
    public VectorCouponSupportedStationBean couponSupportedStations;
    public VectorCouldSecurityRoleBean securityBeans;
    public VectorCloudMenuItemLinkBean menuItemLinks;
    public VectorCloudMenuItemWSBean menuItems;
    public VectorCloudMenuCategoryWSBean menuCategories;
    public VectorCloudMenuGroupWSBean menuGroups;
    public VectorCloudMenuModGroupDefinitionBean menuModGroupDefinitions;
    public VectorCloudModModGroupDefinitionBean modModGroupDefinitions;
    public VectorCloudModifierGroupWSBean modifierGroups;
    public VectorCloudModifierItemExclusionBean modifierItemExclusion;
    public VectorCloudModifierItemWSBean modifierItems;
    public VectorStreetNameLkupBean streets;
    public VectorCloudDeletedMenuAndCouponTransLogBean deletedTransLogBean;
    public VectorCloudReportCategoriesBean reportCategories;
    public VectorCloudReportsBean reports;
    public VectorDineInTableSectionsWSBean dineInSections;
    public VectorDineInTableResultWSBean dineInTables;

    /**
     * The three longs default to 0 when the property is absent, or when its value is neither a
     * SoapPrimitive nor a Number.
     */
    public long lastCheckUpdateTimestamp;
    public long latestVersionAvailable;
    public long virtualRegisterDrawerCD;
    
    /**
     * These are private but are still readable through getters and are serialized at indices 22,
     * 23, 26, 27 and 28.
     */
    private VectorCloudSupportArticleBean supportArticles;
    private VectorCloudSupportCategoriesBean supportCategories;
    private VectorSuggestiveHeaderBean suggestiveHeaders;
    private VectorSuggestiveQualsBean suggestiveQualifiers;
    private CloudStationDefaultProfileBean stationDefaultProfileBean;
    
    /**
     * Leaves every reference null and every long at 0. This is the same state the SoapObject
     * constructor produces for a null argument.
     */
    public CloudUpdateSystemBean()
    {
    }

    /**
     * Reads each section by name, guarded by hasProperty, so a section missing from the response
     * leaves its field at its default instead of being looked up. The order of the checks does not
     * matter because each block writes a different field.
     */
    public CloudUpdateSystemBean(SoapObject soapObject) 
    {
        // A null response yields an empty instance rather than an exception.
        if (soapObject == null) return;
        if (soapObject.hasProperty("couponHeaders")) 
        {
            // The cast requires the child to be a SoapObject. A child of any other non-null type,
            // such as a SoapPrimitive, throws ClassCastException and aborts construction. A null
            // child passes the cast and is handed to the wrapper constructor as null.
            SoapObject j = (SoapObject) soapObject.getProperty("couponHeaders");
            this.couponHeaders = new VectorCouponHeaderBean(j);
        }
        if (soapObject.hasProperty("couponQuals")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("couponQuals");
            this.couponQuals = new VectorCouponQualsBean(j);
        }
        if (soapObject.hasProperty("couponSupportedStations")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("couponSupportedStations");
            this.couponSupportedStations = new VectorCouponSupportedStationBean(j);
        }
        if (soapObject.hasProperty("deletedTransLogBean")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("deletedTransLogBean");
            this.deletedTransLogBean = new VectorCloudDeletedMenuAndCouponTransLogBean(j);
        }
        if (soapObject.hasProperty("dineInSections")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("dineInSections");
            this.dineInSections = new VectorDineInTableSectionsWSBean(j);
        }
        if (soapObject.hasProperty("dineInTables")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("dineInTables");
            this.dineInTables = new VectorDineInTableResultWSBean(j);
        }
        if (soapObject.hasProperty("employees")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("employees");
            this.employees = new VectorCloudEmployeeBean(j);
        }
        if (soapObject.hasProperty("lastCheckUpdateTimestamp")) 
        {
            // The value may arrive in two forms. SoapPrimitive text is parsed, so the text "42"
            // becomes 42, while non-numeric or decimal text throws NumberFormatException. A Number
            // is truncated by longValue, so a Double of 12.9 becomes 12.
            Object obj = soapObject.getProperty("lastCheckUpdateTimestamp");
            // Uses an exact class comparison, so a subclass of SoapPrimitive is not parsed here.
            // It falls to the Number test, which it fails, and the field keeps 0.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                lastCheckUpdateTimestamp = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
            	lastCheckUpdateTimestamp = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("latestVersionAvailable")) 
        {
            // Uses the same two-form parsing as lastCheckUpdateTimestamp, with the same
            // NumberFormatException on text that is not an integer.
            Object obj = soapObject.getProperty("latestVersionAvailable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                latestVersionAvailable = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
            	latestVersionAvailable = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("menuCategories")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("menuCategories");
            this.menuCategories = new VectorCloudMenuCategoryWSBean(j);
        }
        if (soapObject.hasProperty("menuGroups")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("menuGroups");
            this.menuGroups = new VectorCloudMenuGroupWSBean(j);
        }
        if (soapObject.hasProperty("menuItemLinks")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("menuItemLinks");
            this.menuItemLinks = new VectorCloudMenuItemLinkBean(j);
        }
        if (soapObject.hasProperty("menuItems")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("menuItems");
            this.menuItems = new VectorCloudMenuItemWSBean(j);
        }
        if (soapObject.hasProperty("menuModGroupDefinitions")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("menuModGroupDefinitions");
            this.menuModGroupDefinitions = new VectorCloudMenuModGroupDefinitionBean(j);
        }
        if (soapObject.hasProperty("modModGroupDefinitions")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("modModGroupDefinitions");
            this.modModGroupDefinitions = new VectorCloudModModGroupDefinitionBean(j);
        }
        if (soapObject.hasProperty("modifierGroups")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("modifierGroups");
            this.modifierGroups = new VectorCloudModifierGroupWSBean(j);
        }
        if (soapObject.hasProperty("modifierItemExclusion")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("modifierItemExclusion");
            this.modifierItemExclusion = new VectorCloudModifierItemExclusionBean(j);
        }
        if (soapObject.hasProperty("modifierItems")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("modifierItems");
            this.modifierItems = new VectorCloudModifierItemWSBean(j);
        }
        if (soapObject.hasProperty("reportCategories")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("reportCategories");
            this.reportCategories = new VectorCloudReportCategoriesBean(j);
        }
        if (soapObject.hasProperty("reports")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("reports");
            this.reports = new VectorCloudReportsBean(j);
        }
        if (soapObject.hasProperty("securityBeans")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("securityBeans");
            this.securityBeans = new VectorCouldSecurityRoleBean(j);
        }
        if (soapObject.hasProperty("streets")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("streets");
            this.streets = new VectorStreetNameLkupBean(j);
        }
        if (soapObject.hasProperty("supportArticles")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("supportArticles");
            this.supportArticles = new VectorCloudSupportArticleBean(j);
        }
        if (soapObject.hasProperty("supportCategories")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("supportCategories");
            this.supportCategories = new VectorCloudSupportCategoriesBean(j);
        }
        if (soapObject.hasProperty("systemAttributeBeans")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("systemAttributeBeans");
            // Unlike its neighbours, this section is a single bean rather than a vector wrapper.
            // That matches the CloudSystemAttributesBean type declared for index 24.
            this.systemAttributeBeans = new CloudSystemAttributesBean(j);
        }
        if (soapObject.hasProperty("virtualRegisterDrawerCD")) 
        {
            // Uses the same two-form parsing as the other long values. An absent or unrecognized
            // value leaves 0, which the setter can later replace.
            Object obj = soapObject.getProperty("virtualRegisterDrawerCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                virtualRegisterDrawerCD = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
            	virtualRegisterDrawerCD = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("suggestiveHeaders")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("suggestiveHeaders");
            this.suggestiveHeaders = new VectorSuggestiveHeaderBean(j);
        }
        if (soapObject.hasProperty("suggestiveQualifiers")) 
        {
            SoapObject j = (SoapObject) soapObject.getProperty("suggestiveQualifiers");
            this.suggestiveQualifiers = new VectorSuggestiveQualsBean(j);
        }
        // The three sections read last (suggestiveHeaders, suggestiveQualifiers and
        // stationDefaultProfileBean) occupy indices 26 to 28 in the serializer methods.
        if (soapObject.hasProperty("stationDefaultProfileBean")) 
        {
        	SoapObject j = (SoapObject) soapObject.getProperty("stationDefaultProfileBean");
        	// Only this section guards against a null child. A null leaves
        	// stationDefaultProfileBean null instead of constructing a bean from null.
        	if(j != null)
        		this.stationDefaultProfileBean = new CloudStationDefaultProfileBean(j);
        }
    }

    /**
     * Returns the value at the given index. Indices 0 to 25 follow the alphabetical order of the
     * property names, and 26 to 28 come after them. Any index outside 0 to 28 returns null.
     */
    @Override
    public Object getProperty(int index) 
    {
        Object rtn = null;
        switch (index)
        {
            case 0:
                rtn = this.couponHeaders;
                break;
            case 1:
                rtn = this.couponQuals;
                break;
            case 2:
                rtn = this.couponSupportedStations;
                break;
            case 3:
                rtn = this.deletedTransLogBean;
                break;
            case 4:
                rtn = this.dineInSections;
                break;
            case 5:
                rtn = this.dineInTables;
                break;
            case 6:
                rtn = this.employees;
                break;
            case 7:
                // The primitive long is autoboxed to Long, matching the Long.class type that
                // getPropertyInfo declares for index 7.
                rtn = this.lastCheckUpdateTimestamp;
                break;
            case 8:
                rtn = this.latestVersionAvailable;
                break;
            case 9:
                rtn = this.menuCategories;
                break;
            case 10:
                rtn = this.menuGroups;
                break;
            case 11:
                rtn = this.menuItemLinks;
                break;
            case 12:
                rtn = this.menuItems;
                break;
            case 13:
                rtn = this.menuModGroupDefinitions;
                break;
            case 14:
                rtn = this.modModGroupDefinitions;
                break;
            case 15:
                rtn = this.modifierGroups;
                break;
            case 16:
                rtn = this.modifierItemExclusion;
                break;
            case 17:
                rtn = this.modifierItems;
                break;
            case 18:
                rtn = this.reportCategories;
                break;
            case 19:
                rtn = this.reports;
                break;
            case 20:
                rtn = this.securityBeans;
                break;
            case 21:
                rtn = this.streets;
                break;
            case 22:
                rtn = this.supportArticles;
                break;
            case 23:
                rtn = this.supportCategories;
                break;
            case 24:
                rtn = this.systemAttributeBeans;
                break;
            case 25:
                // Autoboxed to Long, which matches the Long.class type given for index 25.
                rtn = this.virtualRegisterDrawerCD;
                break;
            // New properties go after the last case here. Each one needs a matching case in
            // getPropertyInfo and a raised count in getPropertyCount, or it will be skipped or
            // left unnamed when written.
            case 26:
                rtn = this.suggestiveHeaders;
                break;
            case 27:
                rtn = this.suggestiveQualifiers;
                break;
            case 28:
                rtn = this.stationDefaultProfileBean;
                break;
        }
        return rtn;
    }

    @Override
    public int getPropertyCount() 
    {
        // 29 covers indices 0 through 28. A count higher than the last case makes getProperty
        // return null and leaves getPropertyInfo's info unset for the extra indices.
        return 29;
    }

    /**
     * Fills only the type and name of the supplied PropertyInfo. Namespace is left as passed in,
     * and the properties table is not read. An index outside 0 to 28 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        switch (index)
        {
            case 0:
                // VECTOR_CLASS tells ksoap2 the value is a list. Every vector wrapper field uses
                // it, while the single-bean sections name their own class.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "couponHeaders";
                break;
            case 1:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "couponQuals";
                break;
            case 2:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "couponSupportedStations";
                break;
            case 3:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "deletedTransLogBean";
                break;
            case 4:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "dineInSections";
                break;
            case 5:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "dineInTables";
                break;
            case 6:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "employees";
                break;
            case 7:
                // Long.class describes the boxed value that getProperty returns for the primitive
                // field.
                info.type = Long.class;
                info.name = "lastCheckUpdateTimestamp";
                break;
            case 8:
                info.type = Long.class;
                info.name = "latestVersionAvailable";
                break;
            case 9:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "menuCategories";
                break;
            case 10:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "menuGroups";
                break;
            case 11:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "menuItemLinks";
                break;
            case 12:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "menuItems";
                break;
            case 13:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "menuModGroupDefinitions";
                break;
            case 14:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "modModGroupDefinitions";
                break;
            case 15:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "modifierGroups";
                break;
            case 16:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "modifierItemExclusion";
                break;
            case 17:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "modifierItems";
                break;
            case 18:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "reportCategories";
                break;
            case 19:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "reports";
                break;
            case 20:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "securityBeans";
                break;
            case 21:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "streets";
                break;
            case 22:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "supportArticles";
                break;
            case 23:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "supportCategories";
                break;
            case 24:
                // Declared with its own class, so it is written as one nested object rather than
                // as a list.
                info.type = CloudSystemAttributesBean.class;
                info.name = "systemAttributeBeans";
                break;
            case 25:
                info.type = Long.class;
                info.name = "virtualRegisterDrawerCD";
                break;
            case 26:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "suggestiveHeaders";
                break;
            case 27:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "suggestiveQualifiers";
                break;
            case 28:
                // Declared with its own class, like index 24. This field can be null when the
                // response lacked it or the setter cleared it.
                info.type = CloudStationDefaultProfileBean.class;
                info.name = "stationDefaultProfileBean";
                break;
        }
    }

    /**
     * Has no body, so values ksoap2 delivers by index are not stored. Fields change only through
     * the SoapObject constructor, direct assignment to the public fields, or the two setters.
     */
    @Override
    public void setProperty(int index, Object value) 
    {}


	/**
	 * Each getter returns the stored reference itself rather than a copy, so changes a caller
	 * makes to the returned wrapper show in this object and in what getProperty serializes.
	 */
	public VectorCouponHeaderBean getCouponHeaders() {
		return couponHeaders;
	}


	public VectorCouponQualsBean getCouponQuals() {
		return couponQuals;
	}


	public VectorCouponSupportedStationBean getCouponSupportedStations() {
		return couponSupportedStations;
	}


	public VectorCloudDeletedMenuAndCouponTransLogBean getDeletedTransLogBean() {
		return deletedTransLogBean;
	}


	public VectorDineInTableSectionsWSBean getDineInSections() {
		return dineInSections;
	}


	public VectorDineInTableResultWSBean getDineInTables() {
		return dineInTables;
	}


	public VectorCloudEmployeeBean getEmployees() {
		return employees;
	}


	/**
	 * Returns 0 when the response had no parseable value for this property.
	 */
	public long getLastCheckUpdateTimestamp() {
		return lastCheckUpdateTimestamp;
	}


	/**
	 * Returns 0 under the same conditions as the timestamp, since both use identical parsing.
	 */
	public long getLatestVersionAvailable() {
		return latestVersionAvailable;
	}


	public VectorCloudMenuCategoryWSBean getMenuCategories() {
		return menuCategories;
	}


	public VectorCloudMenuGroupWSBean getMenuGroups() {
		return menuGroups;
	}


	public VectorCloudMenuItemLinkBean getMenuItemLinks() {
		return menuItemLinks;
	}


	public VectorCloudMenuItemWSBean getMenuItems() {
		return menuItems;
	}


	public VectorCloudMenuModGroupDefinitionBean getMenuModGroupDefinitions() {
		return menuModGroupDefinitions;
	}


	public VectorCloudModModGroupDefinitionBean getModModGroupDefinitions() {
		return modModGroupDefinitions;
	}


	public VectorCloudModifierGroupWSBean getModifierGroups() {
		return modifierGroups;
	}


	public VectorCloudModifierItemExclusionBean getModifierItemExclusion() {
		return modifierItemExclusion;
	}


	public VectorCloudModifierItemWSBean getModifierItems() {
		return modifierItems;
	}


	public VectorCloudReportCategoriesBean getReportCategories() {
		return reportCategories;
	}


	public VectorCloudReportsBean getReports() {
		return reports;
	}


	public VectorCouldSecurityRoleBean getSecurityBeans() {
		return securityBeans;
	}


	public VectorStreetNameLkupBean getStreets() {
		return streets;
	}


	public VectorCloudSupportArticleBean getSupportArticles() {
		return supportArticles;
	}


	public VectorCloudSupportCategoriesBean getSupportCategories() {
		return supportCategories;
	}


	/**
	 * Returns a single bean, not a vector, and is null when the section was absent.
	 */
	public CloudSystemAttributesBean getSystemAttributeBeans() {
		return systemAttributeBeans;
	}


	/**
	 * Returns 0 if nothing was received and the setter has not been called.
	 */
	public long getVirtualRegisterDrawerCD() {
		return virtualRegisterDrawerCD;
	}
	
	/**
	 * Overwrites whatever the constructor parsed. The new value is what getProperty returns at
	 * index 25.
	 */
	public void setVirtualRegisterDrawerCD(long val) {
		this.virtualRegisterDrawerCD = val;
	}


	/**
	 * Returns null when the response had no suggestiveHeaders section, because this field has no
	 * setter and no other assignment.
	 */
	public VectorSuggestiveHeaderBean getSuggestiveHeaders() {
		return suggestiveHeaders;
	}


	/**
	 * Null under the same conditions as suggestiveHeaders, since this field also has no setter.
	 */
	public VectorSuggestiveQualsBean getSuggestiveQualifiers() {
		return suggestiveQualifiers;
	}


	/**
	 * Null when the section was absent, was a null child, or was cleared through the setter.
	 */
	public CloudStationDefaultProfileBean getStationDefaultProfileBean() {
			return stationDefaultProfileBean;
	}
	
	/**
	 * Accepts null, which makes index 28 serialize as null. The bean is stored by reference, so
	 * later changes to the passed object show here.
	 */
	public void setStationDefaultProfileBean(CloudStationDefaultProfileBean stationDefaultProfileBean) {
		this.stationDefaultProfileBean = stationDefaultProfileBean;
	}
}
