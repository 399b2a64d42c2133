package com.common.lib.util;

/**
 * Replacement for the outside utility library's file helpers (its "util" copy).
 */
public class FileUtils extends com.common.lib.utils.FileUtils {
}
