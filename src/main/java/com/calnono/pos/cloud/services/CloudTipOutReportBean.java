/*
 * Holds a tip-out report decoded from a SOAP response: a date range, a result flag and message,
 * two percentages and a nested server-sales bean. The SoapObject constructor fills the fields by
 * property name. getProperty and getPropertyInfo expose the same seven fields by index 0 to 6, and
 * getPropertyCount must match that count.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudTipOutReportBean implements KvmSerializable{
	
	public long beginDate;
	public long endDate;
	public String resultMessage;
	public VectorSnapshotServerSalesBean serverSalesBean;
	public boolean success;
	public double tipOutBartenderPercentage;
	public double tipOutBusserPercentage;
	
	
	
	public CloudTipOutReportBean(){
		
	}
	
	
	/**
	 * A null bean leaves every field at its default. Otherwise each property is read on its own,
	 * so one missing property does not stop the others. Numeric text that Long.parseLong or
	 * Double.parseDouble rejects throws NumberFormatException out of the constructor.
	 */
	public CloudTipOutReportBean(SoapObject bean){
		if(bean == null) return;

		if(bean.hasProperty("beginDate")) {
			Object obj = bean.getProperty("beginDate");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// A SoapPrimitive carries the date as text, so "1700" becomes 1700. A Number of
				// another type is converted with longValue.
				beginDate = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				beginDate= ((Number) obj).longValue();
			}
		}

		if(bean.hasProperty("endDate")) {
			Object obj = bean.getProperty("endDate");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				endDate = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				endDate= ((Number) obj).longValue();
			}
		}

		if(bean.hasProperty("resultMessage")) {
			Object obj = bean.getProperty("resultMessage");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				resultMessage = primitive.toString();
			}else if(obj != null && obj instanceof String ){
				resultMessage= ((String) obj).toString();
			}
		}

		// This property gets no SoapPrimitive check, unlike the others. It is cast straight to
		// SoapObject and handed to the VectorSnapshotServerSalesBean constructor, which builds the
		// nested value.
		if(bean.hasProperty("serverSalesBean")) {
			SoapObject salesObject = (SoapObject) bean.getProperty("serverSalesBean");
			VectorSnapshotServerSalesBean salesBean = new VectorSnapshotServerSalesBean(salesObject);
			serverSalesBean = salesBean;
		}

		if(bean.hasProperty("success")) {
			Object obj = bean.getProperty("success");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(primitive.toString());
			}else if(obj != null && obj instanceof Boolean ){
				success= ((Boolean) obj).booleanValue();
			}
		}
		
		if(bean.hasProperty("tipOutBartenderPercentage")) {
			Object obj = bean.getProperty("tipOutBartenderPercentage");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// A percentage arrives as decimal text, so "15.5" parses to 15.5, and it is stored
				// exactly as given with no scaling.
				tipOutBartenderPercentage = Double.parseDouble(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				tipOutBartenderPercentage= ((Number) obj).doubleValue();
			}
		}
		if(bean.hasProperty("tipOutBusserPercentage")) {
			Object obj = bean.getProperty("tipOutBusserPercentage");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				tipOutBusserPercentage = Double.parseDouble(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				tipOutBusserPercentage= ((Number) obj).doubleValue();
			}
		}

		
	}

	@Override
	public Object getProperty(int index) {
		Object o = null;

		// Index 3 returns the nested bean object itself, while the primitive fields are autoboxed.
		// An index outside 0 to 6 returns null.
		switch (index) {
		case 0:
			o = beginDate;
			break;
		case 1:
			o = endDate;
			break;
		case 2:
			o = resultMessage;
			break;
		case 3:
			o = serverSalesBean;
			break;
		case 4:
			o = success;
			break;
		case 5:
			o = tipOutBartenderPercentage;
			break;
		case 6:
			o = tipOutBusserPercentage;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {

		switch (index) {
		case 0:
			info.type = Long.class;
			info.name = "beginDate";
			break;
		case 1:
			info.type = Long.class;
			info.name = "endDate";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 3:
			// The nested sales bean is declared as VECTOR_CLASS, while the scalar fields use Long,
			// Double, STRING_CLASS and BOOLEAN_CLASS. Each name matches the property the
			// constructor reads.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "serverSalesBean";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 5:
			info.type = Double.class;
			info.name = "tipOutBartenderPercentage";
			break;
		case 6:
			info.type = Double.class;
			info.name = "tipOutBusserPercentage";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
