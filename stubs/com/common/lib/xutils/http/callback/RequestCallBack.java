package com.common.lib.xutils.http.callback;

import com.common.lib.xutils.exception.HttpException;
import com.common.lib.xutils.http.ResponseInfo;

/**
 * Replacement for the xUtils-style library's download callback.
 */
public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
