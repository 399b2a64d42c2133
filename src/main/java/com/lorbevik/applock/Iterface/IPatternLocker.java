package com.lorbevik.applock.Iterface;

public interface IPatternLocker extends ILockerInterface {
    void onStart();
}
