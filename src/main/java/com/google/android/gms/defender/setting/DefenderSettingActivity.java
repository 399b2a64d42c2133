/*
 * Shows and edits the defender power-limit settings: one checkbox turns the power limit on, and a
 * second checkbox and a seek bar set a percentage threshold. The threshold controls can only be
 * used while the power limit is off. onCreate sets up the toolbar, looks up the views, then
 * initStatus copies the stored DefenderSettings values into the views before attaching listeners,
 * so the first setChecked and setProgress calls write nothing back. After that, each listener
 * writes its change straight to DefenderSettings and updates which dependent controls are enabled.
 */
package com.google.android.gms.defender.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.defender.DefenderResources;
import com.google.android.gms.defender.DefenderSettings;
import com.google.android.gms.defender.PowerLimitCalculator;

public class DefenderSettingActivity extends AppCompatActivity
{
    private CheckBox mCbPowerLimitEnable;
    private CheckBox mCbPowerLimitThresholdEnable;
    private TextView mTvPowerLimitThresholdHint;
    private SeekBar mSbPowerLimitThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(DefenderResources.layout.defendersdk_activity_defender_setting);
        initToolbar();
        initView();
        initStatus();
    }

    private void initView()
    {
        mCbPowerLimitEnable = (CheckBox) findViewById(DefenderResources.id.defendersdk_cb_power_limit_enable);
        mCbPowerLimitThresholdEnable = (CheckBox) findViewById(DefenderResources.id.defendersdk_cb_power_limit_threshold_enable);
        mTvPowerLimitThresholdHint = (TextView) findViewById(DefenderResources.id.defendersdk_tv_power_limit_threshold);
        mSbPowerLimitThreshold = (SeekBar) findViewById(DefenderResources.id.defendersdk_sb_power_limit_threshold);
    }

    private void initStatus()
    {
        boolean powerLimitEnable = DefenderSettings.isPowerLimitEnabled();
        mCbPowerLimitEnable.setChecked(powerLimitEnable);
        // The threshold box starts checked only when the power limit is off and the stored
        // threshold flag is on, so with the power limit on it starts unchecked even if that flag
        // is true.
        boolean powerLimitThresholdEnable = !powerLimitEnable && DefenderSettings.isPowerLimitThresholdEnabled();
        mCbPowerLimitThresholdEnable.setChecked(powerLimitThresholdEnable);

        int powerLimitThreshold = DefenderSettings.getPowerLimitThreshold();
        // The format argument is the number followed by a percent sign, so a stored threshold of
        // 30 is shown as 30%.
        mTvPowerLimitThresholdHint.setText(getString(DefenderResources.string.defendersdk_open_less_than, powerLimitThreshold + "%"));
        mSbPowerLimitThreshold.setProgress(powerLimitThreshold);

        // The threshold controls are usable only while the power-limit box is unchecked.
        powerLimitThresholdEnable = !mCbPowerLimitEnable.isChecked();
        setPowerLimitThresholdEnable(powerLimitThresholdEnable);

        mCbPowerLimitEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                DefenderSettings.setPowerLimitEnabled(isChecked);
                // When this changes the threshold box's state, the threshold box's own listener
                // also fires and stores the flag and sets the seek bar. The next two lines then
                // store and apply the same values, so turning the power limit on always leaves the
                // threshold off and its controls disabled.
                mCbPowerLimitThresholdEnable.setChecked(!isChecked);
                DefenderSettings.setPowerLimitThresholdEnabled(!isChecked);
                setPowerLimitThresholdEnable(!isChecked);
            }
        });

        mCbPowerLimitThresholdEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                DefenderSettings.setPowerLimitThresholdEnabled(isChecked);
                setSeekBarEnabled(mSbPowerLimitThreshold, isChecked);
            }
        });

        mSbPowerLimitThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress is converted through PowerLimitCalculator before it is stored and
                // shown. fromUser is ignored, so any progress change after the listener is
                // attached is saved.
                int threshold = PowerLimitCalculator.progressToThreshold(progress);
                DefenderSettings.setPowerLimitThreshold(threshold);
                String thresholdString = threshold + "%";
                mTvPowerLimitThresholdHint.setText(getString(DefenderResources.string.defendersdk_open_less_than, thresholdString));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Enables or disables the threshold checkbox and the seek bar together, whether or not the
     * checkbox is checked.
     */
    public void setPowerLimitThresholdEnable(boolean enable)
    {
        mCbPowerLimitThresholdEnable.setEnabled(enable);
        mCbPowerLimitThresholdEnable.setClickable(enable);
        setSeekBarEnabled(mSbPowerLimitThreshold, enable);
    }

    /**
     * The thumb drawable is swapped along with the enabled flag so the seek bar's look matches its
     * state.
     */
    public void setSeekBarEnabled(SeekBar seekBar, boolean enabled)
    {
        seekBar.setEnabled(enabled);
        if (enabled)
        {
            seekBar.setThumb(getResources().getDrawable(DefenderResources.drawable.defendersdk_ic_seekbar_thumb_enabled));
        } else
        {
            seekBar.setThumb(getResources().getDrawable(DefenderResources.drawable.defendersdk_ic_seekbar_thumb_disabled));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in initToolbar arrives as android.R.id.home; the activity finishes,
        // and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar()
    {
        // The layout's toolbar is only used when the theme provides no action bar.
        if (getSupportActionBar() == null)
        {
            setSupportActionBar((Toolbar) findViewById(DefenderResources.id.defendersdk_toolbar));
        } else
        {
            findViewById(DefenderResources.id.defendersdk_toolbar).setVisibility(View.GONE);
        }
        // Either branch leaves an action bar in place, so the up arrow is enabled without a check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
