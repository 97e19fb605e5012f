/*
 * Holds the result of a credit card adjustment received over SOAP through ksoap2, including a
 * nested CreditCardSaleBean. The SoapObject constructor copies each property that is present into
 * its field, either parsing SoapPrimitive text or accepting a value that is already typed, and it
 * builds the nested bean from that bean's own SoapObject. getPropertyCount, getProperty and
 * getPropertyInfo expose the same six properties in one index order, with the nested bean
 * described by its class.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditCardAdjustmentResponseBean implements KvmSerializable {

	public boolean autoClose;
	public CreditCardSaleBean creditCardSaleBean;
	public long orderTransUpdateTimestamp;
	public String resultMessage;
	public boolean success;
	public long transcode;


	public CreditCardAdjustmentResponseBean() {
		super();
	}

	/**
	 * Absent properties leave autoClose and success false, the long fields 0, and resultMessage
	 * and creditCardSaleBean null.
	 */
	public CreditCardAdjustmentResponseBean(SoapObject soapObject) {
		super();

		if(soapObject == null)
		{
			return;
		}
		if(soapObject.hasProperty("autoClose"))
		{
			Object obj = soapObject.getProperty("autoClose");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.autoClose = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.autoClose = (Boolean) obj;
			}
		}
		// Unlike the scalar properties, this value is cast straight to SoapObject with no class
		// check. A CreditCardSaleBean is constructed from it even when the value is null.
		if(soapObject.hasProperty("creditCardSaleBean"))
		{
			SoapObject j= (SoapObject) soapObject.getProperty("creditCardSaleBean");
			this.creditCardSaleBean = new CreditCardSaleBean(j);
		}
		if(soapObject.hasProperty("orderTransUpdateTimestamp"))
		{
			Object obj = soapObject.getProperty("orderTransUpdateTimestamp");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.orderTransUpdateTimestamp =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.orderTransUpdateTimestamp = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("resultMessage"))
		{
			Object obj = soapObject.getProperty("resultMessage");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// The SoapPrimitive text is stored exactly as received, with no parsing or
				// trimming.
				this.resultMessage = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.resultMessage = (String) obj;
			}
		}
		if(soapObject.hasProperty("success"))
		{
			Object obj = soapObject.getProperty("success");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.success = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.success = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("transcode"))
		{
			Object obj = soapObject.getProperty("transcode");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Non-numeric text makes Long.parseLong throw NumberFormatException, which escapes
				// the constructor.
				this.transcode =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.transcode = ((Number) obj).longValue();
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return this.autoClose;
		case 1:
			// Returns the held reference, which is not a copy and may be null.
			return this.creditCardSaleBean;
		case 2:
			return this.orderTransUpdateTimestamp;
		case 3:
			return this.resultMessage;
		case 4:
			return this.success;
		case 5:
			return this.transcode;
		}
		// Indexes outside 0 to 5 return null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "autoClose";
			break;
		case 1:
			// The nested property's type is the bean class itself, rather than one of the
			// PropertyInfo type constants used for the scalar fields.
			info.type = CreditCardSaleBean.class;
			info.name  = "creditCardSaleBean";
			break;
		case 2:
			info.type = Long.class;
			info.name  = "orderTransUpdateTimestamp";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name  = "resultMessage";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "success";
			break;
		case 5:
			info.type = Long.class;
			info.name  = "transcode";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	public boolean isAutoClose() {
		return this.autoClose;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public CreditCardSaleBean getCreditCardSaleBean() {
		return this.creditCardSaleBean;
	}

	public void setCreditCardSaleBean(CreditCardSaleBean creditCardSaleBean) {
		this.creditCardSaleBean = creditCardSaleBean;
	}

	public long getOrderTransUpdateTimestamp() {
		return this.orderTransUpdateTimestamp;
	}

	public void setOrderTransUpdateTimestamp(long orderTransUpdateTimestamp) {
		this.orderTransUpdateTimestamp = orderTransUpdateTimestamp;
	}

	public String getResultMessage() {
		return this.resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public long getTranscode() {
		return this.transcode;
	}

	public void setTranscode(long transcode) {
		this.transcode = transcode;
	}
	
}
