package com.lorbevik.applock.Iterface;

public interface IInputingCallBack {
    void onInputting();
}
