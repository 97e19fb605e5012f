/*
 * Carries one delivery request as a ksoap2 KvmSerializable bean, converting it to and from SOAP.
 * The SoapObject constructor reads named properties into typed fields. Callers can also fill the
 * fields through setters. getPropertyCount, getProperty and getPropertyInfo then expose the 18
 * values by index, with a name and type for each, so the ksoap2 serializer can write them out. The
 * index order in getProperty must match the order in getPropertyInfo, and getPropertyCount must
 * cover exactly those indices.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDeliveryThirdPartyRequestBean implements KvmSerializable {

    /**
     * Leaves the numeric fields at zero, forceRequestedAction and updateDeliveryCharge false, the
     * two include flags true, and the guest strings null until setters fill them.
     */
    public CloudDeliveryThirdPartyRequestBean() {
        super();
    }

    /**
     * Field initializers run after super() and before the rest of this body. So any property that
     * is absent, null, or of an unexpected type keeps its default, including the true default of
     * the two include flags. Properties not named here are ignored.
     */
    public CloudDeliveryThirdPartyRequestBean(SoapObject inObject) {
        super();

        // A null input gives the same state as the no-argument constructor.
        if (inObject == null)
            return;

        // Every property below follows this pattern: parse the text of a SoapPrimitive, or else
        // accept a value that is already typed, such as a Number here.
        if (inObject.hasProperty("actionType")) {
            Object obj = inObject.getProperty("actionType");
            // The exact class test means only an object whose runtime class is SoapPrimitive takes
            // the parse branch. Text "42" becomes 42. Text like "abc", "4.0" or "3000000000" makes
            // Integer.parseInt throw NumberFormatException, which aborts construction.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                actionType = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // intValue truncates and wraps: a Double 2.9 gives 2, and a Long above
                // Integer.MAX_VALUE comes out with a different, possibly negative, value.
                actionType = ((Number) obj).intValue ();
            }
        }

        if (inObject.hasProperty("deliveryCharge")) {
            Object obj = inObject.getProperty("deliveryCharge");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Double.parseDouble reads "3.50" as 3.5 and also accepts forms like "1e2", giving
                // 100.0. Empty text throws NumberFormatException.
                deliveryCharge = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                deliveryCharge = ((Number) obj).doubleValue();
            }
        }

        if (inObject.hasProperty("deliveryRequestPickupDateAsLongBegin")) {
            Object obj = inObject.getProperty("deliveryRequestPickupDateAsLongBegin");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Long.parseLong accepts only whole-number text. "1700000000000" parses, while
                // "1.0" throws NumberFormatException. The value is stored with no unit conversion.
                deliveryRequestPickupDateAsLongBegin = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                deliveryRequestPickupDateAsLongBegin = ((Number) obj).longValue ();
            }
        }

        if (inObject.hasProperty("deliveryRequestPickupDateAsLongEnd")) {
            Object obj = inObject.getProperty("deliveryRequestPickupDateAsLongEnd");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                deliveryRequestPickupDateAsLongEnd = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                deliveryRequestPickupDateAsLongEnd = ((Number) obj).longValue();
            }
        }

        if (inObject.hasProperty("filterDeliveryEmpCode")) {
            Object obj = inObject.getProperty("filterDeliveryEmpCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Parsed as a long, while the status filter below is parsed as an int, matching
                // the field types and the LONG_CLASS and INTEGER_CLASS entries in getPropertyInfo.
                filterDeliveryEmpCode = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                filterDeliveryEmpCode = ((Number) obj).longValue();
            }
        }

        if (inObject.hasProperty("filterDeliveryStatusCode")) {
            Object obj = inObject.getProperty("filterDeliveryStatusCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                filterDeliveryStatusCode = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                filterDeliveryStatusCode = ((Number) obj).intValue();
            }
        }

        if (inObject.hasProperty("filterMaxReadyDateAsLong")) {
            Object obj = inObject.getProperty("filterMaxReadyDateAsLong");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                filterMaxReadyDateAsLong = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                filterMaxReadyDateAsLong = ((Number) obj).longValue();
            }
        }

        if (inObject.hasProperty("forceRequestedAction")) {
            Object obj = inObject.getProperty("forceRequestedAction");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Boolean.parseBoolean ignores case and never throws. "TRUE" gives true, while
                // "1", "yes" or empty text give false, so a malformed flag quietly reads as false.
                forceRequestedAction = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                forceRequestedAction = ((Boolean) obj).booleanValue ();
            }
        }

        if (inObject.hasProperty("includeGratuityInRequest")) {
            Object obj = inObject.getProperty("includeGratuityInRequest");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Because this flag defaults to true, a present value that does not spell "true",
                // such as "1", turns it off. An absent property keeps it on.
                includeGratuityInRequest = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                includeGratuityInRequest = ((Boolean) obj).booleanValue ();
            }
        }

        if (inObject.hasProperty("includeDeliveryChargeInRequest")) {
            Object obj = inObject.getProperty("includeDeliveryChargeInRequest");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Same rule as the gratuity flag: absent keeps true, and any text other than a
                // case-insensitive "true" gives false.
                includeDeliveryChargeInRequest = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                includeDeliveryChargeInRequest = ((Boolean) obj).booleanValue ();
            }
        }

        if (inObject.hasProperty("serviceProviderDriverCD")) {
            Object obj = inObject.getProperty("serviceProviderDriverCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Same int parsing as actionType, so non-integer text throws and a large Number
                // wraps through intValue.
                serviceProviderDriverCD = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                serviceProviderDriverCD = ((Number) obj).intValue();
            }
        }

        if (inObject.hasProperty("orderTransCode")) {
            Object obj = inObject.getProperty("orderTransCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                orderTransCode = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                orderTransCode = ((Number) obj).longValue();
            }
        }

        if (inObject.hasProperty("updateDeliveryCharge")) {
            Object obj = inObject.getProperty("updateDeliveryCharge");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                updateDeliveryCharge = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                updateDeliveryCharge = ((Boolean) obj).booleanValue ();
            }
        }

        if (inObject.hasProperty("updateEmpCode")) {
            Object obj = inObject.getProperty("updateEmpCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                updateEmpCode = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                updateEmpCode = ((Number) obj).longValue();
            }
        }

        if (inObject.hasProperty("guestAddress")) {
            Object obj = inObject.getProperty("guestAddress");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // The guest strings take the primitive's text as given. Any value that is neither
                // a SoapPrimitive nor a String, for example a nested SoapObject, leaves the field
                // null.
                guestAddress = j.toString();
            }else if (obj!= null && obj instanceof String){
                guestAddress = (String) obj;
            }
        }

        if (inObject.hasProperty("guestCity")) {
            Object obj = inObject.getProperty("guestCity");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                guestCity = j.toString();
            }else if (obj!= null && obj instanceof String){
                guestCity = (String) obj;
            }
        }

        if (inObject.hasProperty("guestStateCD")) {
            Object obj = inObject.getProperty("guestStateCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                guestStateCD = j.toString();
            }else if (obj!= null && obj instanceof String){
                guestStateCD = (String) obj;
            }
        }

        if (inObject.hasProperty("guestZipCode")) {
            Object obj = inObject.getProperty("guestZipCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                guestZipCode = j.toString();
            }else if (obj!= null && obj instanceof String){
                guestZipCode = (String) obj;
            }
        }
    }

    private int     actionType;
    private double  deliveryCharge;
    /**
     * The two pickup bounds are independent longs. Nothing here checks that Begin is at or before
     * End.
     */
    private long    deliveryRequestPickupDateAsLongBegin;
    private long    deliveryRequestPickupDateAsLongEnd;

    private long filterDeliveryEmpCode;
    private int filterDeliveryStatusCode;
    private long filterMaxReadyDateAsLong;

    // OFF by default
    private boolean forceRequestedAction;
    
    // ON by default
    private boolean includeGratuityInRequest = true;
    // ON by default
    private boolean includeDeliveryChargeInRequest = true;

    private int serviceProviderDriverCD;

    private long orderTransCode;

    // OFF by default
    private boolean updateDeliveryCharge;

    private long updateEmpCode;

    /**
     * Nullable guest strings. getProperty returns null for any that were never set.
     */
    private String guestAddress;
    private String guestCity;
    private String guestStateCD;
    private String guestZipCode;

    @Override
    public void setProperty(int i, Object o) {
    }

    @Override
    public Object getProperty(int i) {
        // The index order is fixed by this switch and mirrored in getPropertyInfo. Index 8 is
        // includeDeliveryChargeInRequest and index 9 is includeGratuityInRequest, the reverse of
        // their declaration and constructor order. If the two switches drift apart, a value is
        // written under another property's name and type.
        switch(i) {
            // Primitive fields are autoboxed here, so callers receive Integer, Double, Long or
            // Boolean objects. The strings at 14 to 17 may be null.
            case 0: return actionType;
            case 1: return deliveryCharge;
            case 2: return deliveryRequestPickupDateAsLongBegin;
            case 3: return deliveryRequestPickupDateAsLongEnd;
            case 4: return filterDeliveryEmpCode;
            case 5: return filterDeliveryStatusCode;
            case 6: return filterMaxReadyDateAsLong;
            case 7: return forceRequestedAction;
            case 8: return includeDeliveryChargeInRequest;
            case 9: return includeGratuityInRequest;
            case 10: return serviceProviderDriverCD;
            case 11: return orderTransCode;
            case 12: return updateDeliveryCharge;
            case 13: return updateEmpCode;
            case 14: return guestAddress;
            case 15: return guestCity;
            case 16: return guestStateCD;
            case 17: return guestZipCode;
        }
        // Any index outside 0 to 17, including negatives, yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Bounds the indices the serializer asks for to 0 to 17. Adding a field means raising this
        // count and adding a matching case to both switches.
        return 18;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Fills the type and name of the PropertyInfo passed by the caller for index i. An
        // unmatched index leaves that object as it was.
        switch(i){
            case 0:
            {
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "actionType";
            }
            break;
            case 1:
            {
                // deliveryCharge is the only entry typed with Double.class directly rather than
                // through a PropertyInfo constant.
                propertyInfo.type = Double.class;
                propertyInfo.name = "deliveryCharge";
            }
            break;
            case 2:
            {
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "deliveryRequestPickupDateAsLongBegin";
            }
            break;
            case 3:
            {
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "deliveryRequestPickupDateAsLongEnd";
            }
            break;
            case 4:
            {
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "filterDeliveryEmpCode";
            }
            break;
            case 5:
            {
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "filterDeliveryStatusCode";
            }
            break;
            case 6:
            {
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "filterMaxReadyDateAsLong";
            }
            break;
            case 7:
            {
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "forceRequestedAction";
            }
            break;
            case 8:
            {
                // Index 8 names the delivery-charge flag, matching case 8 in getProperty.
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "includeDeliveryChargeInRequest";
            }
            break;
            case 9:
            {
                // Index 9 names the gratuity flag, matching case 9 in getProperty.
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "includeGratuityInRequest";
            }
            break;
            case 10:
            {
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "serviceProviderDriverCD";
            }
            break;
            case 11:
            {
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "orderTransCode";
            }
            break;
            case 12:
            {
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "updateDeliveryCharge";
            }
            break;
            case 13:
            {
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "updateEmpCode";
            }
            break;
            case 14:
            {
                // The four guest fields all use STRING_CLASS, whether or not their values are
                // null.
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "guestAddress";
            }
            break;
            case 15:
            {
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "guestCity";
            }
            break;
            case 16:
            {
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "guestStateCD";
            }
            break;
            case 17:
            {
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "guestZipCode";
            }
            break;
        }
    }

    /**
     * @param actionType the actionType to set
     */
    public void setActionType(int actionType) {
        // There is no range check, so any int, including the zero default, goes out at index 0.
        this.actionType = actionType;
    }

    /**
     * @param deliveryCharge the deliveryCharge to set
     */
    public void setDeliveryCharge(double deliveryCharge) {
        // Stored as given. Negative or fractional amounts are not checked here.
        this.deliveryCharge = deliveryCharge;
    }

    /**
     * @param deliveryRequestPickupDateAsLongBegin the deliveryRequestPickupDateAsLongBegin to set
     */
    public void setDeliveryRequestPickupDateAsLongBegin(long deliveryRequestPickupDateAsLongBegin) {
        // Setting this independently of the End bound does not adjust or validate the pair.
        this.deliveryRequestPickupDateAsLongBegin = deliveryRequestPickupDateAsLongBegin;
    }

    /**
     * @param deliveryRequestPickupDateAsLongEnd the deliveryRequestPickupDateAsLongEnd to set
     */
    public void setDeliveryRequestPickupDateAsLongEnd(long deliveryRequestPickupDateAsLongEnd) {
        this.deliveryRequestPickupDateAsLongEnd = deliveryRequestPickupDateAsLongEnd;
    }

    /**
     * @param filterDeliveryEmpCode the filterDeliveryEmpCode to set
     */
    public void setFilterDeliveryEmpCode(long filterDeliveryEmpCode) {
        this.filterDeliveryEmpCode = filterDeliveryEmpCode;
    }

    /**
     * @param filterDeliveryStatusCode the filterDeliveryStatusCode to set
     */
    public void setFilterDeliveryStatusCode(int filterDeliveryStatusCode) {
        this.filterDeliveryStatusCode = filterDeliveryStatusCode;
    }

    /**
     * @param filterMaxReadyDateAsLong the filterMaxReadyDateAsLong to set
     */
    public void setFilterMaxReadyDateAsLong(long filterMaxReadyDateAsLong) {
        this.filterMaxReadyDateAsLong = filterMaxReadyDateAsLong;
    }

    /**
     * @param forceRequestedAction the forceRequestedAction to set
     */
    public void setForceRequestedAction(boolean forceRequestedAction) {
        // Sent at index 7. It stays false unless set here or parsed as "true" by the constructor.
        this.forceRequestedAction = forceRequestedAction;
    }

    public void setIncludeGratuityInRequest(boolean includeGratuityInRequest) {
        // Passing false overrides the on-by-default value sent at index 9.
        this.includeGratuityInRequest = includeGratuityInRequest;
    }
    
    public void setIncludeDeliveryChargeInRequest(boolean includeDeliveryChargeInRequest) {
        // Passing false overrides the on-by-default value sent at index 8.
        this.includeDeliveryChargeInRequest = includeDeliveryChargeInRequest;
    }

    public void setServiceProviderDriverCD(int serviceProviderDriverCD) {
        // Sent at index 10 as an INTEGER_CLASS value.
        this.serviceProviderDriverCD = serviceProviderDriverCD;
    }
    
    public void setOrderTransCode(long orderTransCode) {
        this.orderTransCode = orderTransCode;
    }
    
    public void setUpdateDeliveryCharge(boolean updateDeliveryCharge) {
        // Sent at index 12. It defaults to false when neither this setter nor the constructor sets
        // it.
        this.updateDeliveryCharge = updateDeliveryCharge;
    }
    
    public void setUpdateEmpCode(long updateEmpCode) {
        // Sent at index 13 as a LONG_CLASS value.
        this.updateEmpCode = updateEmpCode;
    }

    /**
     * @return the guestAddress
     */
    public String getGuestAddress() {
        // Only the four guest fields have getters. The other fields are readable from outside only
        // through getProperty by index.
        return guestAddress;
    }

    /**
     * @param guestAddress the guestAddress to set
     */
    public void setGuestAddress(String guestAddress) {
        // A null argument is accepted and later returned by getProperty(14).
        this.guestAddress = guestAddress;
    }

    /**
     * @return the guestCity
     */
    public String getGuestCity() {
        return guestCity;
    }

    /**
     * @param guestCity the guestCity to set
     */
    public void setGuestCity(String guestCity) {
        this.guestCity = guestCity;
    }

    /**
     * @return the guestStateCD
     */
    public String getGuestStateCD() {
        return guestStateCD;
    }

    /**
     * @param guestStateCD the guestStateCD to set
     */
    public void setGuestStateCD(String guestStateCD) {
        this.guestStateCD = guestStateCD;
    }

    /**
     * @return the guestZipCode
     */
    public String getGuestZipCode() {
        return guestZipCode;
    }

    /**
     * @param guestZipCode the guestZipCode to set
     */
    public void setGuestZipCode(String guestZipCode) {
        // Stores the reference as given. A null here goes out through getProperty(17) as a null
        // value.
        this.guestZipCode = guestZipCode;
    }

}
