package com.lorbevik.applock.util;

import com.lorbevik.applock.Iterface.IOrder;

import java.util.Comparator;

/**
 * Orders by getOrder(): recommended apps carry their list position, the others 9999 plus the
 * first letter of their label. ascending false reverses the order.
 */
public class AppLockComparator implements Comparator<IOrder> {
    private final boolean ascending;

    public AppLockComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(IOrder a, IOrder b) {
        int result = a.getOrder().compareTo(b.getOrder());
        return ascending ? result : -result;
    }
}
