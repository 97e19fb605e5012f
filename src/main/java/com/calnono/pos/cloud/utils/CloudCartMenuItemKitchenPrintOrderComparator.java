/*
 * Orders cart menu items by ascending menu display order, placing nulls first and treating equal
 * orders as ties.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;

import java.util.Comparator;

public class CloudCartMenuItemKitchenPrintOrderComparator implements Comparator<CloudCartMenuItemWSBean> {
    @Override
    public int compare(CloudCartMenuItemWSBean o1, CloudCartMenuItemWSBean o2) {
        // The null checks come first so the getter calls below never run on a null item; two nulls
        // compare equal.
        if (o1 == null && o2 != null) {
            return -1;
        } else
        if (o1 != null && o2 == null) {
            return 1;
        } else
        if (o1 == null && o2 == null) {
            return 0;
        }

        if (o1.getMenuDisplayOrder() > o2.getMenuDisplayOrder()) {
            return 1;
        } else
        if (o1.getMenuDisplayOrder() < o2.getMenuDisplayOrder()) {
            return -1;
        }
        return 0;
    }
}
