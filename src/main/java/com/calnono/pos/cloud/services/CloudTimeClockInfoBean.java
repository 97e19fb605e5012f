/*
 * Holds the reply to a time clock request received from a SOAP service through ksoap2: a set of
 * boolean flags, a result message and a nested positions value. The SoapObject constructor reads
 * each named property, parsing SoapPrimitive text with Boolean.parseBoolean or taking a Boolean or
 * String already decoded. It hands the positions child object to the VectorCloudPositionBean
 * constructor. getPropertyCount, getProperty and getPropertyInfo describe twelve properties by
 * index 0 to 11 for serialization. Names with and without an is prefix are separate properties
 * with separate fields, and each field is read only from its own property name.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudTimeClockInfoBean implements KvmSerializable
{
	public boolean breakedOut = false;
	public boolean inOperation = false;
	public boolean outOperation = false;
	/**
	 * Stays null unless the response carries a positions property.
	 */
	public VectorCloudPositionBean positions = null;
	public boolean receivesTips = false;
	public boolean requiresPagerChoice = false;
	public boolean requiresPositionChoice = false;
	public String resultMessage = null;
	/**
	 * Starts false, so a response with no success property, or a null one, gives false rather than
	 * an error.
	 */
	public boolean success = false;
	/**
	 * Filled only from the isInOperation property and never from inOperation, so the two fields
	 * can hold different values; the same holds for isOutOperation and isBreakedOut.
	 */
	public boolean isInOperation = false;
	public boolean isOutOperation = false;
	public boolean isBreakedOut = false;
	
	
	
	public CloudTimeClockInfoBean()
	{
	}

	/**
	 * A null soapObject returns at once and leaves every field at its declared default. Each
	 * property block is independent, so a missing or null property leaves only its own field
	 * unchanged.
	 */
	public CloudTimeClockInfoBean(SoapObject soapObject)
	{
		if(soapObject == null)
		{
			return;
		}
		
		//breakedOut
		if(soapObject.hasProperty("breakedOut"))
		{
			java.lang.Object property = soapObject.getProperty("breakedOut");
			if (property!=null) 
			{
				// Only an exact SoapPrimitive is parsed from text; otherwise only a Boolean is
				// taken, and any other type leaves the flag false.
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					// Boolean.parseBoolean gives true only for true in any letter case, so text
					// such as 1 yields false.
					breakedOut = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 breakedOut = (Boolean)property;
				}
			}
		}
		//inOperation
		if(soapObject.hasProperty("inOperation"))
		{
			java.lang.Object property = soapObject.getProperty("inOperation");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					inOperation = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 inOperation = (Boolean)property;
				}
			}
		}
		//outOperation
		if(soapObject.hasProperty("outOperation"))
		{
			java.lang.Object property = soapObject.getProperty("outOperation");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					outOperation = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 outOperation = (Boolean)property;
				}
			}
		}
		//positions
		if(soapObject.hasProperty("positions"))
		{
			// The nested positions element is taken as a SoapObject and passed whole to the
			// VectorCloudPositionBean constructor, which builds the value stored in positions.
			SoapObject soapObject2 = (SoapObject) soapObject.getProperty("positions");
			positions = new VectorCloudPositionBean(soapObject2);
		}
		//receivesTips
		if(soapObject.hasProperty("receivesTips"))
		{
			java.lang.Object property = soapObject.getProperty("receivesTips");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					receivesTips = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 receivesTips = (Boolean)property;
				}
			}
		}
		//requiresPagerChoice
		if(soapObject.hasProperty("requiresPagerChoice"))
		{
			java.lang.Object property = soapObject.getProperty("requiresPagerChoice");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					requiresPagerChoice = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 requiresPagerChoice = (Boolean)property;
				}
			}
		}
		//requiresPositionChoice
		if(soapObject.hasProperty("requiresPositionChoice"))
		{
			java.lang.Object property = soapObject.getProperty("requiresPositionChoice");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					requiresPositionChoice = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 requiresPositionChoice = (Boolean)property;
				}
			}
		}
		//resultMessage
		if(soapObject.hasProperty("resultMessage"))
		{
			java.lang.Object property = soapObject.getProperty("resultMessage");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					// A SoapPrimitive is turned into its text; a String is taken as is; other
					// types leave resultMessage null.
					resultMessage = primitive.toString();
				}
				else if(property instanceof String)
				{
					 resultMessage = (String)property;
				}
			}
		}
		//success
		if(soapObject.hasProperty("success"))
		{
			java.lang.Object property = soapObject.getProperty("success");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					success = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 success = (Boolean)property;
				}
			}
		}
		//isInOperation
		if(soapObject.hasProperty("isInOperation"))
		{
			// Parsed the same way as inOperation, but from its own property name.
			java.lang.Object property = soapObject.getProperty("isInOperation");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					isInOperation = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 isInOperation = (Boolean)property;
				}
			}
		}
		//isOutOperation
		if(soapObject.hasProperty("isOutOperation"))
		{
			java.lang.Object property = soapObject.getProperty("isOutOperation");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					isOutOperation = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 isOutOperation = (Boolean)property;
				}
			}
		}
		//isBreakedOut
		if(soapObject.hasProperty("isBreakedOut"))
		{
			java.lang.Object property = soapObject.getProperty("isBreakedOut");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					isBreakedOut = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 isBreakedOut = (Boolean)property;
				}
			}
		}
	}
	
	/**
	 * Returns the field for index 0 to 11, autoboxing the flags, and null for any other index.
	 * Index 3 returns the VectorCloudPositionBean object itself, or null if none was read. The
	 * order must stay in step with getPropertyInfo, which names and types each index.
	 */
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0: return breakedOut;
			case 1: return inOperation;
			case 2: return outOperation;
			case 3: return positions;
			case 4: return receivesTips;
			case 5: return requiresPagerChoice;
			case 6: return requiresPositionChoice;
			case 7: return resultMessage;
			case 8: return success;
			case 9: return isInOperation;
			case 10: return isOutOperation;
			case 11: return isBreakedOut;
		}
		return null;
	}

	/**
	 * Must equal the twelve cases in getProperty and getPropertyInfo so that every property,
	 * including isBreakedOut at index 11, is written.
	 */
	public int getPropertyCount()
	{
		return 12;
	}

	/**
	 * Sets the wire name and type for index 0 to 11; an index outside that range leaves info
	 * untouched, and the hashtable argument is not read.
	 */
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "breakedOut";
				break;
			}
			case 1:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "inOperation";
				break;
			}
			case 2:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "outOperation";
				break;
			}
			case 3:
			{
				// positions is reported with PropertyInfo.VECTOR_CLASS, the list type, while every
				// other index is reported as boolean or String.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "positions";
				break;
			}
			case 4:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "receivesTips";
				break;
			}
			case 5:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "requiresPagerChoice";
				break;
			}
			case 6:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "requiresPositionChoice";
				break;
			}
			case 7:
			{
				// resultMessage is the only String property; the other ten properties besides
				// positions are booleans.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "resultMessage";
				break;
			}
			case 8:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			}
			case 9:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isInOperation";
				break;
			}
			case 10:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOutOperation";
				break;
			}
			case 11:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isBreakedOut";
				break;
			}
		}
	}

	public void setProperty(int index, Object value)
	{
		
	}
	
	
}
