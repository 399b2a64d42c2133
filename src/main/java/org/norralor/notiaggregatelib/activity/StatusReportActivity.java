/*
 * Sets no layout; on creation it reports two analytics events through
 * AnalysisUtil.sendEventOncePerDay: the result of NLPUtil.checkPermission and the interception
 * switch from AppPrefs, each as the string "true" or "false".
 */
package org.norralor.notiaggregatelib.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.NLPUtil;

public class StatusReportActivity extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Empty view
        super.onCreate(savedInstanceState);

        AnalysisUtil.sendEventOncePerDay(this, "NotiCleanSystemStatus",
                String.valueOf(NLPUtil.checkPermission(this)), null);
        AnalysisUtil.sendEventOncePerDay(this, "NotiCleanSettingSwitchStatus",
                String.valueOf(AppPrefs.isInterceptionFunction(this)), null);


    }
}
