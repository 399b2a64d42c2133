package com.caldador.security.Iface;

/**
 * The answer of a grant dialog: go ahead, or leave.
 */
public interface IDialogCallBack {
    void onPostive();

    void onNegePostive();
}
