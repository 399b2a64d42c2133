/*
 * Base for scan screens that remembers where it was opened from. The source is read from the
 * launching intent and again from any new intent, so finishGoback can return to MainActivity when
 * the screen came from a push.
 */
package com.caldador.security.activity;

import android.content.Intent;
import android.os.Bundle;

import com.caldador.security.constant.Constant;

public class BaseScanActivity extends ThemableActivity {

    /**
     * -1 means no source extra was given.
     */
    int sourceFromId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        handIntentSource(in);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handIntentSource(intent);
    }

    private void handIntentSource(Intent in) {
        if(in!=null) {
            sourceFromId = in.getIntExtra(Constant.ProcessKey.ProcessTypeSource,-1);
        }
    }

    protected void finishGoback()
    {
        if(sourceFromId==Constant.ProcessKey.ProcessTypeFromSource.frompush) {
            MainActivity.startMainActivity(BaseScanActivity.this);
        }
        finish();
    }
}
