/*
 * Builds the text of one WHERE condition from a column name, an operator code and a value, plus
 * the AND or OR connector that belongs with it. getSQLString puts the column, the operator text
 * and, for operators that need one, the value together. The value is passed through
 * DatabaseUtils.getDatabaseFriendlyValue unless that wrapping is turned off. getSQLJoin supplies
 * the connector text for placing this condition next to another.
 */
package com.calnono.pos.cloud.database;

public class SqlWhereObject
{
	/**
	 * Connector codes read by getSQLJoin. Any value other than OR_JOIN_TYPE gives AND.
	 */
	public static final int OR_JOIN_TYPE = 1;
	public static final int AND_JOIN_TYPE = 2;
	
	/**
	 * Operator codes for getSQLString. IS_NULL and IS_NOT_NULL take no value, and VERBATIM leaves
	 * out the column.
	 */
	public static final int GREATER_THAN = 1;
	public static final int GREATER_THAN_EQUAL_TO = 2;
	public static final int LESS_THAN = 3;
	public static final int LESS_THAN_EQUAL_TO = 4;
	public static final int EQUAL_TO = 5;
	public static final int NOT_EQUAL_TO = 6;
	public static final int IS_NULL = 7;
	public static final int IS_NOT_NULL = 8;
	public static final int LIKE = 9;
	public static final int IN = 10;
	public static final int VERBATIM = 11;
	public static final int NOT_IN = 12;
	
	private String columnName;
	private Object columnValue;
	private int equalityClause;  
	private int joinType;
	/**
	 * Starts true, so values are wrapped by the friendly-value helper until
	 * enableDatabaseFriendlyWrapper(false) is called.
	 */
	private boolean bFriendlyDBValue = true;

	public SqlWhereObject(int join, int equality)
	{
		setJoinType(join);
		setEqualityClause(equality);
	}
	
	public SqlWhereObject(int join, int equality, Object value)
	{
		setJoinType(join);
		setEqualityClause(equality);
		setColumnValue(value);
	}
	
	public SqlWhereObject(int equality, Object value)
	{
		this(AND_JOIN_TYPE, equality, value);			// Assume AND as default
	}

	private String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	private Object getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(Object columnValue) {
		this.columnValue = columnValue;
	}

	private int getEqualityClause() {
		return equalityClause;
	}

	public void setEqualityClause(int equalityClause) {
		this.equalityClause = equalityClause;
	}

	private int getJoinType() {
		return joinType;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}

	/**
	 * Example: column "qty", GREATER_THAN, value 3 gives "qty > " followed by the wrapped 3.
	 * IS_NULL gives "qty IS NULL " with no value. If the column name is null, the text starts with
	 * the operator.
	 */
	public String getSQLString()
	{
		boolean bAppendValue = false;
		StringBuffer sql = new StringBuffer();
		
		// VERBATIM skips the column name even when one is set, so the value alone forms the
		// condition.
		if(getColumnName() != null && getEqualityClause() != VERBATIM) 		// If we're verbatim, there should be no columns spec.
		{
			sql.append(getColumnName());
		}
		
		switch(getEqualityClause())
		{
			case GREATER_THAN:
				sql.append(" > ");
				bAppendValue = true;
			break;
			
			case GREATER_THAN_EQUAL_TO:
				sql.append(" >= ");
				bAppendValue = true;
			break;

			case LESS_THAN:
				sql.append(" < ");
				bAppendValue = true;
			break;

			case LESS_THAN_EQUAL_TO:
				sql.append(" <= ");
				bAppendValue = true;
			break;

			case EQUAL_TO:
				sql.append(" = ");
				bAppendValue = true;
			break;

			case NOT_EQUAL_TO:
				sql.append(" <> ");
				bAppendValue = true;
			break;

			case IS_NULL:
				sql.append(" IS NULL ");
			break;

			case IS_NOT_NULL:
				sql.append(" IS NOT NULL ");
			break;

			case LIKE:
				sql.append(" LIKE ");
				bAppendValue = true;
			break;

			case IN:
				sql.append(" IN ");
				bAppendValue = true;
			break;

			case VERBATIM:
				bAppendValue = true;			// The value described by the columnValue will be verbatim SQL of the entire where statement (i.e. "column_10_descr_en > 3")
			break;

			case NOT_IN:
				sql.append(" NOT IN ");
				bAppendValue = true;
			break;

			// An unknown code, such as 0 when no operator was set, is treated as equality.
			default:
				sql.append(" = ");
				bAppendValue = true;
		}
		
		if(bAppendValue)
		{
			if(bFriendlyDBValue)
			{
				sql.append(DatabaseUtils.getDatabaseFriendlyValue(getColumnValue()));
			}
			else
			{
				// Raw append uses the value's toString. For a null value, StringBuffer appends
				// "null".
				sql.append(getColumnValue());
			}
		}
				
		return(sql.toString());
	}
	
	public void enableDatabaseFriendlyWrapper(boolean bEnabled)
	{
		bFriendlyDBValue = bEnabled;
	}
	
	public String getSQLJoin()
	{
		String sqlJoin = " AND ";	// Default
		
		if(getJoinType() == OR_JOIN_TYPE)
		{
			sqlJoin = " OR ";
		}
		
		return(sqlJoin);
	}
}
