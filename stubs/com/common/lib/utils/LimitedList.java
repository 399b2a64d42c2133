package com.common.lib.utils;

import java.util.ArrayList;

/**
 * Replacement for the outside utility library's bounded list: past its capacity the oldest item
 * goes.
 */
public class LimitedList<T> extends ArrayList<T> {
    private final int capacity;

    public LimitedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean add(T item) {
        if (size() >= capacity) {
            remove(0);
        }
        return super.add(item);
    }

    public synchronized T lastItem() {
        return isEmpty() ? null : get(size() - 1);
    }

    public synchronized T itemAt(int index) {
        return index >= 0 && index < size() ? get(index) : null;
    }
}
