/*
 * Holds one support category record, with eight properties, exchanged with a SOAP service through
 * ksoap2. The SoapObject constructor reads each named property, parsing SoapPrimitive text or
 * taking a value already typed, and keeps a field at its default when the property is missing or
 * null. getPropertyCount, getProperty and getPropertyInfo describe the same eight properties by
 * index 0 to 7 for serialization. The fields are public, so callers can read and write them
 * without the getters and setters, which touch the same fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudSupportCategoriesBean implements KvmSerializable
{
	public String description = null;
	public String displayName = null;
	/**
	 * Starts false, so a category whose response lacks enabled, or sends it as null, reads as
	 * disabled, the opposite of the article bean's default.
	 */
	public boolean enabled = false;
	public int supportCategoryID = 0;
	public boolean rowInserted = false;
	public boolean rowUpdated = false;
	public int sortOrder = 0;
	/**
	 * Parsed with Long.parseLong, so values beyond int range are kept whole.
	 */
	public long updateTimestamp = 0;
	
	
	
	public CloudSupportCategoriesBean()
	{
	}
	
	/**
	 * A null soapObject returns at once, leaving the declared defaults, as the no-argument
	 * constructor does. The blocks read description, displayName, enabled, rowInserted,
	 * rowUpdated, sortOrder, supportCategoryID and updateTimestamp. Each block changes only its
	 * own field.
	 */
	public CloudSupportCategoriesBean(SoapObject soapObject)
	{
		if(soapObject == null)
		{
			return;
		}
		//description
		if(soapObject.hasProperty("description"))
		{
			java.lang.Object property = soapObject.getProperty("description");
			if (property!=null) 
			{
				// Only an exact SoapPrimitive is parsed from its text; otherwise only a String is
				// taken, and any other type leaves description null.
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					description = primitive.toString();
				}
				else if(property instanceof String)
				{
					 description = (String)property;
				}
			}
		}
		//displayName
		if(soapObject.hasProperty("displayName"))
		{
			java.lang.Object property = soapObject.getProperty("displayName");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					displayName = primitive.toString();
				}
				else if(property instanceof String)
				{
					 displayName = (String)property;
				}
			}
		}
		//enabled
		if(soapObject.hasProperty("enabled"))
		{
			java.lang.Object property = soapObject.getProperty("enabled");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					// Boolean.parseBoolean returns true only for true in any letter case, so TRUE
					// sets true while 1 leaves enabled false.
					enabled = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 enabled = (Boolean)property;
				}
			}
		}
		//rowInserted
		if(soapObject.hasProperty("rowInserted"))
		{
			java.lang.Object property = soapObject.getProperty("rowInserted");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					rowInserted = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 rowInserted = (Boolean)property;
				}
			}
		}
		//rowUpdated
		if(soapObject.hasProperty("rowUpdated"))
		{
			java.lang.Object property = soapObject.getProperty("rowUpdated");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					rowUpdated = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 rowUpdated = (Boolean)property;
				}
			}
		}
		//sortOrder
		if(soapObject.hasProperty("sortOrder"))
		{
			java.lang.Object property = soapObject.getProperty("sortOrder");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					// Text that is not a decimal int, such as 3.0, makes Integer.parseInt throw
					// NumberFormatException, which escapes the constructor; a Number value is
					// narrowed with intValue instead.
					sortOrder = Integer.parseInt(primitive.toString());
				}
				else if(property instanceof Number)
				{
					 sortOrder = ((Number)property).intValue();
				}
			}
		}
		//supportCategoryID
		if(soapObject.hasProperty("supportCategoryID"))
		{
			java.lang.Object property = soapObject.getProperty("supportCategoryID");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					supportCategoryID = Integer.parseInt(primitive.toString());
				}
				else if(property instanceof Number)
				{
					 supportCategoryID = ((Number)property).intValue();
				}
			}
		}
		//updateTimestamp
		if(soapObject.hasProperty("updateTimestamp"))
		{
			java.lang.Object property = soapObject.getProperty("updateTimestamp");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					// Long.parseLong accepts the full long range; non-numeric text throws
					// NumberFormatException out of the constructor.
					updateTimestamp = Long.parseLong(primitive.toString());
				}
				else if(property instanceof Number)
				{
					 updateTimestamp = ((Number)property).longValue();
				}
			}
		}
	}
	
	
	/**
	 * Returns the field for index 0 to 7, autoboxed, and null for any other index. The index order
	 * here must agree with getPropertyInfo, since the serializer pairs the two by index: for
	 * example, index 6 is supportCategoryID in both methods.
	 */
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0: return description;
			case 1: return displayName;
			case 2: return enabled;
			case 3: return rowInserted;
			case 4: return rowUpdated;
			case 5: return sortOrder;
			case 6: return supportCategoryID;
			case 7: return updateTimestamp;
		}
		return null;
	}

	/**
	 * Must match the eight cases in getProperty and getPropertyInfo, or properties are dropped or
	 * asked for at an index with no case.
	 */
	public int getPropertyCount()
	{
		return 8;
	}

	/**
	 * Sets the wire name and type for index 0 to 7; any other index leaves info as it was passed
	 * in, and the hashtable argument is not used.
	 */
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "description";
				break;
			}
			case 1:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "displayName";
				break;
			}
			case 2:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "enabled";
				break;
			}
			case 3:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "rowInserted";
				break;
			}
			case 4:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "rowUpdated";
				break;
			}
			case 5:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "sortOrder";
				break;
			}
			case 6:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "supportCategoryID";
				break;
			}
			case 7:
			{
				// Long.class matches the boxed Long that getProperty returns for index 7.
				info.type = Long.class;
				info.name = "updateTimestamp";
				break;
			}
		}
	}

	public void setProperty(int index, Object value)
	{
		
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * @return the supportCategoryID
	 */
	public int getSupportCategoryID()
	{
		return supportCategoryID;
	}

	/**
	 * @param supportCategoryID the supportCategoryID to set
	 */
	public void setSupportCategoryID(int supportCategoryID)
	{
		this.supportCategoryID = supportCategoryID;
	}

	/**
	 * @return the rowInserted
	 */
	public boolean isRowInserted()
	{
		return rowInserted;
	}

	/**
	 * @param rowInserted the rowInserted to set
	 */
	public void setRowInserted(boolean rowInserted)
	{
		this.rowInserted = rowInserted;
	}

	/**
	 * @return the rowUpdated
	 */
	public boolean isRowUpdated()
	{
		return rowUpdated;
	}

	/**
	 * @param rowUpdated the rowUpdated to set
	 */
	public void setRowUpdated(boolean rowUpdated)
	{
		this.rowUpdated = rowUpdated;
	}

	/**
	 * @return the sortOrder
	 */
	public int getSortOrder()
	{
		return sortOrder;
	}

	/**
	 * @param sortOrder the sortOrder to set
	 */
	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	/**
	 * @return the updateTimestamp
	 */
	public long getUpdateTimestamp()
	{
		return updateTimestamp;
	}

	/**
	 * @param updateTimestamp the updateTimestamp to set
	 */
	public void setUpdateTimestamp(long updateTimestamp)
	{
		this.updateTimestamp = updateTimestamp;
	}
	
	
}
