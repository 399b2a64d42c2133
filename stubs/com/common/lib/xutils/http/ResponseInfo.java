package com.common.lib.xutils.http;

/**
 * Replacement for the xUtils-style library's response: the downloaded result.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
