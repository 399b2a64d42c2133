/*
 * Abstract base for the notices screens: it sets a shared layout holding a toolbar and two
 * containers, tints the status bar, then hands over to its subclasses. onCreate calls
 * prepareContent before the container fields are bound and initViews after, so only initViews can
 * rely on centerContainer and toolbarRightContainer. The launching intent's source id is read on
 * create and again on each new intent.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.norralor.notiaggregatelib.ProcessTypeKeys;
import org.norralor.notiaggregatelib.R;

public abstract class BaseNoticesActivity extends StatusReportActivity{

    protected RelativeLayout centerContainer;
    protected RelativeLayout toolbarRightContainer;
    /**
     * Source id from the last intent read: 0 until an intent is read, and -1 when the intent lacks
     * the extra.
     */
    int sourceId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_layout);
        // The check is strictly greater than KITKAT, so tinting starts at the next API level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.status_bar_theme_bg));
        }
        prepareContent();
        bindViews();
        initViews();
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
    }
    private void readIntent(Intent intent){
        if(intent != null){
            // A null intent leaves the previous sourceId unchanged.
            sourceId = intent.getIntExtra(ProcessTypeKeys.processTypeSourceKey,-1);
        }
    }
    abstract void prepareContent();

    private void bindViews() {
        centerContainer = (RelativeLayout) findViewById(R.id.base_center_container);
        toolbarRightContainer = (RelativeLayout) findViewById(R.id.toolbar_right_side_container);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.base_top_contaier);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon finishes the activity.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    abstract void initViews();
}
