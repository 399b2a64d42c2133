package com.caldador.security.Iface;

/**
 * Progress of a scan, 0 to 100.
 */
public interface IProcessChange {
    void onProcessChange(float percent);
}
