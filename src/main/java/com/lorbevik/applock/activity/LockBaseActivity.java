package com.lorbevik.applock.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.mgr.ActivityStack;

/**
 * Base of the app lock screens. Reads the source extra, keeps the screen in ActivityStack and,
 * when isHaveToolbar(), puts a title bar with a back button (rl_back) above the content. The back
 * button goes to the screen's own onClick when it is a View.OnClickListener, else finishes.
 */
public class LockBaseActivity extends AppCompatActivity {

    protected int sourceFromId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            sourceFromId = getIntent().getIntExtra("ProcessTypeSource", -1);
        }
        ActivityStack.getInstance().push(this);
    }

    protected boolean isHaveToolbar() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isHaveToolbar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getLayoutInflater().inflate(ResourceIds.LayoutIds.locker_toolbar, root, false));
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        ((TextView) findViewById(ResourceIds.ViewIds.tv_toolbar_title)).setText(getTitle());
        findViewById(ResourceIds.ViewIds.rl_back).setOnClickListener(this instanceof View.OnClickListener
                ? (View.OnClickListener) this : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
