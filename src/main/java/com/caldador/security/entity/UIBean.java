package com.caldador.security.entity;

/**
 * Models of the home screen's side menu.
 */
public class UIBean {

    public enum NavigateItemType {
        Booster, Batter, PhoneBooster, CPUCOOL, SdScan, Setting, FeedBack, Share, Update
    }

    /** One menu row: its title and icon, a divider after it, a "new" mark. */
    public static class NavigateItem {
        public final NavigateItemType type;
        public final int titleId;
        public final int iconId;
        public final boolean divider;
        public final boolean hasNew;

        public NavigateItem(NavigateItemType type, int titleId, int iconId) {
            this(type, titleId, iconId, false);
        }

        public NavigateItem(NavigateItemType type, int titleId, int iconId, boolean divider) {
            this(type, titleId, iconId, divider, false);
        }

        public NavigateItem(NavigateItemType type, boolean hasNew, int titleId, int iconId) {
            this(type, titleId, iconId, false, hasNew);
        }

        private NavigateItem(NavigateItemType type, int titleId, int iconId, boolean divider, boolean hasNew) {
            this.type = type;
            this.titleId = titleId;
            this.iconId = iconId;
            this.divider = divider;
            this.hasNew = hasNew;
        }

        public NavigateItemType getItemId() {
            return type;
        }
    }
}
