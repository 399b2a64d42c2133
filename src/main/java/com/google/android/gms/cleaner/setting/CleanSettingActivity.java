/*
 * Presents the auto-clean settings: a checkbox that switches automatic cleaning and a seek bar
 * that picks a memory threshold shown as a percent, both loaded from and saved straight to
 * CleanerSettings. onCreate inflates the layout, looks up the views, fills them from the stored
 * values, then attaches listeners and sets up the toolbar. Filling the views before attaching the
 * listeners means the initial setChecked and setProgress calls reach no listener, so opening the
 * screen writes nothing back.
 */
package com.google.android.gms.cleaner.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cleaner.CleanerResources;
import com.google.android.gms.cleaner.CleanerSettings;
import com.google.android.gms.cleaner.MemoryThreshold;

public class CleanSettingActivity extends AppCompatActivity {

    private Toolbar mToolBar;
    private LinearLayout mLayoutSwitchAutoClean;
    private CheckBox mSwitchAutoClean;
    private SeekBar mSeekBarMemoryThreshold;
    private TextView mTextMemoryThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CleanerResources.Layout.cleanersdk_activity_clean_setting);
        initView();
        initViewStatus();
        initViewListener();
        initActionBar();
    }

    /**
     * Must run first, because every later init step dereferences these fields.
     */
    private void initView(){
        mToolBar = (Toolbar) findViewById(CleanerResources.Id.cleanersdk_setting_toolbar);
        mLayoutSwitchAutoClean = (LinearLayout) findViewById(CleanerResources.Id.cleanersdk_ll_auto_select);
        mSwitchAutoClean = (CheckBox) findViewById(CleanerResources.Id.cleanersdk_auto_clean_switch);
        mSeekBarMemoryThreshold = (SeekBar)findViewById(CleanerResources.Id.cleanersdk_auto_clean_seekbar);
        mTextMemoryThreshold = (TextView) findViewById(CleanerResources.Id.cleanersdk_auto_clean_memory_value);
    }

    private void initViewStatus(){
        // The seek bar is enabled only while auto-clean is on, the same rule the checkbox listener
        // applies on each change.
        mSwitchAutoClean.setChecked(CleanerSettings.isAutoClean());
        mSeekBarMemoryThreshold.setEnabled(CleanerSettings.isAutoClean());
        int memoryThreshold=CleanerSettings.getMemoryThreshold();
        mSeekBarMemoryThreshold.setProgress(memoryThreshold);
        mTextMemoryThreshold.setText(getString(CleanerResources.Strings.cleanersdk_lbl_when_memory_more_than)+memoryThreshold+"%");
    }

    private void initViewListener(){
        // Clicking anywhere on the row toggles the checkbox, which fires the checked-change
        // listener below, so row and box save the setting the same way.
        mLayoutSwitchAutoClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchAutoClean.toggle();
            }
        });

        mSwitchAutoClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CleanerSettings.setAutoClean(isChecked);
                mSeekBarMemoryThreshold.setEnabled(isChecked);
            }
        });

        mSeekBarMemoryThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so changes made from code are saved too. Writing the
                // normalized value back re-enters this method whenever it differs from progress,
                // so the recursion ends only once normalize returns its input unchanged.
                int memoryThreshold = MemoryThreshold.normalize(progress);
                mSeekBarMemoryThreshold.setProgress(memoryThreshold);
                CleanerSettings.setMemoryThreshold(memoryThreshold);
                mTextMemoryThreshold.setText(getString(CleanerResources.Strings.cleanersdk_lbl_when_memory_more_than)+memoryThreshold+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initActionBar() {
        // When the theme already supplies an action bar the toolbar is hidden; otherwise it is
        // titled and installed as the action bar.
        if(getSupportActionBar() == null){
            this.mToolBar.setTitle(getString(CleanerResources.Strings.cleanersdk_lbl_auto_clean));
            setSupportActionBar(this.mToolBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }else{
            this.mToolBar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation (up) button closes this screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
