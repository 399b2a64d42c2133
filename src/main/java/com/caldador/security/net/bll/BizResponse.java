package com.caldador.security.net.bll;

/**
 * Callback of a network request: the answer, or the error message.
 */
public interface BizResponse<T> {
    void onResponse(T result);

    void onError(String message);
}
