/*
 * Static holder for a single HistoryStore, so every caller of getBeanHandler and
 * getHistoryBeanList in the process shares one in-memory history.
 */
package org.norralor.notiaggregatelib.util;

import java.util.List;

import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.data.HistoryStore;

public class CacheManager {

    public static String label = null;

    private static HistoryStore beanHandler = new HistoryStore();

    public static List<HistoryBean> getHistoryBeanList() {
        return getBeanHandler().getHistory();
    }



    public static HistoryStore getBeanHandler() {
        return beanHandler;
    }

}
