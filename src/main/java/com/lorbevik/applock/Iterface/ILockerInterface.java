package com.lorbevik.applock.Iterface;

/**
 * Results of a lock screen.
 */
public interface ILockerInterface {
    void onErrorTooMore();

    void onDestroyView();

    void onJumpToMain();

    void onPwdCorrect();

    void onPwdError();
}
