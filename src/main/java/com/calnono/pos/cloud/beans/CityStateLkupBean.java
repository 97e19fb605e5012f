package com.calnono.pos.cloud.beans;

/**
 * One row of the local citystateziplkup table (zip code, city, state and the "City, ST" text),
 * filled by SQLDatabaseHelper.populateBeans, which matches setters to column names.
 */
public class CityStateLkupBean {

	private long zipCode;
	private String city;
	private String state;
	private String displayValue;

	public long getZipCode() {
		return zipCode;
	}

	public void setZipCode(long zipCode) {
		this.zipCode = zipCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
}
