package com.lorbevik.applock.Iterface;

public interface IPinLocker extends ILockerInterface {
    void onInputting();
}
