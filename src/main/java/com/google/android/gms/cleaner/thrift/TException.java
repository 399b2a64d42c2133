package com.google.android.gms.cleaner.thrift;

/**
 * Failure while reading or writing a struct; wraps the cause.
 */
public class TException extends Exception {
    public TException(Throwable cause) {
        super(cause);
    }
}
