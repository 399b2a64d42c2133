/*
 * Notices screen with no content of its own: both base hooks do nothing.
 */
package org.norralor.notiaggregatelib.activity;

public class NoticesSdkResultActivity extends BaseNoticesActivity {

    @Override
    void prepareContent() {
    }

    @Override
    void initViews() {
    }
}
