package com.lorbevik.applock.constant;

public class Constant {
    /**
     * True while a page of the app lock is opened from its home; cleared when it returns.
     */
    public static boolean innerPageOpened = false;

    /**
     * Where a password or question is set from. Stored by ordinal: keep the order.
     */
    public enum SET_PWD_FROM {
        FROME_NORAML, FROM_OUT_RESET
    }

    /**
     * Stored by ordinal: PIN must stay 0, the default lock type.
     */
    public enum LOCK_TYPE {
        PIN, PATTERN
    }
}
