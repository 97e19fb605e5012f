/*
 * Maps one customer record between a ksoap2 SOAP response and plain Java fields, and back into a
 * SOAP request. The SoapObject constructor looks up each property by name and converts it into the
 * matching field: it parses text primitives, unboxes values that are already typed, and passes
 * nested objects to the constructors of the nested bean and vector types. For outgoing messages,
 * the KvmSerializable methods expose the same 29 fields by a fixed index. getProperty returns each
 * value and getPropertyInfo gives its wire name and type, so those two switches and
 * getPropertyCount must stay in step. The getters and setters read and write the same public
 * fields.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Serializable lets instances go through Java object streams, and KvmSerializable lets ksoap2 walk
 * the fields by index when it writes an envelope. Every field is public, so callers can bypass the
 * accessors and the constructor's conversions altogether.
 */
public class CloudCustomerBean implements Serializable, KvmSerializable {
    
    /**
     * The stream version is fixed at 0. Changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Stays null unless the response contains an addressBeans element or a caller assigns it. The
     * same holds for the other nested fields: cloudLoyaltyBean, creditCardTokens and storeCredits.
     */
    public VectorCloudAddressBean addressBeans;
    /**
     * Boolean fields default to false when the response omits them, so an absent flag and an
     * explicit false look the same afterwards.
     */
    public boolean autoSendEmailReceipt;
    public boolean autoSendTextReceipt;
    /**
     * Numeric fields default to 0 when the property is missing or null, so a 0 here cannot be told
     * apart from a value the response never sent.
     */
    public long businessID;
    /**
     * The only int field. Both the parse path and the Number path narrow the incoming value to 32
     * bits.
     */
    public int cellServiceLkupCD;
    /**
     * Written with its package-qualified name, which resolves to the same CloudLoyaltyBean used in
     * the constructor and in getPropertyInfo.
     */
    public com.calnono.pos.cloud.services.CloudLoyaltyBean cloudLoyaltyBean;
    public VectorCreditCardTokenStub creditCardTokens;
    public long customerCD;
    /**
     * String fields stay null when absent. An element that is present but empty arrives as its
     * text form and is stored as is.
     */
    public String customerName;
    public String customerNotes;
    public long customerSince;
    public String emailAddress;
    public boolean isDeleted;
    public long lastOrder;
    public long lastOrderBusinessID;
    public String lastOrderStoreName;
    public String lastOrderStorePhoneNumber;
    public long loyaltyCD;
    public long loyaltyOrderTransCode;
    public boolean loyaltyRequestAccount;
    public long orderCount;
    public long orderTotal;
    public String primaryPhone;
    public boolean promptForLoyalty;
    public String resultMessage;
    public boolean sendEmailAlerts;
    public boolean sendTextAlerts;
    public VectorCloudCustomerCreditResultBean storeCredits;
    public boolean success;
    
    /**
     * Leaves every field at its Java default (false, 0 or null), so the instance can be filled
     * through setters or the public fields before it is sent.
     */
    public CloudCustomerBean(){}
    
     /**
      * Fills fields only for properties that the response actually carries. Each block checks
      * hasProperty before getProperty, so a missing element leaves the default in place instead of
      * raising an error.
      */
     public CloudCustomerBean(SoapObject soapObject) {
    	// A null response produces the same all-default object as the no-arg constructor, instead
    	// of a NullPointerException on the first hasProperty call.
    	if(soapObject == null){
    		return;
    	}
        
        // The value is cast straight to SoapObject with no null or type check. A primitive in this
        // slot therefore throws ClassCastException and aborts the whole constructor, and any
        // fields not yet read stay at their defaults.
        if (soapObject.hasProperty("addressBeans")) {
            SoapObject property = (SoapObject) soapObject.getProperty("addressBeans");
            this.addressBeans = new VectorCloudAddressBean(property);
        }

        // Boolean properties are read in one of two forms: text wrapped in a SoapPrimitive, or a
        // Boolean object already built by the envelope parser. Any other type, or a null value, is
        // ignored and the field keeps false.
        if (soapObject.hasProperty("autoSendEmailReceipt")) {
            Object property = soapObject.getProperty("autoSendEmailReceipt");
            if (property != null) {
                // getClass().equals matches SoapPrimitive exactly, so a subclass of SoapPrimitive
                // skips this branch and is kept only if it also passes the instanceof check below.
                if(property.getClass().equals(SoapPrimitive.class)){
                	// Boolean.parseBoolean ignores case: "true" and "TRUE" give true, while "1",
                	// "yes" or an empty string give false, not an error.
                	this.autoSendEmailReceipt = Boolean.parseBoolean(((SoapPrimitive)property).toString());
                }else if(property instanceof Boolean){
                	this.autoSendEmailReceipt = ((Boolean)property).booleanValue();
                }
            }
        }

        if (soapObject.hasProperty("autoSendTextReceipt")) {
            Object property = soapObject.getProperty("autoSendTextReceipt");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.autoSendTextReceipt = Boolean.parseBoolean(((SoapPrimitive)property).toString());
                }else if(property instanceof Boolean){
                	this.autoSendTextReceipt = ((Boolean)property).booleanValue();
                }
            }
        }

        // Long properties accept decimal text or any Number. For example, a SoapPrimitive holding
        // "1024" sets businessID to 1024. Text such as "12.5", "" or a value beyond the long range
        // throws NumberFormatException out of the constructor.
        if (soapObject.hasProperty("businessID")) {
            Object property = soapObject.getProperty("businessID");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.businessID = Long.parseLong(((SoapPrimitive)property).toString());
                }else if(property instanceof Number){
                	// A Number that is not integral is truncated by longValue(), so a Double of
                	// 7.9 stores 7.
                	this.businessID = ((Number)property).longValue();
                }
            }
        }

        if (soapObject.hasProperty("cellServiceLkupCD")) {
            Object property = soapObject.getProperty("cellServiceLkupCD");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	// Integer.parseInt rejects text outside the int range, so "3000000000" throws
                	// NumberFormatException instead of wrapping around.
                	this.cellServiceLkupCD = Integer.parseInt(((SoapPrimitive)property).toString());
                }else if(property instanceof Number){
                	// intValue() keeps only the low 32 bits of a wider Number. A Long of
                	// 4294967297 stores 1.
                	this.cellServiceLkupCD = ((Number)property).intValue();
                }
            }
        }

        // The nested loyalty element follows the same unchecked-cast rule as addressBeans, and the
        // whole SoapObject goes to the CloudLoyaltyBean constructor for field-by-field reading.
        if (soapObject.hasProperty("cloudLoyaltyBean")) {
            SoapObject property = (SoapObject) soapObject.getProperty("cloudLoyaltyBean");
            this.cloudLoyaltyBean = new CloudLoyaltyBean(property);
        }

        // The token list is handed over as a whole SoapObject, and its element handling lives in
        // VectorCreditCardTokenStub.
        if (soapObject.hasProperty("creditCardTokens")) {
            SoapObject property = (SoapObject) soapObject.getProperty("creditCardTokens");
            this.creditCardTokens = new VectorCreditCardTokenStub(property);
        }

        if (soapObject.hasProperty("customerCD")) {
            Object property = soapObject.getProperty("customerCD");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.customerCD = Long.parseLong(((SoapPrimitive)property).toString());
            	}else if(property instanceof Number){
            		this.customerCD = ((Number)property).longValue();
            	}
            }
        }

        // String properties take the SoapPrimitive's text or an existing String. Any other object
        // type is skipped, leaving the field null rather than storing its toString().
        if (soapObject.hasProperty("customerName")) {
            Object property = soapObject.getProperty("customerName");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.customerName = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.customerName = (String)property;
                }
            }
        }

        if (soapObject.hasProperty("customerNotes")) {
            Object property = soapObject.getProperty("customerNotes");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.customerNotes = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.customerNotes = (String)property;
                }
            }
        }

        // Converted the same way as the other long fields, with no check on sign or range after
        // parsing.
        if (soapObject.hasProperty("customerSince")) {
            Object property = soapObject.getProperty("customerSince");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.customerSince = Long.parseLong(((SoapPrimitive)property).toString());
                }else if(property instanceof Number){
                	this.customerSince = ((Number)property).longValue();
                }
            }
        }

        if (soapObject.hasProperty("emailAddress")) {
            Object property = soapObject.getProperty("emailAddress");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.emailAddress = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.emailAddress = (String)property;
                }
            }
        }

        // The field and the isDeleted() accessor below share a name. Code inside the class reads
        // the field directly, and callers outside can use either one.
        if (soapObject.hasProperty("isDeleted")) {
            Object property = soapObject.getProperty("isDeleted");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.isDeleted = Boolean.parseBoolean(((SoapPrimitive)property).toString());
                }else if(property instanceof Boolean){
                	this.isDeleted = ((Boolean)property).booleanValue();
                }
            }
        }

        if (soapObject.hasProperty("lastOrder")) {
            Object property = soapObject.getProperty("lastOrder");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.lastOrder = Long.parseLong(((SoapPrimitive)property).toString());
                }else if(property instanceof Number){
                	this.lastOrder = ((Number)property).longValue();
                }
            }
        }

        if (soapObject.hasProperty("lastOrderBusinessID")) {
            Object property = soapObject.getProperty("lastOrderBusinessID");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.lastOrderBusinessID = Long.parseLong(((SoapPrimitive)property).toString());
            	}else if(property instanceof Number){
            		this.lastOrderBusinessID = ((Number)property).longValue();
            	}
            }
        }

        if (soapObject.hasProperty("lastOrderStoreName")) {
            Object property = soapObject.getProperty("lastOrderStoreName");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.lastOrderStoreName = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.lastOrderStoreName = (String)property;
                }
            }
        }

        if (soapObject.hasProperty("lastOrderStorePhoneNumber")) {
            Object property = soapObject.getProperty("lastOrderStorePhoneNumber");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.lastOrderStorePhoneNumber = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.lastOrderStorePhoneNumber = (String)property;
                }
            }
        }

        if (soapObject.hasProperty("loyaltyCD")) {
            Object property = soapObject.getProperty("loyaltyCD");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.loyaltyCD = Long.parseLong(((SoapPrimitive)property).toString());
            	}else if(property instanceof Number){
            		this.loyaltyCD = ((Number)property).longValue();
            	}
            }
        }

        if (soapObject.hasProperty("loyaltyOrderTransCode")) {
            Object property = soapObject.getProperty("loyaltyOrderTransCode");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.loyaltyOrderTransCode = Long.parseLong(((SoapPrimitive)property).toString());
            	}else if(property instanceof Number){
            		this.loyaltyOrderTransCode = ((Number)property).longValue();
            	}
            }
        }

        if (soapObject.hasProperty("loyaltyRequestAccount")) {
            Object property = soapObject.getProperty("loyaltyRequestAccount");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
                	this.loyaltyRequestAccount = Boolean.parseBoolean(((SoapPrimitive)property).toString());
                }else if(property instanceof Boolean){
                	this.loyaltyRequestAccount = ((Boolean)property).booleanValue();
                }
            }
        }

        if (soapObject.hasProperty("orderCount")) {
            Object property = soapObject.getProperty("orderCount");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.orderCount = Long.parseLong(((SoapPrimitive)property).toString());
                }else if(property instanceof Number){
                	this.orderCount = ((Number)property).longValue();
                }
            }
        }

        // Stored as a whole long, so a decimal amount in the response such as "19.99" makes
        // Long.parseLong throw instead of rounding.
        if (soapObject.hasProperty("orderTotal")) {
            Object property = soapObject.getProperty("orderTotal");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.orderTotal = Long.parseLong(((SoapPrimitive)property).toString());
            	}else if(property instanceof Number){
            		this.orderTotal = ((Number)property).longValue();
            	}
            }
        }

        if (soapObject.hasProperty("primaryPhone")) {
            Object property = soapObject.getProperty("primaryPhone");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.primaryPhone = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.primaryPhone = (String)property;
                }
            }
        }

        if (soapObject.hasProperty("promptForLoyalty")) {
            Object property = soapObject.getProperty("promptForLoyalty");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.promptForLoyalty = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            	}else if(property instanceof Boolean){
            		this.promptForLoyalty = ((Boolean)property).booleanValue();
            	}
            }
        }

        if (soapObject.hasProperty("resultMessage")) {
            Object property = soapObject.getProperty("resultMessage");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.resultMessage = ((SoapPrimitive)property).toString();
                }else if(property instanceof String){
                	this.resultMessage = (String)property;
                }
            }
        }

        if (soapObject.hasProperty("sendEmailAlerts")) {
            Object property = soapObject.getProperty("sendEmailAlerts");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.sendEmailAlerts = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            	}else if(property instanceof Boolean){
            		this.sendEmailAlerts = ((Boolean)property).booleanValue();
            	}
            }
        }

        if (soapObject.hasProperty("sendTextAlerts")) {
            Object property = soapObject.getProperty("sendTextAlerts");
            if (property != null) {
                if(property.getClass().equals(SoapPrimitive.class)){
                	this.sendTextAlerts = Boolean.parseBoolean(((SoapPrimitive)property).toString());
                }else if(property instanceof Boolean){
                	this.sendTextAlerts = ((Boolean)property).booleanValue();
                }
            }
        }

        // Like the other nested elements, this must be a SoapObject when present, and it is handed
        // to VectorCloudCustomerCreditResultBean as a whole.
        if (soapObject.hasProperty("storeCredits")) {
            SoapObject property = (SoapObject) soapObject.getProperty("storeCredits");
            this.storeCredits = new VectorCloudCustomerCreditResultBean(property);
        }

        // Read last, but each block is independent. If an earlier block throws, this field is
        // never set, because the exception leaves the constructor before it gets here.
        if (soapObject.hasProperty("success")) {
            Object property = soapObject.getProperty("success");
            if (property != null) {
            	if(property.getClass().equals(SoapPrimitive.class)){
            		this.success = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            	}else if(property instanceof Boolean){
            		this.success = ((Boolean)property).booleanValue();
            	}
            }
        }
    }

    /**
     * Primitive fields are autoboxed on return, so ksoap2 receives a Boolean, Long or Integer
     * object. Nested fields come back as the same objects held here, or null when they were never
     * set.
     */
    @Override
    public Object getProperty(int index) {
        // The indexes follow the alphabetical order of the field names. Reordering or inserting a
        // field means changing this switch, getPropertyInfo and getPropertyCount together;
        // otherwise a value is written under another field's name and type.
        switch (index) {
            case 0:
                return addressBeans;
            case 1:
                return autoSendEmailReceipt;
            case 2:
                return autoSendTextReceipt;
            case 3:
                return businessID;
            case 4:
                return cellServiceLkupCD;
            case 5:
                return cloudLoyaltyBean;
            case 6:
                return creditCardTokens;
            case 7:
                return customerCD;
            case 8:
                return customerName;
            case 9:
                return customerNotes;
            case 10:
                return customerSince;
            case 11:
                return emailAddress;
            case 12:
                return isDeleted;
            case 13:
                return lastOrder;
            case 14:
                return lastOrderBusinessID;
            case 15:
                return lastOrderStoreName;
            case 16:
                return lastOrderStorePhoneNumber;
            case 17:
                return loyaltyCD;
            case 18:
                return loyaltyOrderTransCode;
            case 19:
                return loyaltyRequestAccount;
            case 20:
                return orderCount;
            case 21:
                return orderTotal;
            case 22:
                return primaryPhone;
            case 23:
                return promptForLoyalty;
            case 24:
                return resultMessage;
            case 25:
                return sendEmailAlerts;
            case 26:
                return sendTextAlerts;
            case 27:
                return storeCredits;
            case 28:
                return success;
        }
        // Any index outside 0 to 28 falls through to here and yields null, the same result as an
        // unset nested or String field.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in both switches. ksoap2 asks for indexes 0 up to this
        // count minus one, so a smaller number silently drops the last fields, and a larger one
        // reaches the null fallback and leaves the PropertyInfo unchanged.
        return 29;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                // The three collection fields are declared as VECTOR_CLASS, so ksoap2 treats them
                // as lists instead of using their concrete vector types.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "addressBeans";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "autoSendEmailReceipt";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "autoSendTextReceipt";
                break;
            case 3:
                // The long fields use Long.class as their declared type, while the int field at
                // index 4 uses PropertyInfo.INTEGER_CLASS. Both tell the serializer which
                // primitive mapping to apply to the boxed value that getProperty returns.
                info.type = Long.class;
                info.name = "businessID";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "cellServiceLkupCD";
                break;
            case 5:
                // This is the only field declared by its own bean class, so the serializer handles
                // it as a complex type. Writing it then depends on CloudLoyaltyBean being
                // serializable by ksoap2.
                info.type = CloudLoyaltyBean.class;
                info.name = "cloudLoyaltyBean";
                break;
            case 6:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "creditCardTokens";
                break;
            case 7:
                info.type = Long.class;
                info.name = "customerCD";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "customerName";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "customerNotes";
                break;
            case 10:
                info.type = Long.class;
                info.name = "customerSince";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "emailAddress";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isDeleted";
                break;
            case 13:
                info.type = Long.class;
                info.name = "lastOrder";
                break;
            case 14:
                info.type = Long.class;
                info.name = "lastOrderBusinessID";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "lastOrderStoreName";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "lastOrderStorePhoneNumber";
                break;
            case 17:
                info.type = Long.class;
                info.name = "loyaltyCD";
                break;
            case 18:
                info.type = Long.class;
                info.name = "loyaltyOrderTransCode";
                break;
            case 19:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "loyaltyRequestAccount";
                break;
            case 20:
                info.type = Long.class;
                info.name = "orderCount";
                break;
            case 21:
                info.type = Long.class;
                info.name = "orderTotal";
                break;
            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "primaryPhone";
                break;
            case 23:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "promptForLoyalty";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 25:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "sendEmailAlerts";
                break;
            case 26:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "sendTextAlerts";
                break;
            case 27:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "storeCredits";
                break;
            case 28:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        
    }


	/**
	 * @return the addressBeans
	 */
	public VectorCloudAddressBean getAddressBeans() {
		// Each getter and setter reads or writes the public field directly, with no copying or
		// validation. Whatever is stored here is exactly what getProperty hands to ksoap2 at that
		// field's index.
		return addressBeans;
	}

	/**
	 * @param addressBeans the addressBeans to set
	 */
	public void setAddressBeans(VectorCloudAddressBean addressBeans) {
		// Accepts null, which getProperty then returns at index 0 for this element.
		this.addressBeans = addressBeans;
	}

	/**
	 * @return the autoSendEmailReceipt
	 */
	public boolean isAutoSendEmailReceipt() {
		return autoSendEmailReceipt;
	}

	/**
	 * @param autoSendEmailReceipt the autoSendEmailReceipt to set
	 */
	public void setAutoSendEmailReceipt(boolean autoSendEmailReceipt) {
		this.autoSendEmailReceipt = autoSendEmailReceipt;
	}

	/**
	 * @return the autoSendTextReceipt
	 */
	public boolean isAutoSendTextReceipt() {
		return autoSendTextReceipt;
	}

	/**
	 * @param autoSendTextReceipt the autoSendTextReceipt to set
	 */
	public void setAutoSendTextReceipt(boolean autoSendTextReceipt) {
		this.autoSendTextReceipt = autoSendTextReceipt;
	}

	/**
	 * @return the businessID
	 */
	public long getBusinessID() {
		return businessID;
	}

	/**
	 * @param businessID the businessID to set
	 */
	public void setBusinessID(long businessID) {
		this.businessID = businessID;
	}

	/**
	 * @return the cellServiceLkupCD
	 */
	public int getCellServiceLkupCD() {
		return cellServiceLkupCD;
	}

	/**
	 * @param cellServiceLkupCD the cellServiceLkupCD to set
	 */
	public void setCellServiceLkupCD(int cellServiceLkupCD) {
		// Stores the int as given. The narrowing and range rules apply only on the SoapObject
		// path, not here.
		this.cellServiceLkupCD = cellServiceLkupCD;
	}

	/**
	 * @return the cloudLoyaltyBean
	 */
	public CloudLoyaltyBean getCloudLoyaltyBean() {
		return cloudLoyaltyBean;
	}

	/**
	 * @param cloudLoyaltyBean the cloudLoyaltyBean to set
	 */
	public void setCloudLoyaltyBean(CloudLoyaltyBean cloudLoyaltyBean) {
		// The same CloudLoyaltyBean reference is kept, so later changes to that object show up
		// when this bean is serialized.
		this.cloudLoyaltyBean = cloudLoyaltyBean;
	}

	/**
	 * @return the creditCardTokens
	 */
	public VectorCreditCardTokenStub getCreditCardTokens() {
		return creditCardTokens;
	}

	/**
	 * @param creditCardTokens the creditCardTokens to set
	 */
	public void setCreditCardTokens(VectorCreditCardTokenStub creditCardTokens) {
		this.creditCardTokens = creditCardTokens;
	}

	/**
	 * @return the customerCD
	 */
	public long getCustomerCD() {
		return customerCD;
	}

	/**
	 * @param customerCD the customerCD to set
	 */
	public void setCustomerCD(long customerCD) {
		this.customerCD = customerCD;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @return the customerNotes
	 */
	public String getCustomerNotes() {
		return customerNotes;
	}

	/**
	 * @param customerNotes the customerNotes to set
	 */
	public void setCustomerNotes(String customerNotes) {
		this.customerNotes = customerNotes;
	}

	/**
	 * @return the customerSince
	 */
	public long getCustomerSince() {
		return customerSince;
	}

	/**
	 * @param customerSince the customerSince to set
	 */
	public void setCustomerSince(long customerSince) {
		this.customerSince = customerSince;
	}

	/**
	 * @return the emailAddress
	 */
	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * @param emailAddress the emailAddress to set
	 */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		// Follows the JavaBeans boolean naming and drops the field's "is" prefix for the property
		// name "deleted". The SOAP element name stays "isDeleted", as set in getPropertyInfo.
		return isDeleted;
	}

	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		// Named setDeleted to pair with isDeleted() under bean naming. It writes the isDeleted
		// field that index 12 serializes.
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the lastOrder
	 */
	public long getLastOrder() {
		return lastOrder;
	}

	/**
	 * @param lastOrder the lastOrder to set
	 */
	public void setLastOrder(long lastOrder) {
		this.lastOrder = lastOrder;
	}

	/**
	 * @return the lastOrderBusinessID
	 */
	public long getLastOrderBusinessID() {
		return lastOrderBusinessID;
	}

	/**
	 * @param lastOrderBusinessID the lastOrderBusinessID to set
	 */
	public void setLastOrderBusinessID(long lastOrderBusinessID) {
		this.lastOrderBusinessID = lastOrderBusinessID;
	}

	/**
	 * @return the lastOrderStoreName
	 */
	public String getLastOrderStoreName() {
		return lastOrderStoreName;
	}

	/**
	 * @param lastOrderStoreName the lastOrderStoreName to set
	 */
	public void setLastOrderStoreName(String lastOrderStoreName) {
		this.lastOrderStoreName = lastOrderStoreName;
	}

	/**
	 * @return the lastOrderStorePhoneNumber
	 */
	public String getLastOrderStorePhoneNumber() {
		return lastOrderStorePhoneNumber;
	}

	/**
	 * @param lastOrderStorePhoneNumber the lastOrderStorePhoneNumber to set
	 */
	public void setLastOrderStorePhoneNumber(String lastOrderStorePhoneNumber) {
		this.lastOrderStorePhoneNumber = lastOrderStorePhoneNumber;
	}

	/**
	 * @return the loyaltyCD
	 */
	public long getLoyaltyCD() {
		return loyaltyCD;
	}

	/**
	 * @param loyaltyCD the loyaltyCD to set
	 */
	public void setLoyaltyCD(long loyaltyCD) {
		this.loyaltyCD = loyaltyCD;
	}

	/**
	 * @return the loyaltyOrderTransCode
	 */
	public long getLoyaltyOrderTransCode() {
		return loyaltyOrderTransCode;
	}

	/**
	 * @param loyaltyOrderTransCode the loyaltyOrderTransCode to set
	 */
	public void setLoyaltyOrderTransCode(long loyaltyOrderTransCode) {
		this.loyaltyOrderTransCode = loyaltyOrderTransCode;
	}

	/**
	 * @return the loyaltyRequestAccount
	 */
	public boolean isLoyaltyRequestAccount() {
		return loyaltyRequestAccount;
	}

	/**
	 * @param loyaltyRequestAccount the loyaltyRequestAccount to set
	 */
	public void setLoyaltyRequestAccount(boolean loyaltyRequestAccount) {
		this.loyaltyRequestAccount = loyaltyRequestAccount;
	}

	/**
	 * @return the orderCount
	 */
	public long getOrderCount() {
		return orderCount;
	}

	/**
	 * @param orderCount the orderCount to set
	 */
	public void setOrderCount(long orderCount) {
		this.orderCount = orderCount;
	}

	/**
	 * @return the orderTotal
	 */
	public long getOrderTotal() {
		return orderTotal;
	}

	/**
	 * @param orderTotal the orderTotal to set
	 */
	public void setOrderTotal(long orderTotal) {
		// Takes a whole long with no range or sign check, matching the field's declared Long type
		// for serialization.
		this.orderTotal = orderTotal;
	}

	/**
	 * @return the primaryPhone
	 */
	public String getPrimaryPhone() {
		return primaryPhone;
	}

	/**
	 * @param primaryPhone the primaryPhone to set
	 */
	public void setPrimaryPhone(String primaryPhone) {
		this.primaryPhone = primaryPhone;
	}

	/**
	 * @return the promptForLoyalty
	 */
	public boolean isPromptForLoyalty() {
		return promptForLoyalty;
	}

	/**
	 * @param promptForLoyalty the promptForLoyalty to set
	 */
	public void setPromptForLoyalty(boolean promptForLoyalty) {
		this.promptForLoyalty = promptForLoyalty;
	}

	/**
	 * @return the resultMessage
	 */
	public String getResultMessage() {
		return resultMessage;
	}

	/**
	 * @param resultMessage the resultMessage to set
	 */
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	/**
	 * @return the sendEmailAlerts
	 */
	public boolean isSendEmailAlerts() {
		return sendEmailAlerts;
	}

	/**
	 * @param sendEmailAlerts the sendEmailAlerts to set
	 */
	public void setSendEmailAlerts(boolean sendEmailAlerts) {
		this.sendEmailAlerts = sendEmailAlerts;
	}

	/**
	 * @return the sendTextAlerts
	 */
	public boolean isSendTextAlerts() {
		return sendTextAlerts;
	}

	/**
	 * @param sendTextAlerts the sendTextAlerts to set
	 */
	public void setSendTextAlerts(boolean sendTextAlerts) {
		this.sendTextAlerts = sendTextAlerts;
	}

	/**
	 * @return the storeCredits
	 */
	public VectorCloudCustomerCreditResultBean getStoreCredits() {
		return storeCredits;
	}

	/**
	 * @param storeCredits the storeCredits to set
	 */
	public void setStoreCredits(VectorCloudCustomerCreditResultBean storeCredits) {
		// Replaces the whole collection reference. Passing null makes index 27 serialize as null.
		this.storeCredits = storeCredits;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		// Sets the field that index 28 serializes and that the SoapObject constructor fills from
		// the "success" element.
		this.success = success;
	}
}
