/*
 * Settings screen with a single toggle that turns FastCharge's user switch on or off. It fills the
 * BaseSettingActivity hooks: getSetItem returns the one toggle item, and setItemAction binds that
 * item's switch to FastCharge's stored state.
 */
package com.caldador.security.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.gms.fc.sdk.FastCharge;
import com.caldador.security.R;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.AppEntity.AppSetItem;

import java.util.ArrayList;
import java.util.List;

public class BatteryInfoSettingActvity extends BaseSettingActivity {

    /* (non-Javadoc)
     * @see com.caldador.security.activity.BaseSettingActivity#getSettingName()
     */
    @Override
    public String getSettingName() {
        return getResources().getString(R.string.navigation_battery_info);
    }

    /* (non-Javadoc)
     * @see com.caldador.security.activity.BaseSettingActivity#initContentView()
     */
    @Override
    public void initContentView() {

    }

    /* (non-Javadoc)
     * @see com.caldador.security.activity.BaseSettingActivity#getSetItem()
     */
    @Override
    public List<AppSetItem> getSetItem() {
        List<AppSetItem> contents = new ArrayList<AppSetItem>();
        // The title string id given here is the key that setItemAction switches on to find this
        // row.
        contents.add(AppEntity.AppSetItem.formatItem(-1,
                AppEntity.AppSetItemType.TOGGLE,
                AppEntity.GapType.NONE, R.string.navigation_battery_info, -1,
                "", false));
        return contents;
    }

    /* (non-Javadoc)
     * @see com.caldador.security.activity.BaseSettingActivity#setItemAction(android.widget.LinearLayout, com.caldador.security.entity.AppEntity.AppSetItem)
     */
    @Override
    public void setItemAction(LinearLayout item, AppSetItem setItem) {
        // Expects the item view to hold a SwitchCompat with id cb_action.
        SwitchCompat switchCompat = (SwitchCompat) item.findViewById(R.id.cb_action);
        switch (setItem.mTitleId) {
            case R.string.navigation_battery_info:
                // The stored state is applied before the listener is attached, so this first
                // setChecked does not write the state back.
                switchCompat.setChecked(FastCharge.isUserSwitchEnable(this));
                switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Every user toggle writes the new state at once through FastCharge.
                        FastCharge.setUserSwitchEnable(BatteryInfoSettingActvity.this,isChecked);
                    }
                });

                break;

            // Items with any other title get no action.
            default:
                break;
        }

    }

}
