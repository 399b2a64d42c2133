package com.lorbevik.applock.exception;

public class AppLockerException extends Exception {
    public AppLockerException(String message) {
        super(message);
    }
}
