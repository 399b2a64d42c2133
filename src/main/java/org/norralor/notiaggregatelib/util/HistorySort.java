package org.norralor.notiaggregatelib.util;

import java.util.Comparator;

import org.norralor.notiaggregatelib.data.HistoryBean;

/**
 * Newest post first.
 */
public class HistorySort implements Comparator<HistoryBean> {
    @Override
    public int compare(HistoryBean left, HistoryBean right) {
        return Long.compare(right.postTime, left.postTime);
    }
}
