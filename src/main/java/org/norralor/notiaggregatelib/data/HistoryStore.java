/*
 * Keeps an in-memory list of HistoryBean entries and removes entries either by package or by
 * package plus id.
 */
package org.norralor.notiaggregatelib.data;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {
    /**
     * Both remove methods change this same list object, so a list returned by getHistory sees
     * their changes.
     */
    private List<HistoryBean> history = new ArrayList<>();

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void removeByPackage(String packageName) {
        List<HistoryBean> list = getHistory();
        List<HistoryBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HistoryBean bean = list.get(i);
            // The match ignores case, so "Com.App" also removes "com.app". A bean whose packname
            // is null throws here.
            if (!bean.packname.equalsIgnoreCase(packageName))
                newList.add(bean);
        }
        // Clearing and refilling keeps the existing list instance instead of assigning newList.
        history.clear();
        history.addAll(newList);
    }

    public void removeByPackageAndId(int id, String packageName) {
        List<HistoryBean> list = getHistory();
        HistoryBean removedBean = null;
        // Only the first matching bean is removed; later duplicates with the same id and package
        // stay.
        for (int i = 0; i < list.size(); i++) {
            HistoryBean bean = list.get(i);
            if (bean.id == id && packageName.equals(bean.packname)) {
                removedBean = bean;
                break;
            }
        }
        if (removedBean != null)
            list.remove(removedBean);
    }
}
