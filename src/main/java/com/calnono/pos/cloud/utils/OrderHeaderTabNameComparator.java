/*
 * Sorts order headers by table name, with null names first. Headers with equal names are ordered
 * by ascending transCode.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;

import java.util.Comparator;

public class OrderHeaderTabNameComparator implements Comparator<CloudOrderHeaderWSBean>{

	@Override
	public int compare(CloudOrderHeaderWSBean lhs, CloudOrderHeaderWSBean rhs) {
		String lt = lhs.getTableName();
		String rt = rhs.getTableName();

		if(lt == null && rt != null) {
			return -1;
		} else if(lt != null && rt == null) {
			return 1;
		} else if(lt == null && rt == null) {
			return 0;
		} else if(lhs.getTableName().compareTo(rhs.getTableName()) == 0){
			int rc = 0;
			// For the same name, the lower transCode comes first; two null names compare equal
			// without this tie-break.
			rc = lhs.getTransCode() > rhs.getTransCode() ? 1 : (lhs.getTransCode() < rhs.getTransCode() ? -1 : 0);
			return rc; 
		} else {
			return lhs.getTableName().compareTo(rhs.getTableName()); 
		}
	}	
}
