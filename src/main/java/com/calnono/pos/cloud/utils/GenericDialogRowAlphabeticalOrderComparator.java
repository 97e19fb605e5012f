/*
 * Orders dialog rows by display text, placing a null row before any non-null row and breaking
 * case-insensitive ties by case-sensitive order.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.util.Comparator;

public class GenericDialogRowAlphabeticalOrderComparator implements Comparator<GenericDialogRowInterface>
{
    @Override
    public int compare(GenericDialogRowInterface o1, GenericDialogRowInterface o2)
    {
        if (null == o1 && null != o2)
            return -1;
        else if (null != o1 && null == o2)
            return 1;
        else if (null == o1 && null == o2)
            return 0;
        else
        {
            int compareVal = String.CASE_INSENSITIVE_ORDER.compare(o1.getDisplayValue(), o2.getDisplayValue());

            // When the texts are equal ignoring case, char order decides: "Apple" vs "apple"
            // compares 'A' (65) with 'a' (97), so "Apple" sorts first.
            if (0 == compareVal)
                compareVal = o1.getDisplayValue().compareTo(o2.getDisplayValue());

            return compareVal;
        }
    }
}
