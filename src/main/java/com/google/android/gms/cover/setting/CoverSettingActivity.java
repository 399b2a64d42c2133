/*
 * Shows a screen with one checkbox that mirrors and edits the on/off value held by CoverSettings.
 * onCreate inflates the layout and wires the views once. onResume re-reads the value so a change
 * made elsewhere shows when the screen comes back. Tapping the title area closes the screen.
 */
package com.google.android.gms.cover.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.cover.CoverSettings;
import com.google.android.gms.cover.R;

public class CoverSettingActivity extends Activity {

    private CheckBox toggleBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coversdk_activity_cover_setting);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is attached by now, but its guard skips the write when the box already
        // matches the setting.
        toggleBox.setChecked(CoverSettings.isEnabled());
    }

    private void initViews() {
        toggleBox = (CheckBox) findViewById(R.id.coversdk_setting_item_toggle);
        // Clearing any listener first keeps this initial setChecked from being written back to
        // CoverSettings.
        toggleBox.setOnCheckedChangeListener(null);
        toggleBox.setChecked(CoverSettings.isEnabled());
        toggleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes only on a real change, so syncing the box from the stored value does not
                // call setEnabled.
                if (isChecked != CoverSettings.isEnabled()) {
                    CoverSettings.setEnabled(isChecked);
                }
            }
        });

        findViewById(R.id.coversdk_layout_setting_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
