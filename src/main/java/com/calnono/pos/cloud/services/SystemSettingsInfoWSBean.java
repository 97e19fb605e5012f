/*
 * Maps a ksoap2 system-settings response into one object that holds lookup lists, delivery, staff,
 * report, security and tax collections, plus a return code, a message, a success flag and an
 * update timestamp. The SoapObject constructor reads each property by name when it is present. It
 * hands each nested element to the matching Vector*Bean constructor, or to the attribute bean's
 * constructor, which builds its own contents from the child elements. getProperty and
 * getPropertyInfo then expose the same nineteen values at fixed indexes 0 to 18, so the two
 * switches and getPropertyCount must stay in step. Any property the response lacks keeps its
 * default value: null, false or 0.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.beans.VectorCloudTaxLkupBean;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so that ksoap2 can read the fields by index. The fields are public,
 * so callers can also set them directly or through the setters.
 */
public class SystemSettingsInfoWSBean implements KvmSerializable{

		
		/**
		 * Leaves every field at its default, for callers that fill the object through setters.
		 */
		public SystemSettingsInfoWSBean(){}
				
		/**
		 * A null element yields the same empty object as the no-arg constructor. The properties
		 * are read in alphabetical order, but each one is independent, so the order of these
		 * blocks does not matter.
		 */
		public SystemSettingsInfoWSBean(SoapObject soapObject) {
			
			if (soapObject == null){
				return;
			}
			
			// The cast expects a complex element. If a property of this name arrives as a
			// primitive value, a ClassCastException is thrown and the object is never returned.
			if (soapObject.hasProperty("cellServiceLkupBeans")){
				SoapObject j = (SoapObject) soapObject.getProperty("cellServiceLkupBeans");
				this.cellServiceLkupBeans = new VectorCellServiceLkupWSBean(j);
			}
			
			if (soapObject.hasProperty("cloudCityStateLkupBeans")){
				SoapObject j = (SoapObject) soapObject.getProperty("cloudCityStateLkupBeans");
				this.cloudCityStateLkupBeans = new VectorCloudCityStateLkupBean(j);
			}
			
			if (soapObject.hasProperty("deliveryRules")){
				SoapObject j = (SoapObject) soapObject.getProperty("deliveryRules");
				this.deliveryRules = new VectorDeliveryRulesWSBean(j);
			}
			
			if (soapObject.hasProperty("deliverySurcharges")){
				SoapObject j = (SoapObject) soapObject.getProperty("deliverySurcharges");
				this.deliverySurcharges = new VectorDeliverySurchargeWSBean(j);
			}
									
			if (soapObject.hasProperty("dineInTablesAndSections")){
				SoapObject j = (SoapObject) soapObject.getProperty("dineInTablesAndSections");
				this.dineInTablesAndSections = new VectorDineInTablesAndSectionsBean(j);
			}
			
			if (soapObject.hasProperty("employeeBeans")){
				SoapObject j = (SoapObject) soapObject.getProperty("employeeBeans");
				this.employeeBeans = new VectorCloudEmployeeBean(j);
			}
			
			if (soapObject.hasProperty("positionBeans")){
				SoapObject j = (SoapObject) soapObject.getProperty("positionBeans");
				this.positionBeans = new VectorCloudPositionBean(j);
			}
			
			if (soapObject.hasProperty("reports")){
				SoapObject j = (SoapObject) soapObject.getProperty("reports");
				this.reports = new VectorCloudReportsBean(j);
			}
			
			if (soapObject.hasProperty("reportsCategories")){
				SoapObject j = (SoapObject) soapObject.getProperty("reportsCategories");
				this.reportsCategories = new VectorCloudReportCategoriesBean(j);
			}
			
			// Text values normally arrive from ksoap2 as a SoapPrimitive, which is checked first.
			// A plain String is accepted as a second form. Any other type, or null, leaves the
			// field null.
			if (soapObject.hasProperty("returnCD")) {
	    		Object j  =  soapObject.getProperty("returnCD");
	    		if (j!= null && j.getClass().equals(SoapPrimitive.class)){
	    			this.returnCDField = ((SoapPrimitive) j).toString();
	    		} else if(j!=null && j instanceof java.lang.String) {
	    			this.returnCDField = (String) j;
	    		}
	    	}
			
			if (soapObject.hasProperty("returnMSG")) {
	    		Object j  =  soapObject.getProperty("returnMSG");
	    		if (j!= null && j.getClass().equals(SoapPrimitive.class)){
	    			this.returnMSGField = ((SoapPrimitive) j).toString();
	    		} else if(j!=null && j instanceof java.lang.String) {
	    			this.returnMSGField = (String) j;
	    		}
	    	}
			
			if (soapObject.hasProperty("securityRoles")){
				SoapObject j = (SoapObject) soapObject.getProperty("securityRoles");
				this.securityRoles = new VectorCouldSecurityRoleBean(j);
			}
			
			if (soapObject.hasProperty("streetNameLkupBean")){
				SoapObject j = (SoapObject) soapObject.getProperty("streetNameLkupBean");
				this.streetNameLkupBean = new VectorStreetNameLkupBean(j);
			}
			
			// Boolean.parseBoolean gives true only for "true" in any letter case. Text such as "1"
			// or "yes" gives false, the same as when the element is missing.
			if (soapObject.hasProperty("success")) {
	    		Object j  =  soapObject.getProperty("success");
	    		if (j!= null && j.getClass().equals(SoapPrimitive.class)){
	    			this.success = Boolean.parseBoolean(((SoapPrimitive) j).toString());
	    		} else if(j!=null && j instanceof java.lang.Boolean) {
	    			this.success = (Boolean) j;
	    		}
	    	}
			
			// Support articles and categories are not parsed from the response; an empty list is used.
			if (soapObject.hasProperty("supportArticles")){
				SoapObject j = (SoapObject) soapObject.getProperty("supportArticles");
				this.supportArticles = new VectorCloudSupportArticleBean();
			}
			
			if (soapObject.hasProperty("supportCategories")){
				SoapObject j = (SoapObject) soapObject.getProperty("supportCategories");
				this.supportCategories = new VectorCloudSupportCategoriesBean();
			}
			
			// This is the one nested property built as a single bean rather than a list, which
			// matches the concrete class reported for index 16.
			if (soapObject.hasProperty("systemAttributes")){
				SoapObject j = (SoapObject) soapObject.getProperty("systemAttributes");
				this.systemAttributes = new CloudSystemAttributesBean(j);
			}
			
			if (soapObject.hasProperty("taxBeans")){
				SoapObject j = (SoapObject) soapObject.getProperty("taxBeans");
				this.taxBeans = new VectorCloudTaxLkupBean(j);
			}
			
			// Text such as "42" becomes 42L. A boxed Integer or Long is widened through longValue.
			// Non-numeric text makes Long.parseLong throw NumberFormatException, which escapes the
			// constructor.
			if (soapObject.hasProperty("updateTimestamp")) {
	    		Object j  =  soapObject.getProperty("updateTimestamp");
	    		if (j!= null && j.getClass().equals(SoapPrimitive.class)){
	    			this.updateTimestamp = Long.parseLong(((SoapPrimitive) j).toString());
	    		} else if(j!=null && j instanceof java.lang.Number) {
	    			this.updateTimestamp = ((Number) j).longValue();
	    		}
	    	}
			
		}

		/**
		 * The index order follows the alphabetical order of the property names and must match
		 * getPropertyInfo. Any index outside 0 to 18 returns null.
		 */
		@Override
		public Object getProperty(int index) {
			switch(index){
			case 0:
				return this.getCellServiceLkupBeans();
			case 1:
				return this.getCloudCityStateLkupBeans();
			case 2:
				return this.getDeliveryRules();
			case 3:
				return this.getDeliverySurcharges();
			case 4:
				return this.getDineInTablesAndSections();
			case 5:
				return this.getEmployeeBeans();
			case 6:
				return this.getPositionBeans();
			case 7:
				return this.getReports();
			case 8:
				return this.getReportsCategories();
			case 9:
				return this.getReturnCDField();
			case 10:
				return this.getReturnMSGField();
			case 11:
				return this.getSecurityRoles();
			case 12:
				return this.getStreetNameLkupBean();
			case 13:
				// success and updateTimestamp are primitives, so they are returned autoboxed as a
				// Boolean and a Long.
				return this.isSuccess();
			case 14:
				return this.getSupportArticles();
			case 15:
				return this.getSupportCategories();
			case 16:
				return this.getSystemAttributes();
			case 17:
				return this.getTaxBeans();
			case 18:
				return this.getUpdateTimestamp();
			}
			
			return null;
		}

		/**
		 * Must equal the number of cases in both switches. If it is raised without adding cases,
		 * the new index returns null and gets no name or type.
		 */
		@Override
		public int getPropertyCount() {
			return 19;
		}

		/**
		 * Gives ksoap2 the element name and type for each index. The names are the same ones the
		 * constructor reads. An unknown index leaves info untouched.
		 */
		@SuppressWarnings("rawtypes")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
			switch(index){
			case 0:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "cellServiceLkupBeans";
				break;
			case 1:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "cloudCityStateLkupBeans";
				break;
			case 2:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "deliveryRules";
				break;
			case 3:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "deliverySurcharges";
				break;
			case 4:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "dineInTablesAndSections";
				break;
			case 5:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "employeeBeans";
				break;
			case 6:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "positionBeans";
				break;
			case 7:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "reports";
				break;
			case 8:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "reportsCategories";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "returnCD";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "returnMSG";
				break;
			case 11:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "securityRoles";
				break;
			case 12:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "streetNameLkupBean";
				break;
			case 13:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			case 14:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "supportArticles";
				break;
			case 15:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "supportCategories";
				break;
			case 16:
				// Reports the concrete bean class rather than VECTOR_CLASS, because this property
				// holds one object and not a list.
				info.type = CloudSystemAttributesBean.class;
				info.name = "systemAttributes";
				break;
			case 17:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "taxBeans";
				break;
			case 18:
				// The primitive long is reported as Long, which matches the boxed value that
				// getProperty returns for index 18.
				info.type = Long.class;
				info.name = "updateTimestamp";
				break;
			}
		}

		/**
		 * Left empty, so ksoap2 cannot fill this object by index. Values come only from the
		 * SoapObject constructor, the setters or the public fields.
		 */
		@Override
		public void setProperty(int index, Object value) {
		}
		
		
		public VectorCellServiceLkupWSBean cellServiceLkupBeans;

		public VectorCellServiceLkupWSBean getCellServiceLkupBeans() {
			return cellServiceLkupBeans;
		}

		public void setCellServiceLkupBeans(VectorCellServiceLkupWSBean cellServiceLkupBeans) {
			this.cellServiceLkupBeans = cellServiceLkupBeans;
		}
		
		
		public VectorCloudCityStateLkupBean cloudCityStateLkupBeans;
	    
	    public VectorCloudCityStateLkupBean getCloudCityStateLkupBeans() {
			return cloudCityStateLkupBeans;
		}

		public void setCloudCityStateLkupBeans(
				VectorCloudCityStateLkupBean cloudCityStateLkupBeans) {
			this.cloudCityStateLkupBeans = cloudCityStateLkupBeans;
		}


	    
	    public VectorDeliveryRulesWSBean deliveryRules;
	    
	    public VectorDeliveryRulesWSBean getDeliveryRules() {
			return deliveryRules;
		}

		public void setDeliveryRules(VectorDeliveryRulesWSBean deliveryRules) {
			this.deliveryRules = deliveryRules;
		}

			    
	    public VectorDeliverySurchargeWSBean deliverySurcharges;
	    
		public VectorDeliverySurchargeWSBean getDeliverySurcharges() {
			return deliverySurcharges;
		}

		public void setDeliverySurcharges(VectorDeliverySurchargeWSBean deliverySurcharges) {
			this.deliverySurcharges = deliverySurcharges;
		}

		
		public VectorDineInTablesAndSectionsBean dineInTablesAndSections;

		public VectorDineInTablesAndSectionsBean getDineInTablesAndSections() {
			return dineInTablesAndSections;
		}

		public void setDineInTablesAndSections(VectorDineInTablesAndSectionsBean dineInTablesAndSections) {
			this.dineInTablesAndSections = dineInTablesAndSections;
		}

		public VectorCloudEmployeeBean employeeBeans;
		
		public VectorCloudEmployeeBean getEmployeeBeans() {
			return employeeBeans;
		}

		public void setEmployeeBeans(VectorCloudEmployeeBean employeeBeans) {
			this.employeeBeans = employeeBeans;
		}

	    public VectorCloudPositionBean positionBeans;
	    
	    public VectorCloudPositionBean getPositionBeans() {
			return positionBeans;
		}

		public void setPositionBeans(VectorCloudPositionBean positionBeans) {
			this.positionBeans = positionBeans;
		}

	    
	    public VectorCloudReportsBean reports;
	    
		public VectorCloudReportsBean getReports() {
			return reports;
		}

		public void setReports(VectorCloudReportsBean reports) {
			this.reports = reports;
		}


	    
	    public VectorCloudReportCategoriesBean reportsCategories;
	    
	    public VectorCloudReportCategoriesBean getReportsCategories() {
			return reportsCategories;
		}

		public void setReportsCategories(
				VectorCloudReportCategoriesBean reportsCategories) {
			this.reportsCategories = reportsCategories;
		}

			    
	    /**
	     * Holds the response's returnCD text. It is written back under the name "returnCD", even
	     * though the field and its accessors carry a Field suffix.
	     */
	    public String returnCDField;
	    
		public String getReturnCDField() {
			return returnCDField;
		}

		public void setReturnCDField(String returnCDField) {
			this.returnCDField = returnCDField;
		}

	    
	    /**
	     * Holds the returnMSG text and is written back under that name at index 10.
	     */
	    public String returnMSGField;
	    
		public String getReturnMSGField() {
			return returnMSGField;
		}

		public void setReturnMSGField(String returnMSGField) {
			this.returnMSGField = returnMSGField;
		}

			    
	    public VectorCouldSecurityRoleBean securityRoles;
	    
		public VectorCouldSecurityRoleBean getSecurityRoles() {
			return securityRoles;
		}

		public void setSecurityRoles(VectorCouldSecurityRoleBean securityRoles) {
			this.securityRoles = securityRoles;
		}


		
		public VectorStreetNameLkupBean streetNameLkupBean;
		
		public VectorStreetNameLkupBean getStreetNameLkupBean() {
			return streetNameLkupBean;
		}

		public void setStreetNameLkupBean(VectorStreetNameLkupBean streetNameLkupBean) {
			this.streetNameLkupBean = streetNameLkupBean;
		}


	    /**
	     * Defaults to false, so a response without a success element reads as unsuccessful.
	     */
	    public boolean success;
	    
	    public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		
		/**
		 * Set to an empty list when supportArticles is present in the response, and left null when
		 * it is absent.
		 */
		public VectorCloudSupportArticleBean supportArticles;
	    
		public VectorCloudSupportArticleBean getSupportArticles() {
			return supportArticles;
		}

		public void setSupportArticles(VectorCloudSupportArticleBean supportArticles) {
			this.supportArticles = supportArticles;
		}


	    
	    /**
	     * Like supportArticles, this is either an empty list or null, depending only on whether
	     * the element is present.
	     */
	    public VectorCloudSupportCategoriesBean supportCategories;
	    
	    public VectorCloudSupportCategoriesBean getSupportCategories() {
			return supportCategories;
		}

		public void setSupportCategories(
				VectorCloudSupportCategoriesBean supportCategories) {
			this.supportCategories = supportCategories;
		}

		
		public CloudSystemAttributesBean systemAttributes;

		public CloudSystemAttributesBean getSystemAttributes() {
			return systemAttributes;
		}

		public void setSystemAttributes(CloudSystemAttributesBean systemAttributes) {
			this.systemAttributes = systemAttributes;
		}
		
		
		public VectorCloudTaxLkupBean taxBeans;
	    
	    public VectorCloudTaxLkupBean getTaxBeans() {
			return taxBeans;
		}

		public void setTaxBeans(VectorCloudTaxLkupBean taxBeans) {
			this.taxBeans = taxBeans;
		}
	    
	    
	    /**
	     * Stays 0 when the response has no updateTimestamp, which callers cannot tell apart from a
	     * real value of 0.
	     */
	    public long updateTimestamp;
	    
	    public long getUpdateTimestamp() {
			return updateTimestamp;
		}

		public void setUpdateTimestamp(long updateTimestamp) {
			this.updateTimestamp = updateTimestamp;
		}

}
