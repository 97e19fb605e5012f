/*
 * Holds the reply of an online-ordering information call: four nested CloudOnlineOrderingDateBean
 * entries, two wait-time strings, an open flag, a message and a success flag. The constructor
 * builds each nested entry by handing the child SoapObject to CloudOnlineOrderingDateBean's own
 * constructor. It reads the scalars with the same primitive-or-typed checks used there. Outgoing
 * serialization goes through the KvmSerializable index methods over nine properties. The message
 * is held in returnMessageField but is read and written under the wire name returnMessage.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudOnlineOrderingInfoResponseBean implements KvmSerializable 
{
	public CloudOnlineOrderingDateBean currentDeliveryTime;
	public String currentDeliveryWaitTime;
	public CloudOnlineOrderingDateBean currentOpenTime;
	public String currentTakeoutWaitTime;
	public CloudOnlineOrderingDateBean dailyDeliveryHours;
	public CloudOnlineOrderingDateBean dailyRegularHours;
	public boolean isOpen;
	public String returnMessageField; 	
	public boolean success;
	
	public CloudOnlineOrderingInfoResponseBean()
	{		
	}
	
	/**
	 * A null bean returns at once, leaving the four nested entries and both strings null and both
	 * flags false.
	 */
	public CloudOnlineOrderingInfoResponseBean(SoapObject bean)
	{
		if ( bean == null ) return;
			
		if ( bean.hasProperty("currentDeliveryTime") )
		{
			// The value is cast straight to SoapObject, so a present property of another type,
			// such as a SoapPrimitive, throws ClassCastException. A present but null value passes
			// the cast and yields a date bean with all defaults. A non-null field here therefore
			// shows only that the property was present, not that it carried data.
			SoapObject soapobj = (SoapObject) bean.getProperty("currentDeliveryTime");
			currentDeliveryTime = new CloudOnlineOrderingDateBean(soapobj);
		}			
		
		if ( bean.hasProperty("currentDeliveryWaitTime") )
		{
			Object obj = bean.getProperty("currentDeliveryWaitTime");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				currentDeliveryWaitTime = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				currentDeliveryWaitTime = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("currentOpenTime") )
		{
			SoapObject soapobj = (SoapObject) bean.getProperty("currentOpenTime");
			currentOpenTime = new CloudOnlineOrderingDateBean(soapobj);
		}			
		
		if ( bean.hasProperty("currentTakeoutWaitTime") )
		{
			Object obj = bean.getProperty("currentTakeoutWaitTime");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				currentTakeoutWaitTime = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				currentTakeoutWaitTime = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("dailyDeliveryHours") )
		{
			SoapObject soapobj = (SoapObject) bean.getProperty("dailyDeliveryHours");
			dailyDeliveryHours = new CloudOnlineOrderingDateBean(soapobj);
		}			
		
		if ( bean.hasProperty("dailyRegularHours") )
		{
			SoapObject soapobj = (SoapObject) bean.getProperty("dailyRegularHours");
			dailyRegularHours = new CloudOnlineOrderingDateBean(soapobj);
		}			
		
		if ( bean.hasProperty("isOpen") )
		{
			Object obj = bean.getProperty("isOpen");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				isOpen = Boolean.parseBoolean(j.toString());
			} 
			else if (obj!= null && obj instanceof Boolean)
			{
				isOpen = (Boolean) obj;				
			} 
		}			
		
		// The wire name is returnMessage, and the value is stored in returnMessageField;
		// getPropertyInfo index 7 uses the same wire name when writing.
		if ( bean.hasProperty("returnMessage") )
		{
			Object obj = bean.getProperty("returnMessage");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				returnMessageField = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				returnMessageField = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("success") )
		{
			Object obj = bean.getProperty("success");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(j.toString());
			} 
			else if (obj!= null && obj instanceof Boolean)
			{
				success = (Boolean) obj;				
			} 
		}			
		
	}
	
	/**
	 * Indices 0, 2, 4 and 5 return the nested bean references themselves, which are null when the
	 * reply lacked them; an index outside 0 to 8 gives null.
	 */
	public Object getProperty(int index) 
	{
		switch(index)
		{
		case 0:
			return currentDeliveryTime;
		case 1:
			return currentDeliveryWaitTime;
		case 2:
			return currentOpenTime;
		case 3:
			return currentTakeoutWaitTime;
		case 4:
			return dailyDeliveryHours;
		case 5:
			return dailyRegularHours;
		case 6:
			return isOpen;
		case 7:
			return returnMessageField;
		case 8:
			return success;
		}
		return null;
	}

	public int getPropertyCount() 
	{
		return 9;
	}

	/**
	 * Nested entries are declared with CloudOnlineOrderingDateBean.class as their type, and the
	 * rest with the standard string and boolean classes. Index 7 names the field returnMessage
	 * rather than returnMessageField, matching what the constructor reads. An unknown index leaves
	 * info unchanged.
	 */
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch(index)
		{
		case 0:
			info.type = CloudOnlineOrderingDateBean.class;
			info.name = "currentDeliveryTime";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "currentDeliveryWaitTime";
			break;
		case 2:
			info.type = CloudOnlineOrderingDateBean.class;
			info.name = "currentOpenTime";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "currentTakeoutWaitTime";
			break;
		case 4:
			info.type = CloudOnlineOrderingDateBean.class;
			info.name = "dailyDeliveryHours";
			break;
		case 5:
			info.type = CloudOnlineOrderingDateBean.class;
			info.name = "dailyRegularHours";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOpen";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
			
		}
	}

	public void setProperty(int index, Object value) 
	{
		
	}

	public CloudOnlineOrderingDateBean getCurrentDeliveryTime() 
	{
		return currentDeliveryTime;
	}

	public void setCurrentDeliveryTime(
			CloudOnlineOrderingDateBean currentDeliveryTime) 
	{
		this.currentDeliveryTime = currentDeliveryTime;
	}

	public String getCurrentDeliveryWaitTime() 
	{
		return currentDeliveryWaitTime;
	}

	public void setCurrentDeliveryWaitTime(String currentDeliveryWaitTime) 
	{
		this.currentDeliveryWaitTime = currentDeliveryWaitTime;
	}

	public CloudOnlineOrderingDateBean getCurrentOpenTime() 
	{
		return currentOpenTime;
	}

	public void setCurrentOpenTime(CloudOnlineOrderingDateBean currentOpenTime) 
	{
		this.currentOpenTime = currentOpenTime;
	}

	public String getCurrentTakeoutWaitTime() 
	{
		return currentTakeoutWaitTime;
	}

	public void setCurrentTakeoutWaitTime(String currentTakeoutWaitTime) 
	{
		this.currentTakeoutWaitTime = currentTakeoutWaitTime;
	}

	public CloudOnlineOrderingDateBean getDailyDeliveryHours() 
	{
		return dailyDeliveryHours;
	}

	public void setDailyDeliveryHours(
			CloudOnlineOrderingDateBean dailyDeliveryHours) 
	{
		this.dailyDeliveryHours = dailyDeliveryHours;
	}

	public CloudOnlineOrderingDateBean getDailyRegularHours() 
	{
		return dailyRegularHours;
	}

	public void setDailyRegularHours(CloudOnlineOrderingDateBean dailyRegularHours) 
	{
		this.dailyRegularHours = dailyRegularHours;
	}

	public boolean isOpen() 
	{
		return isOpen;
	}

	public void setOpen(boolean isOpen) 
	{
		this.isOpen = isOpen;
	}

	/**
	 * Returns the text read from the returnMessage property, or null if the reply had none.
	 */
	public String getReturnMessageField() 
	{
		return returnMessageField;
	}

	public void setReturnMessageField(String returnMessageField) 
	{
		this.returnMessageField = returnMessageField;
	}

	public boolean isSuccess() 
	{
		return success;
	}

	public void setSuccess(boolean success) 
	{
		this.success = success;
	}
	
}
