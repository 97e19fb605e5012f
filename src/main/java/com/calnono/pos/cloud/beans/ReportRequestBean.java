package com.calnono.pos.cloud.beans;

import java.io.Serializable;

/**
 * A report request chosen in the report dialog and passed to the report viewer: the station's
 * credentials and store, the report code, the date range (epoch milliseconds) and the sort.
 */
public class ReportRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private int businessID;
	private int storeFrontCD;
	private int reportCD;
	private long beginDate;
	private long endDate;
	private String ascDesc;
	private String orderBy;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getBusinessID() {
		return businessID;
	}

	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}

	public int getStoreFrontCD() {
		return storeFrontCD;
	}

	public void setStoreFrontCD(int storeFrontCD) {
		this.storeFrontCD = storeFrontCD;
	}

	public int getReportCD() {
		return reportCD;
	}

	public void setReportCD(int reportCD) {
		this.reportCD = reportCD;
	}

	public long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setAscDesc(String ascDesc) {
		this.ascDesc = ascDesc;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}
