/*
 * Minimal logging contract implemented by the loggers CoverLog.getLogger returns.
 */
package com.google.android.gms.cover.logging;

public interface Logger {

    boolean isDebugEnabled();

    void debug(String message);

    void warn(String message);

    void warnWithException(String message, Throwable tr);
}
