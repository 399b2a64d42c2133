package com.common.lib.utils;

/**
 * Replacement for the outside utility library's preference helper (its "utils" copy): the same
 * preference file as com.common.lib.util.SharedPrefUtil.
 */
public class SharedPrefUtil extends com.common.lib.util.SharedPrefUtil {
}
