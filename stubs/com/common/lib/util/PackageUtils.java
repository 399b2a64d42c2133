package com.common.lib.util;

/**
 * Replacement for the outside utility library's package helper under its other name (app icons).
 */
public class PackageUtils extends com.common.lib.utils.AppIconUtil {
}
