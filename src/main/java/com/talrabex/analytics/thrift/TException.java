package com.talrabex.analytics.thrift;

/**
 * Failure while reading or writing a struct; wraps the stream or JSON error that caused it.
 */
public class TException extends Exception {
    public TException(Throwable cause) {
        super(cause);
    }
}
