package com.common.lib.log;

/**
 * Replacement for the outside utility library's logger (its "log" copy).
 */
public class LogUtils extends com.common.lib.utils.LogUtils {
}
