package com.lorbevik.applock.activity;

import android.os.Bundle;
import android.view.View;

import com.lorbevik.applock.ResourceIds;

/**
 * Tells that the app lock now guards the chosen apps.
 */
public class LockSuccessActivity extends LockBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_success);
        findViewById(ResourceIds.ViewIds.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
