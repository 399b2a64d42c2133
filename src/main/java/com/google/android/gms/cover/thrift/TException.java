package com.google.android.gms.cover.thrift;

/**
 * Failure while reading or writing a struct; wraps the cause.
 */
public class TException extends Exception {
    public TException(Throwable cause) {
        super(cause);
    }
}
