/*
 * Wraps a string that toString returns unchanged.
 */
package com.calnono.pos.cloud.database;

public class VerbatimDBType
{
	private String value = "";
	
	public VerbatimDBType(String val)
	{
		value = val;
	}
	
	public String toString()
	{
		return(value);
	}
}
