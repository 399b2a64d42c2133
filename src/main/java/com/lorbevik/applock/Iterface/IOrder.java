package com.lorbevik.applock.Iterface;

/**
 * Something with a sort order; see AppLockComparator.
 */
public interface IOrder {
    Integer getOrder();
}
