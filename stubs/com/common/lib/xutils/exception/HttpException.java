package com.common.lib.xutils.exception;

/**
 * Replacement for the xUtils-style library's download error.
 */
public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
