package com.google.android.gms.defender.thrift.protocol;

/**
 * Helper class that encapsulates list metadata: element type code and element count.
 */
public class TList {
    public final byte type;
    public final int size;

    public TList(byte t, int s) {
        this.type = t;
        this.size = s;
    }
}
