package org.norralor.notiaggregatelib.service;

import org.norralor.notiaggregatelib.util.HistorySort;

/**
 * The summary's icon order, which is the cache list's own order: newest first.
 */
class NoticeOrderComparator extends HistorySort {
}
