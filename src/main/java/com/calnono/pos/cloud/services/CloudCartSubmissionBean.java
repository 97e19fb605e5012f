/*
 * Holds values read from a SOAP response and exposes them again through the ksoap2 KvmSerializable
 * index contract. The SoapObject constructor copies each property it finds into a public field. It
 * accepts either a SoapPrimitive, whose text is parsed, or an already typed value, and it wraps
 * nested objects in their own bean constructors. For the outgoing side, getProperty,
 * getPropertyInfo and getPropertyCount describe fourteen properties by index, so all three must
 * keep the same order and count. printSuccess stays local and is not one of those properties.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCartSubmissionBean implements Serializable, KvmSerializable {

    /**
     * Fixed version id for Java serialization, which also carries printSuccess because that field
     * is private but not transient.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to true and changes only through setPrintSuccess; no index in getProperty or
     * getPropertyInfo covers it, so it never travels in the SOAP mapping.
     */
    private boolean printSuccess = true;
    public double amountDue;
    public boolean autoClose;
    public com.calnono.pos.cloud.services.VectorCloudBarChipBean barChipBeans;
    public java.lang.String invoiceHTML;
    public java.lang.String invoiceURL;
    public long orderNumber;
    public com.calnono.pos.cloud.services.PaymentsBean quickCashPaymentsBean;
    public java.lang.String resultMessage;
    public com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean submittedOrder;
    public com.calnono.pos.cloud.services.CreditCardSaleBean submittedCreditCardSaleBean;   
    public boolean success;
    public long ticketNumber;
    public long transcode;
    public long updateTimeStamp;

    /**
     * Leaves every field at its default: numbers 0, booleans false, references null and
     * printSuccess true.
     */
    public CloudCartSubmissionBean() {
    }

    public CloudCartSubmissionBean(SoapObject soapObject) {
        // A null SoapObject gives the same defaults as the no-argument constructor.
        if (soapObject == null) return;
        // Each block runs only when its property is present, so a missing property leaves the
        // field at its default instead of clearing it.
        if (soapObject.hasProperty("amountDue")) {
            Object j =  soapObject.getProperty("amountDue");
            // getClass().equals matches SoapPrimitive exactly, so a subclass falls through to the
            // Number branch; Double.parseDouble turns "12.50" into 12.5 and throws
            // NumberFormatException on non-numeric text.
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                amountDue = Double.parseDouble(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                amountDue = ((Number) j).doubleValue();
            }
        }
        if (soapObject.hasProperty("autoClose")) {
            Object j =  soapObject.getProperty("autoClose");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean is true only for "true" in any letter case; "1" or "yes"
                // gives false rather than throwing.
                autoClose = Boolean.parseBoolean(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Boolean){
                autoClose = (Boolean) j;
            }
        }
        if (soapObject.hasProperty("barChipBeans")) {
            // The cast needs the property to be a SoapObject or null; a SoapPrimitive here throws
            // ClassCastException, and null is passed to the nested constructor as is. The same
            // holds for the other nested beans below.
            SoapObject j = (SoapObject) soapObject.getProperty("barChipBeans");
            barChipBeans = new com.calnono.pos.cloud.services.VectorCloudBarChipBean(j);
            }
        if (soapObject.hasProperty("invoiceHTML")) {
            Object j =  soapObject.getProperty("invoiceHTML");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                invoiceHTML = ((SoapPrimitive) j).toString();
            } else if(j != null && j instanceof String){
                invoiceHTML = (String) j;
            }
        }
        if (soapObject.hasProperty("invoiceURL")) {
            Object j =  soapObject.getProperty("invoiceURL");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                invoiceURL = ((SoapPrimitive) j).toString();
            } else if(j != null && j instanceof String){
                invoiceURL = (String) j;
            }
        }
        if (soapObject.hasProperty("orderNumber")) {
            Object j =  soapObject.getProperty("orderNumber");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                // Long.parseLong rejects decimal text such as "12.0" and values outside long range
                // with NumberFormatException, while a Number goes through longValue and is
                // truncated, e.g. 12.9 becomes 12.
                orderNumber = Long.parseLong(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                orderNumber = ((Number) j).longValue();
            }
        }
        if (soapObject.hasProperty("quickCashPaymentsBean")) {
            SoapObject j = (SoapObject) soapObject.getProperty("quickCashPaymentsBean");
            quickCashPaymentsBean = new com.calnono.pos.cloud.services.PaymentsBean(j);
            }
        if (soapObject.hasProperty("resultMessage")) {
            Object j =  soapObject.getProperty("resultMessage");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                resultMessage = ((SoapPrimitive) j).toString();
            } else if(j != null && j instanceof String){
                resultMessage = (String) j;
            }
        }
        if (soapObject.hasProperty("submittedOrder")) {
            SoapObject j = (SoapObject) soapObject.getProperty("submittedOrder");
            submittedOrder = new com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean(j);
            }
        if (soapObject.hasProperty("success")) {
            Object j =  soapObject.getProperty("success");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                success = Boolean.parseBoolean(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Boolean){
                success = (Boolean) j;
            }
        }
        if (soapObject.hasProperty("ticketNumber")) {
            Object j =  soapObject.getProperty("ticketNumber");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                ticketNumber = Long.parseLong(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                ticketNumber = ((Number) j).longValue();
            }
        }
        if (soapObject.hasProperty("transcode")) {
            Object j =  soapObject.getProperty("transcode");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                transcode = Long.parseLong(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                transcode = ((Number) j).longValue();
            }
        }
        if (soapObject.hasProperty("updateTimeStamp")) {
            Object j =  soapObject.getProperty("updateTimeStamp");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                updateTimeStamp = Long.parseLong(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                updateTimeStamp = ((Number) j).longValue();
            }
        }
        // Read last, matching its last slot (index 13) in getProperty and getPropertyInfo, even
        // though the field is declared before success.
        if (soapObject.hasProperty("submittedCreditCardSaleBean")) {
            SoapObject j = (SoapObject) soapObject.getProperty("submittedCreditCardSaleBean");
            submittedCreditCardSaleBean = new com.calnono.pos.cloud.services.CreditCardSaleBean(j);
        }
    }
    
    public boolean getPrintSuccess() {
        return printSuccess;
    } 

    public void setPrintSuccess(boolean printSuccess) {
        this.printSuccess = printSuccess;
    }     

    @Override
    public Object getProperty(int index) {
        // Primitives come back boxed (double as Double, long as Long, boolean as Boolean), and
        // ksoap2 pairs the value at each index with the name and type that getPropertyInfo reports
        // for the same index, so both switches must keep one order.
        switch(index){
            case 0:
                return this.amountDue;
            case 1:
                return this.autoClose;
            case 2:
                return this.barChipBeans;
            case 3:
                return this.invoiceHTML;
            case 4:
                return this.invoiceURL;
            case 5:
                return this.orderNumber;
            case 6:
                return this.quickCashPaymentsBean;
            case 7:
                return this.resultMessage;
            case 8:
                return this.submittedOrder;
            case 9:
                return this.success;
            case 10:
                return this.ticketNumber;
            case 11:
                return this.transcode;
            case 12:
                return this.updateTimeStamp;
            case 13:
                return this.submittedCreditCardSaleBean;
            // Any index outside 0 to 13 returns null.
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the fourteen cases in getProperty and getPropertyInfo; a larger count would
        // give null values with info left unfilled.
        return 14;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                // Double.class matches the boxed Double that getProperty returns for amountDue at
                // index 0.
                info.type = Double.class;
                info.name = "amountDue";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "autoClose";
                break;
            case 2:
                // The serializer is told only the vector class, although the field holds a
                // VectorCloudBarChipBean.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "barChipBeans";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "invoiceHTML";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "invoiceURL";
                break;
            case 5:
                info.type = Long.class;
                info.name = "orderNumber";
                break;
            case 6:
                info.type = com.calnono.pos.cloud.services.PaymentsBean.class;
                info.name = "quickCashPaymentsBean";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 8:
                info.type = com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean.class;
                info.name = "submittedOrder";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 10:
                info.type = Long.class;
                info.name = "ticketNumber";
                break;
            case 11:
                info.type = Long.class;
                info.name = "transcode";
                break;
            case 12:
                info.type = Long.class;
                info.name = "updateTimeStamp";
                break;
            case 13:
                info.type = com.calnono.pos.cloud.services.CreditCardSaleBean.class;
                info.name = "submittedCreditCardSaleBean";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
