package com.common.lib.util;

/**
 * Replacement for the outside utility library's package helper (app icons).
 */
public class PackageUtil extends com.common.lib.utils.AppIconUtil {
}
