package com.lorbevik.applock.Iterface;

public interface IAdLoad {
    void onTimeOut();

    void onSuccess();

    void onFail(String message);
}
