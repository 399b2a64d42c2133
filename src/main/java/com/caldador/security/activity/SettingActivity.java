package com.caldador.security.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity.AppSetItem;
import com.caldador.security.entity.AppEntity.AppSetItemType;
import com.caldador.security.entity.AppEntity.GapType;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings list of the side menu's "Setting": one row each for the notification, privacy,
 * language and about screens.
 */
public class SettingActivity extends BaseSettingActivity {

    @Override
    public String getSettingName() {
        return getResources().getString(R.string.menu_text_setting);
    }

    @Override
    public void initContentView() {
    }

    @Override
    public List<AppSetItem> getSetItem() {
        List<AppSetItem> items = new ArrayList<AppSetItem>();
        items.add(AppSetItem.formatItem(-1, AppSetItemType.MORE, GapType.NONE, R.string.setting_notification, -1, "", true));
        items.add(AppSetItem.formatItem(-1, AppSetItemType.MORE, GapType.NONE, R.string.setting_privacy, -1, "", true));
        items.add(AppSetItem.formatItem(-1, AppSetItemType.MORE, GapType.NONE, R.string.setting_language, -1, "", true));
        items.add(AppSetItem.formatItem(-1, AppSetItemType.MORE, GapType.NONE, R.string.about_setting, -1, "", false));
        return items;
    }

    @Override
    public void setItemAction(LinearLayout item, AppSetItem setItem) {
        final Class<?> screen;
        switch (setItem.mTitleId) {
            case R.string.setting_notification:
                screen = NotificationSettingActivity.class;
                break;
            case R.string.setting_privacy:
                screen = PrivacySettingActivity.class;
                break;
            case R.string.setting_language:
                screen = LanguageSettingActivity.class;
                break;
            default:
                screen = AboutSettingActivity.class;
                break;
        }
        item.findViewById(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, screen));
            }
        });
    }
}
