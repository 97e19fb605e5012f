/*
 * Holds one modifier-item exclusion record that is passed to and from a SOAP service with ksoap2:
 * four long codes and two row flags. The SoapObject constructor fills the fields from named
 * properties. For outgoing beans, ksoap2 walks indices 0 to getPropertyCount() - 1 and pairs
 * getProperty with getPropertyInfo. Those two switches, the count and the constructor must
 * therefore agree on the same six names in the same order, so adding a field means changing all
 * four. The fields are also public, so callers can bypass the accessors.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudModifierItemExclusionBean implements KvmSerializable 
{
	public long menuItemCD;
	public long modifierGroupCD;
	public long modifierItemCD;
	public long modifieritemexclcd;
	public boolean rowInserted;
	public boolean rowUpdated;
	
	public CloudModifierItemExclusionBean()
	{		
	}
	
	/**
	 * A null bean returns at once, leaving the codes at 0 and both flags false. Each property is
	 * handled on its own. A message that omits some properties leaves only those at their
	 * defaults, and a property that is present but null is skipped the same way.
	 */
	public CloudModifierItemExclusionBean(SoapObject bean)
	{
		if ( bean == null ) return;
			
		if ( bean.hasProperty("menuItemCD") )
		{
			Object obj = bean.getProperty("menuItemCD");
			// The test is on the exact class, not instanceof. The text is parsed as a base-ten
			// long, so "42" gives 42, while "" or "4.2" throws NumberFormatException out of the
			// constructor.
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				menuItemCD = Long.parseLong(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				// A value already decoded to a Number is narrowed with longValue, which drops any
				// fraction; for example, a Double of 7.9 becomes 7.
				menuItemCD = ((Number) obj).longValue();				
			} 
		}			
		
		if ( bean.hasProperty("modifierGroupCD") )
		{
			Object obj = bean.getProperty("modifierGroupCD");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				modifierGroupCD = Long.parseLong(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				modifierGroupCD = ((Number) obj).longValue();				
			} 
		}			
		
		if ( bean.hasProperty("modifierItemCD") )
		{
			Object obj = bean.getProperty("modifierItemCD");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				modifierItemCD = Long.parseLong(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				modifierItemCD = ((Number) obj).longValue();				
			} 
		}			
		
		if ( bean.hasProperty("modifieritemexclcd") )
		{
			Object obj = bean.getProperty("modifieritemexclcd");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				modifieritemexclcd = Long.parseLong(j.toString());
			} 
			else if (obj!= null && obj instanceof Number)
			{
				modifieritemexclcd = ((Number) obj).longValue();				
			} 
		}			
		
		if ( bean.hasProperty("rowInserted") )
		{
			Object obj = bean.getProperty("rowInserted");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// parseBoolean yields true only for "true" in any letter case; "1" or "yes" give
				// false without an exception.
				rowInserted = Boolean.parseBoolean(j.toString());
			} 
			else if (obj!= null && obj instanceof Boolean)
			{
				rowInserted = (Boolean) obj;				
			} 
		}			
		
		if ( bean.hasProperty("rowUpdated") )
		{
			Object obj = bean.getProperty("rowUpdated");
			if ( obj!=null && obj.getClass().equals(SoapPrimitive.class) ) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				rowUpdated = Boolean.parseBoolean(j.toString());
			} 
			else if (obj!= null && obj instanceof Boolean)
			{
				rowUpdated = (Boolean) obj;				
			} 
		}			
		
	}
	
	/**
	 * Returns the field for a wire index as a boxed Long or Boolean; an index outside 0 to 5 gives
	 * null.
	 */
	public Object getProperty(int index) 
	{
		switch(index)
		{
		case 0:
			return menuItemCD;
		case 1:
			return modifierGroupCD;
		case 2:
			return modifierItemCD;
		case 3:
			return modifieritemexclcd;
		case 4:
			return rowInserted;
		case 5:
			return rowUpdated;
		}
		return null;
	}

	public int getPropertyCount() 
	{
		return 6;
	}

	/**
	 * Fills in the wire name and type for an index, using the same names the constructor reads; an
	 * index outside 0 to 5 leaves info as passed.
	 */
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch(index)
		{
		case 0:
			info.type = Long.class;
			info.name = "menuItemCD";
			break;
		case 1:
			info.type = Long.class;
			info.name = "modifierGroupCD";
			break;
		case 2:
			info.type = Long.class;
			info.name = "modifierItemCD";
			break;
		case 3:
			info.type = Long.class;
			info.name = "modifieritemexclcd";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowInserted";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowUpdated";
			break;
			
		}
	}

	public void setProperty(int index, Object value) 
	{
		
	}

	public long getMenuItemCD() 
	{
		return menuItemCD;
	}

	public void setMenuItemCD(long menuItemCD) 
	{
		this.menuItemCD = menuItemCD;
	}

	public long getModifierGroupCD() 
	{
		return modifierGroupCD;
	}

	public void setModifierGroupCD(long modifierGroupCD) 
	{
		this.modifierGroupCD = modifierGroupCD;
	}

	public long getModifierItemCD() 
	{
		return modifierItemCD;
	}

	public void setModifierItemCD(long modifierItemCD) 
	{
		this.modifierItemCD = modifierItemCD;
	}

	public long getModifieritemexclcd() 
	{
		return modifieritemexclcd;
	}

	public void setModifieritemexclcd(long modifieritemexclcd) 
	{
		this.modifieritemexclcd = modifieritemexclcd;
	}

	public boolean isRowInserted() 
	{
		return rowInserted;
	}

	public void setRowInserted(boolean rowInserted) 
	{
		this.rowInserted = rowInserted;
	}

	public boolean isRowUpdated() 
	{
		return rowUpdated;
	}

	public void setRowUpdated(boolean rowUpdated) 
	{
		this.rowUpdated = rowUpdated;
	}
	
	

}
