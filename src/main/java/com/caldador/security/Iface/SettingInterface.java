package com.caldador.security.Iface;

import android.widget.LinearLayout;

import com.caldador.security.entity.AppEntity.AppSetItem;

import java.util.List;

/**
 * A settings screen: its head, its content, the rows it lists and what each row does.
 */
public interface SettingInterface {
    void initHeadView();

    void initContentView();

    List<AppSetItem> getSetItem();

    void setItemAction(LinearLayout item, AppSetItem setItem);
}
