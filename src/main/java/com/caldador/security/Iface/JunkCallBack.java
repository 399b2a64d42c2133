package com.caldador.security.Iface;

/**
 * Result of ScanManager.scanJunk: the junk found, in bytes.
 */
public interface JunkCallBack {
    void onFindJunk(long bytes);
}
