/*
 * Holds one time-window entry with begin and end hours and minutes as ints, plus begin and end
 * time, a custom date and a display name and time as strings. It also has two flags and a long
 * key. The constructor fills it from a SoapObject, and ksoap2 serializes it through the
 * KvmSerializable index methods, which must keep the same twelve names in the same order.
 * CloudOnlineOrderingInfoResponseBean builds four of these from child objects of its reply. The
 * numeric hour and minute fields and the time strings are stored side by side; nothing here
 * derives one from the other or checks their ranges.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudOnlineOrderingDateBean implements KvmSerializable 
{
	public int beginHour;
	public int beginMinute;
	public String beginTime;
	public String customDate;
	public String displayName;
	public String displayTime;
	public int endHour;
	public int endMinute;
	public String endTime;
	public boolean isCustomDate;
	public boolean isOpen;
	public long primaryKey;
	
	public CloudOnlineOrderingDateBean()
	{		
	}
	
	/**
	 * A null bean returns at once, so every int is 0, every String is null, both flags are false
	 * and primaryKey is 0. Each of the twelve properties is read on its own, and an absent or null
	 * one keeps its default, so a String field stays null rather than empty.
	 */
	public CloudOnlineOrderingDateBean(SoapObject bean)
	{
		if ( bean == null ) return;
			
		if ( bean.hasProperty("beginHour") )
		{
			Object obj = bean.getProperty("beginHour");
			// The text is parsed with Integer.parseInt, so "9" and "09" both give 9, while "9.5"
			// or a value past the int range throws NumberFormatException out of the constructor.
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				beginHour = Integer.parseInt(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				// intValue narrows a decoded Number: any fraction is dropped, and a Long beyond
				// the int range wraps around instead of failing.
				beginHour = ((Number) obj).intValue();				
			} 
		}			
		
		if ( bean.hasProperty("beginMinute") )
		{
			Object obj = bean.getProperty("beginMinute");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				beginMinute = Integer.parseInt(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				beginMinute = ((Number) obj).intValue();				
			} 
		}			
		
		if ( bean.hasProperty("beginTime") )
		{
			Object obj = bean.getProperty("beginTime");
			// A primitive's text is stored as its string form, and a value that is already a
			// String is taken directly; any other type leaves the field null.
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				beginTime = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				beginTime = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("customDate") )
		{
			Object obj = bean.getProperty("customDate");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				customDate = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				customDate = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("displayName") )
		{
			Object obj = bean.getProperty("displayName");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				displayName = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				displayName = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("displayTime") )
		{
			Object obj = bean.getProperty("displayTime");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				displayTime = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				displayTime = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("endHour") )
		{
			Object obj = bean.getProperty("endHour");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				endHour = Integer.parseInt(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				endHour = ((Number) obj).intValue();				
			} 
		}			
		
		if ( bean.hasProperty("endMinute") )
		{
			Object obj = bean.getProperty("endMinute");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				endMinute = Integer.parseInt(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				endMinute = ((Number) obj).intValue();				
			} 
		}			
		
		if ( bean.hasProperty("endTime") )
		{
			Object obj = bean.getProperty("endTime");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				endTime = j.toString();
			} 
			else if (obj!= null && obj instanceof String)
			{
				endTime = (String) obj;				
			} 
		}			
		
		if ( bean.hasProperty("isCustomDate") )
		{
			Object obj = bean.getProperty("isCustomDate");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Only "true", in any letter case, sets the flag; any other text, "1" included,
				// gives false.
				isCustomDate = Boolean.parseBoolean(j.toString());
			} 
			else if (obj!= null && obj instanceof Boolean)
			{
				isCustomDate = (Boolean) obj;				
			} 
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
		
		if ( bean.hasProperty("primaryKey") )
		{
			Object obj = bean.getProperty("primaryKey");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Unlike the hour and minute fields, the key is parsed as a long, so text past the
				// int range is accepted here.
				primaryKey = Long.parseLong(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				primaryKey = ((Number) obj).longValue();				
			} 
		}			
		
	}
	
	/**
	 * Returns the field for a wire index, boxed as Integer, Long or Boolean, or as the String
	 * reference; an index outside 0 to 11 gives null.
	 */
	public Object getProperty(int index) 
	{
		switch(index)
		{
		case 0:
			return beginHour;
		case 1:
			return beginMinute;
		case 2:
			return beginTime;
		case 3:
			return customDate;
		case 4:
			return displayName;
		case 5:
			return displayTime;
		case 6:
			return endHour;
		case 7:
			return endMinute;
		case 8:
			return endTime;
		case 9:
			return isCustomDate;
		case 10:
			return isOpen;
		case 11:
			return primaryKey;
		}
		return null;
	}

	public int getPropertyCount() 
	{
		return 12;
	}

	/**
	 * Declares each index's wire name and type: INTEGER_CLASS for hours and minutes, STRING_CLASS
	 * for the five text fields, BOOLEAN_CLASS for the two flags and Long.class for the key. An
	 * unknown index leaves info as passed.
	 */
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "beginHour";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "beginMinute";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "beginTime";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customDate";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "displayName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "displayTime";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "endHour";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "endMinute";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "endTime";
			break;
		case 9:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isCustomDate";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOpen";
			break;
		case 11:
			info.type = Long.class;
			info.name = "primaryKey";
			break;
			
		}
	}

	public void setProperty(int index, Object value) 
	{
		
	}

	public int getBeginHour() 
	{
		return beginHour;
	}

	public void setBeginHour(int beginHour) 
	{
		this.beginHour = beginHour;
	}

	public int getBeginMinute() 
	{
		return beginMinute;
	}

	public void setBeginMinute(int beginMinute) 
	{
		this.beginMinute = beginMinute;
	}

	public String getBeginTime() 
	{
		return beginTime;
	}

	public void setBeginTime(String beginTime) 
	{
		this.beginTime = beginTime;
	}

	public String getCustomDate() 
	{
		return customDate;
	}

	/**
	 * This overload takes a String and sets customDate. The boolean overload further down sets
	 * isCustomDate, so the argument type decides which field changes.
	 */
	public void setCustomDate(String customDate) 
	{
		this.customDate = customDate;
	}

	public String getDisplayName() 
	{
		return displayName;
	}

	public void setDisplayName(String displayName) 
	{
		this.displayName = displayName;
	}

	public String getDisplayTime() 
	{
		return displayTime;
	}

	public void setDisplayTime(String displayTime) 
	{
		this.displayTime = displayTime;
	}

	public int getEndHour() 
	{
		return endHour;
	}

	public void setEndHour(int endHour) 
	{
		this.endHour = endHour;
	}

	public int getEndMinute() 
	{
		return endMinute;
	}

	public void setEndMinute(int endMinute) 
	{
		this.endMinute = endMinute;
	}

	public String getEndTime() 
	{
		return endTime;
	}

	public void setEndTime(String endTime) 
	{
		this.endTime = endTime;
	}

	public boolean isCustomDate() 
	{
		return isCustomDate;
	}

	/**
	 * Sets the isCustomDate flag, not customDate; setCustomDate(true) resolves here because its
	 * argument is a boolean.
	 */
	public void setCustomDate(boolean isCustomDate) 
	{
		this.isCustomDate = isCustomDate;
	}

	public boolean isOpen() 
	{
		return isOpen;
	}

	public void setOpen(boolean isOpen) 
	{
		this.isOpen = isOpen;
	}

	public long getPrimaryKey() 
	{
		return primaryKey;
	}

	public void setPrimaryKey(long primaryKey) 
	{
		this.primaryKey = primaryKey;
	}
}
