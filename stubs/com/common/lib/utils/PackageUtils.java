package com.common.lib.utils;

/**
 * Replacement for the outside utility library's package helper: an installed app's icon.
 */
public class PackageUtils extends AppIconUtil {
}
