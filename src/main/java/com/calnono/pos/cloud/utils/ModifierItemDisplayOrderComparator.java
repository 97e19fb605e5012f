/*
 * Orders modifier items by ascending display order, with null items placed before non-null ones.
 * For example, the order [null, order 1, order 3] comes out sorted, and two items that both have
 * order 2 compare as equal.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.ModifierItemWSBean;

import java.util.Comparator;

public class ModifierItemDisplayOrderComparator implements Comparator<ModifierItemWSBean> {
  @Override
  public int compare(ModifierItemWSBean itemBean1, ModifierItemWSBean itemBean2) {
    if (itemBean1 == null && itemBean2 != null) {
      return -1;
    }

    if (itemBean1 != null && itemBean2 == null) {
      return 1;
    }

    if (itemBean1 == null && itemBean2 == null) {
      return 0;
    }

    if (itemBean1.getDisplayOrder() > itemBean2.getDisplayOrder()) {
      return 1;
    }

    if (itemBean1.getDisplayOrder() < itemBean2.getDisplayOrder()) {
      return -1;
    }

    return 0;
  }
}
