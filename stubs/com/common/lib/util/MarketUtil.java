package com.common.lib.util;

/**
 * Replacement for the outside utility library's app-store helper under its other name.
 */
public class MarketUtil extends com.common.lib.utils.MarketUtils {
}
