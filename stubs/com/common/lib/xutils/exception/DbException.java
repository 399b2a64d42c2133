package com.common.lib.xutils.exception;

/**
 * Replacement for the xUtils-style library's download-record error.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }
}
