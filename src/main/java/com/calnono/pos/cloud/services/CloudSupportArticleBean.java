/*
 * Holds one support article record exchanged with a SOAP service through the ksoap2 library. The
 * SoapObject constructor copies each known property out of a response. It accepts either a
 * SoapPrimitive, whose text is parsed, or a value that is already typed. Anything absent or null
 * keeps its default. For outgoing serialization, getPropertyCount, getProperty and getPropertyInfo
 * describe thirteen properties by a shared index from 0 to 12, so the name and type reported for
 * an index must match the value returned for that same index. The getters and setters read and
 * write the same fields directly.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudSupportArticleBean implements KvmSerializable
{
	private String backgroundColor = null;
	private String displayDescr = null;
	private String displayName = null;
	/**
	 * Starts true, so an article whose response omits enabled, or sends it as null, stays enabled;
	 * the categories bean starts its own enabled at false instead.
	 */
	private boolean enabled = true;
	private String icon = null;
	/**
	 * Boxed so that it stays null when no id arrives, unlike the int fields below, which fall back
	 * to 0.
	 */
	private Integer id = null;
	private boolean rowInserted = false;
	private boolean rowUpdated = false;
	private int sortOrder = 0;
	private int supportCategoryID = 0;
	private String supportText = null;
	private String supportVideoURL = null;
	/**
	 * Kept as a long and parsed with Long.parseLong, so values past int range survive the round
	 * trip.
	 */
	private long updateTimestamp = 0;
	
	public CloudSupportArticleBean()
	{
		
	}
	
	/**
	 * A null soapObject returns at once and leaves every field at its declared default, the same
	 * state the no-argument constructor gives. Each property block below stands alone. A missing
	 * name, a null value or a value of an unexpected type leaves that field untouched and does not
	 * affect the other blocks.
	 */
	public CloudSupportArticleBean(SoapObject soapObject)
	{
		if(soapObject == null)
		{
			return;
		}
		//backgroundColor
		if(soapObject.hasProperty("backgroundColor"))
		{
			java.lang.Object property = soapObject.getProperty("backgroundColor");
			if (property!=null) 
			{
				// The exact-class test matches SoapPrimitive itself and not a subclass. Anything
				// else falls through to the instanceof check for a value already decoded as a
				// String; a value of any other type is ignored.
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					backgroundColor = primitive.toString();
				}
				else if(property instanceof String)
				{
					 backgroundColor = (String)property;
				}
			}
		}
		//displayDescr
		if(soapObject.hasProperty("displayDescr"))
		{
			java.lang.Object property = soapObject.getProperty("displayDescr");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					displayDescr = primitive.toString();
				}
				else if(property instanceof String)
				{
					 displayDescr = (String)property;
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
					// Boolean.parseBoolean yields true only for the text true in any letter case,
					// so TRUE gives true but 1 or yes gives false, overriding the default of true.
					enabled = Boolean.parseBoolean(primitive.toString());
				}
				else if(property instanceof Boolean)
				{
					 enabled = (Boolean)property;
				}
			}
		}
		//icon
		if(soapObject.hasProperty("icon"))
		{
			java.lang.Object property = soapObject.getProperty("icon");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					icon = primitive.toString();
				}
				else if(property instanceof String)
				{
					 icon = (String)property;
				}
			}
		}
		//id
		if(soapObject.hasProperty("id"))
		{
			java.lang.Object property = soapObject.getProperty("id");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					// Integer.parseInt throws NumberFormatException on text that is not a plain
					// decimal int, such as 12.0 or abc. That exception leaves the constructor, so
					// no bean is returned.
					id = Integer.parseInt(primitive.toString());
				}
				else if(property instanceof Number)
				{
					 // Any Number subclass is accepted and narrowed by intValue, so a Double of
					 // 7.9 becomes 7 and a Long past int range wraps.
					 id = ((Number)property).intValue();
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
					// Same parsing rule as id, but the field is a primitive int, so a missing
					// sortOrder reads as 0 rather than null.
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
		//supportText
		if(soapObject.hasProperty("supportText"))
		{
			java.lang.Object property = soapObject.getProperty("supportText");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					supportText = primitive.toString();
				}
				else if(property instanceof String)
				{
					 supportText = (String)property;
				}
			}
		}
		//supportVideoURL
		if(soapObject.hasProperty("supportVideoURL"))
		{
			java.lang.Object property = soapObject.getProperty("supportVideoURL");
			if (property!=null) 
			{
				if (property.getClass().equals(SoapPrimitive.class)) 
				{
					SoapPrimitive primitive =(SoapPrimitive) property;
					supportVideoURL = primitive.toString();
				}
				else if(property instanceof String)
				{
					 supportVideoURL = (String)property;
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
					// Long.parseLong reads text such as 5000000000 exactly, where parseInt would
					// throw; non-numeric text still throws NumberFormatException out of the
					// constructor.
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
	 * Maps a serialization index from 0 to 12 to its field, autoboxing the primitives, so enabled
	 * comes back as a Boolean and sortOrder as an Integer; any other index returns null. The case
	 * order must stay in step with getPropertyInfo, because ksoap2 pairs the value at an index
	 * with the name and type reported for that same index.
	 */
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0: return backgroundColor;
			case 1: return displayDescr;
			case 2: return displayName;
			case 3: return enabled;
			case 4: return icon;
			case 5: return id;
			case 6: return rowInserted;
			case 7: return rowUpdated;
			case 8: return sortOrder;
			case 9: return supportCategoryID;
			case 10: return supportText;
			case 11: return supportVideoURL;
			case 12: return updateTimestamp;
		}
		return null;
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo. With 14 the serializer
	 * would also ask for index 13, get null and an unset info; with 12 it would never write
	 * updateTimestamp.
	 */
	public int getPropertyCount()
	{
		return 13;
	}

	/**
	 * Fills in the wire name and the type for one index. For an index outside 0 to 12 the info
	 * object is left as passed in. The hashtable argument is not read.
	 */
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "backgroundColor";
				break;
			}
			case 1:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "displayDescr";
				break;
			}
			case 2:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "displayName";
				break;
			}
			case 3:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "enabled";
				break;
			}
			case 4:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "icon";
				break;
			}
			case 5:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "id";
				break;
			}
			case 6:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "rowInserted";
				break;
			}
			case 7:
			{
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "rowUpdated";
				break;
			}
			case 8:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "sortOrder";
				break;
			}
			case 9:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "supportCategoryID";
				break;
			}
			case 10:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "supportText";
				break;
			}
			case 11:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "supportVideoURL";
				break;
			}
			case 12:
			{
				// Uses Long.class directly rather than a PropertyInfo constant; this matches the
				// boxed Long that getProperty returns for index 12.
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
	 * @return the backgroundColor
	 */
	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * @param backgroundColor the backgroundColor to set
	 */
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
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
	 * @return the displayDescr
	 */
	public String getDisplayDescr()
	{
		return displayDescr;
	}

	/**
	 * @param displayDescr the displayDescr to set
	 */
	public void setDisplayDescr(String displayDescr)
	{
		this.displayDescr = displayDescr;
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
	 * @return the icon
	 */
	public String getIcon()
	{
		return icon;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	/**
	 * @return the id
	 */
	public Integer getId()
	{
		// Null when neither the constructor nor setId supplied a value.
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id)
	{
		this.id = id;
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
	 * @return the supportText
	 */
	public String getSupportText()
	{
		return supportText;
	}

	/**
	 * @param supportText the supportText to set
	 */
	public void setSupportText(String supportText)
	{
		this.supportText = supportText;
	}

	/**
	 * @return the supportVideoURL
	 */
	public String getSupportVideoURL()
	{
		return supportVideoURL;
	}

	/**
	 * @param supportVideoURL the supportVideoURL to set
	 */
	public void setSupportVideoURL(String supportVideoURL)
	{
		this.supportVideoURL = supportVideoURL;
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
