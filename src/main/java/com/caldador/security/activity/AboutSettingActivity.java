/*
 * Shows the about screen: the installed version name, a dot when UpgradeChecker reports a newer
 * build, and entries for terms and privacy. onCreate sets the layout first, then the toolbar, then
 * the views, because both steps look their views up in that layout. All clicks go to onClick. The
 * terms and privacy entries open TermsAndPrivacyActivity with a bundled asset page and a title.
 * The version row either opens the app store or shows a toast.
 */
package com.caldador.security.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.utils.MarketUtils;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.upgrade.UpgradeChecker;

public class AboutSettingActivity extends ThemableActivity implements View.OnClickListener{

    private TextView mTerms,mPolicy;
    private RelativeLayout mVersion;
    private TextView mVersionCode;
    private ImageView mTips;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_setting);
        initToolbar();
        initView();
    }

    private void initToolbar(){
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_setting);
        this.setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so this
        // line must stay after it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
    }

    private void initView(){
        mTerms = (TextView) findViewById(R.id.tv_terms);
        mPolicy = (TextView) findViewById(R.id.tv_policy);
        mVersion = (RelativeLayout) findViewById(R.id.layout_item);
        mVersionCode = (TextView) findViewById(R.id.content_detail);
        mTips = (ImageView) findViewById(R.id.iv_tips);
        try {
            // Flag 0 asks for no extra package details. If the lookup throws, the stack trace is
            // printed and the text keeps whatever the layout set.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mVersionCode.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dot shows only while an update is known. GONE also frees the dot's layout space.
        if (UpgradeChecker.getInstance(this).hasUpdate()){
            mTips.setVisibility(View.VISIBLE);
        }else {
            mTips.setVisibility(View.GONE);
        }
        mTerms.setOnClickListener(this);
        mPolicy.setOnClickListener(this);
        mVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.tv_terms:
                intent = new Intent(this,TermsAndPrivacyActivity.class);
                // Both entries open the same activity and differ only in the asset page and the
                // title passed as extras.
                intent.putExtra("url","file:///android_asset/terms.html");
                intent.putExtra("title",getResources().getString(R.string.about_terms));
                startActivity(intent);
                break;
            case R.id.tv_policy:
                intent = new Intent(this,TermsAndPrivacyActivity.class);
                intent.putExtra("url","file:///android_asset/privacy.html");
                intent.putExtra("title",getResources().getString(R.string.about_privacy));
                startActivity(intent);
                break;
            case R.id.layout_item:
                // The update state is asked for again at click time rather than taken from the
                // dot. The store page opened is the one for this app's own package.
                if (UpgradeChecker.getInstance(this).hasUpdate()){
                    MarketUtils.openAppStore(AboutSettingActivity.this, MyApp.getInstance().getPackageName());
                }else{
                    Toast toast = Toast.makeText(this, this.getResources().getString(R.string.upgrade_no_update), Toast.LENGTH_LONG);
                    // Places the toast at the bottom, lifted 30 pixels.
                    toast.setGravity(Gravity.BOTTOM, 0, 30);
                    toast.show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the back arrow set in initToolbar, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
