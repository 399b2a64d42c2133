package com.caldador.security.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.caldador.security.R;

/**
 * Base of the screens that set their own Toolbar. A screen that has one shows it with an up
 * arrow, unless the toolbar holds its own back button (rl_back), and gets onThemeSettings once its
 * content is created.
 */
public abstract class ThemableActivity extends BaseActivity {

    protected boolean isHaveToolbar() {
        return false;
    }

    protected void onThemeSettings() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onThemeSettings();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (isHaveToolbar() && actionBar != null && toolbar.findViewById(R.id.rl_back) == null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
