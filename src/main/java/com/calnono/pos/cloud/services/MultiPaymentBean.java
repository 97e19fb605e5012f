/*
 * Carries four payment figures for an order between ksoap2 SOAP objects and Java fields, and can
 * also be written with Java serialization. The SoapObject constructor parses each property that is
 * present. ksoap2 serializes the bean by walking indices 0 to 3 through getPropertyCount,
 * getPropertyInfo and getProperty, which share one index order.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MultiPaymentBean implements KvmSerializable, Serializable {

  /**
   * Explicit version id that Java serialization compares between a stream and this class when
   * reading.
   */
  private static final long serialVersionUID = 1L;

  public MultiPaymentBean() {
		super();
	}

	public MultiPaymentBean(SoapObject so){
		
		// A null SoapObject leaves all four fields at 0.
		if (so == null)
			return;

		if (so.hasProperty("amountDue")) 
		{
			Object obj= so.getProperty("amountDue");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble turns text such as "12.50" into 12.5 and throws
				// NumberFormatException on non-numeric text.
				amountDue = Double.parseDouble(j.toString());
			} 
			else if (obj!= null && obj instanceof Number){
				amountDue = ((Number)obj).doubleValue();
			}
		}
		if (so.hasProperty("orderTransUpdateTimestamp")) 
		{
			Object obj= so.getProperty("orderTransUpdateTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Long.parseLong needs a whole number, so text like "1.5" throws
				// NumberFormatException; a boxed Number is instead truncated by longValue.
				orderTransUpdateTimestamp = Long.parseLong(j.toString());				
			} 
			else if (obj!= null && obj instanceof Number){
				orderTransUpdateTimestamp = ((Number)obj).longValue();				
			}
		}
		if (so.hasProperty("orderTranscode")) 
		{
			Object obj= so.getProperty("orderTranscode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				orderTranscode = Long.parseLong(j.toString());				
			} 
			else if (obj!= null && obj instanceof Number){
				orderTranscode = ((Number)obj).longValue();				
			}
		}
		if (so.hasProperty("ticketNumber")) 
		{
			Object obj= so.getProperty("ticketNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				ticketNumber = Long.parseLong(j.toString());				
			} 
			else if (obj!= null && obj instanceof Number){
				ticketNumber = ((Number)obj).longValue();				
			}
		}
	
	}

	/**
	 * Values come back boxed as Double or Long; indices beyond 3 fall out of the switch and return
	 * null.
	 */
	public Object getProperty(int propertyIndex) {

		switch(propertyIndex)
		{
		case 0:
			return amountDue; 
		case 1:
			return orderTransUpdateTimestamp; 
		case 2:
			return orderTranscode;
		case 3:
			return ticketNumber;
		}

		return null;
	}


	/**
	 * Ignores its arguments; fields change only through the constructor, the setters or direct
	 * access.
	 */
	public void setProperty(int index, Object value) {
 
	}

	public int getPropertyCount() {
		return 4;
	}


	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			// Uses the Double and Long classes directly instead of PropertyInfo constants; the
			// names match the keys the constructor reads.
			info.type = Double.class;
			info.name = "amountDue";
			break;
		case 1:
			info.type = Long.class;
			info.name = "orderTransUpdateTimestamp";
			break;
		case 2:
			info.type = Long.class;
			info.name = "orderTranscode";
			break;
		case 3:
			info.type = Long.class;
			info.name = "ticketNumber";
			break;
		}
	}
	public double getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(double amountDue) {
		this.amountDue = amountDue;
	}

	public long getOrderTransUpdateTimestamp() {
		return orderTransUpdateTimestamp;
	}

	public void setOrderTransUpdateTimestamp(long orderTransUpdateTimestamp) {
		this.orderTransUpdateTimestamp = orderTransUpdateTimestamp;
	}

	public long getOrderTranscode() {
		return orderTranscode;
	}

	public void setOrderTranscode(long orderTranscode) {
		this.orderTranscode = orderTranscode;
	}

	public long getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(long ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	/**
	 * Declared after the methods; their position has no effect on the index order, which the
	 * switches fix.
	 */
	public double amountDue;
	public long orderTransUpdateTimestamp;
	public long orderTranscode;
	public long ticketNumber;
}
