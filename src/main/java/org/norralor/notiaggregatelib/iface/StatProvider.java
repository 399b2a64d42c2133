package org.norralor.notiaggregatelib.iface;

/**
 * The host app's analytics, handed in through NotiAggregate.initAnalysis.
 */
public interface StatProvider {
    void sendEvent(String action, String label, Long value);
}
