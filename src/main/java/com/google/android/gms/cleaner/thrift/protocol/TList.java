package com.google.android.gms.cleaner.thrift.protocol;

/**
 * Helper class that encapsulates list metadata.
 */
public class TList {
    public TList() {
    }

    /**
     * t is the element type code and s the number of elements. Both default to 0.
     */
    public TList(byte t, int s) {
        this.type = t;
        this.size = s;
    }

    public byte type = 0;
    public int size = 0;
}
