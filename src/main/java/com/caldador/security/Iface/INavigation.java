package com.caldador.security.Iface;

import com.caldador.security.entity.UIBean.NavigateItemType;

/**
 * Host of the side menu: told which row was tapped.
 */
public interface INavigation {
    void onclick(NavigateItemType itemId);
}
