/*
 * Notification settings screen with five toggle rows: suspicious, records, clean, memory and
 * battery. Each row is tied to a flag in ScanManager. getSetItem defines the rows in that order.
 * For each row, setItemAction finds the row by its title string id, sets the switch from the
 * stored flag, and writes the flag back on every change.
 */
package com.caldador.security.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends BaseSettingActivity {
  /**
   * One ScanManager instance is read and written by every switch listener.
   */
  private ScanManager mScanManger = ScanManager.getInstance();


  @Override public String getSettingName() {
    return getResources().getString(R.string.setting_notification);
  }

  /**
   * No content is added beyond the rows from getSetItem.
   */
  @Override public void initContentView() {

  }

  @Override public List<AppEntity.AppSetItem> getSetItem() {

    List<AppEntity.AppSetItem> appSetItems = new ArrayList<>();
    // Each row uses -1, the TOGGLE type, no gap, a title and message string id, an empty string
    // and a boolean. The boolean is true for the first four rows and false for battery.
    AppEntity.AppSetItem
        item =
        AppEntity.AppSetItem.formatItem(-1, AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE, R.string.notification_open_suspicious,
            R.string.notification_open_suspicious_message, "", true);
    appSetItems.add(item);
    item =
        AppEntity.AppSetItem.formatItem(-1, AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE, R.string.notification_open_records,
            R.string.notification_open_records_message, "", true);
    appSetItems.add(item);
    item =
        AppEntity.AppSetItem.formatItem(-1, AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE, R.string.notification_open_clean,
            R.string.notification_open_clean_message, "", true);
    appSetItems.add(item);
    item =
        AppEntity.AppSetItem.formatItem(-1, AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE, R.string.notification_open_memory,
            R.string.notification_open_memory_message, "", true);
    appSetItems.add(item);
    item =
        AppEntity.AppSetItem.formatItem(-1, AppEntity.AppSetItemType.TOGGLE, AppEntity.GapType.NONE, R.string.notification_open_battery,
            R.string.notification_open_battery_message, "", false);
    appSetItems.add(item);

    return appSetItems;
  }

  @Override public void setItemAction(LinearLayout linearLayout, AppEntity.AppSetItem appSetItem) {
    SwitchCompat admin = (SwitchCompat) linearLayout.findViewById(R.id.cb_action);
    // Rows are matched by title id; a title with no case leaves its switch unset and with no
    // listener.
    switch (appSetItem.mTitleId) {
      case R.string.notification_open_battery:
        // The stored state is set before the listener is attached, so loading it does not write it
        // back.
        admin.setChecked(mScanManger.isBatteryNotifyEnabled());
        admin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mScanManger.setBatteryNotifyEnabled(isChecked);
          }
        });
        break;
      case R.string.notification_open_clean:
        // Same pattern as battery: load the clean flag, then save each change.
        admin.setChecked(mScanManger.isCleanNotifyEnabled());
        admin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mScanManger.setCleanNotifyEnabled(isChecked);
          }
        });
        break;
      case R.string.notification_open_memory:
        // Same pattern for the memory flag.
        admin.setChecked(mScanManger.isMemoryNotifyEnabled());
        admin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mScanManger.setMemoryNotifyEnabled(isChecked);
          }
        });
        break;
      case R.string.notification_open_records:
        // Same pattern for the records flag.
        admin.setChecked(mScanManger.isRecordsNotifyEnabled());
        admin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mScanManger.setRecordsNotifyEnabled(isChecked);
          }
        });
        break;
      case R.string.notification_open_suspicious:
        // Same pattern for the suspicious flag.
        admin.setChecked(mScanManger.isSuspiciousNotifyEnabled());
        admin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mScanManger.setSuspiciousNotifyEnabled(isChecked);
          }
        });
        break;
      default:
        break;
    }
  }
}
