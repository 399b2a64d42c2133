package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldador.security.R;
import com.google.android.gms.cleaner.CleanerSettings;
import com.google.android.gms.cleaner.setting.CleanSettingActivity;
import com.google.android.gms.cover.CoverSettings;
import com.google.android.gms.cover.setting.CoverSettingActivity;
import com.google.android.gms.defender.DefenderSettings;
import com.google.android.gms.defender.setting.DefenderSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmsSettingsTest {

    @Test
    public void autoCleanScreenShowsAndSavesSwitchAndThreshold() {
        CleanerSettings.setAutoClean(false);
        CleanerSettings.setMemoryThreshold(40);
        Activity screen = Robolectric.buildActivity(CleanSettingActivity.class).setup().get();
        CheckBox toggle = screen.findViewById(R.id.cleanersdk_auto_clean_switch);
        SeekBar bar = screen.findViewById(R.id.cleanersdk_auto_clean_seekbar);
        TextView value = screen.findViewById(R.id.cleanersdk_auto_clean_memory_value);
        assertFalse(toggle.isChecked());
        assertFalse(bar.isEnabled());
        assertEquals(40, bar.getProgress());
        assertTrue(value.getText().toString().endsWith("40%"));

        screen.findViewById(R.id.cleanersdk_ll_auto_select).performClick();
        assertTrue(CleanerSettings.isAutoClean());
        assertTrue(bar.isEnabled());

        bar.setProgress(85);
        assertEquals(85, CleanerSettings.getMemoryThreshold());
        assertEquals(screen.getString(R.string.cleanersdk_lbl_when_memory_more_than) + "85%", value.getText().toString());
    }

    @Test
    public void coverScreenShowsAndSavesSwitch() {
        CoverSettings.setEnabled(false);
        Activity screen = Robolectric.buildActivity(CoverSettingActivity.class).setup().get();
        CheckBox toggle = screen.findViewById(R.id.coversdk_setting_item_toggle);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(CoverSettings.isEnabled());
        screen.findViewById(R.id.coversdk_layout_setting_title).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void powerLimitScreenExcludesOptionsAndSavesThreshold() {
        Activity screen = Robolectric.buildActivity(DefenderSettingActivity.class).setup().get();
        CheckBox limit = screen.findViewById(R.id.defendersdk_cb_power_limit_enable);
        CheckBox thresholdMode = screen.findViewById(R.id.defendersdk_cb_power_limit_threshold_enable);
        SeekBar bar = screen.findViewById(R.id.defendersdk_sb_power_limit_threshold);
        TextView hint = screen.findViewById(R.id.defendersdk_tv_power_limit_threshold);
        assertTrue(limit.isChecked());
        assertFalse(thresholdMode.isChecked());
        assertFalse(thresholdMode.isEnabled());
        assertFalse(bar.isEnabled());
        assertEquals(50, bar.getProgress());

        limit.performClick();
        assertFalse(DefenderSettings.isPowerLimitEnabled());
        assertTrue(thresholdMode.isChecked());
        assertTrue(DefenderSettings.isPowerLimitThresholdEnabled());
        assertTrue(bar.isEnabled());

        bar.setProgress(30);
        assertEquals(30, DefenderSettings.getPowerLimitThreshold());
        assertEquals(screen.getString(R.string.defendersdk_open_less_than, "30%"), hint.getText().toString());

        limit.performClick();
        assertFalse(thresholdMode.isChecked());
        assertFalse(DefenderSettings.isPowerLimitThresholdEnabled());
    }
}
