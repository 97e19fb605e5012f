package com.calnono.pos.cloud.beans;

/**
 * One street of the local streetnamelkup table joined with its citystateziplkup row, filled by
 * SQLDatabaseHelper.populateBeans, which matches setters to column names.
 */
public class StreetNameCityStateZipBean extends CityStateLkupBean {

	private String streetName;

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}
}
