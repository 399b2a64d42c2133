package com.google.android.gms.cleaner.thrift.protocol;

/**
 * Helper class that encapsulates map metadata.
 */
public class TMap {
    public final byte keyType;
    public final byte valueType;
    public final int size;

    public TMap(byte k, byte v, int s) {
        this.keyType = k;
        this.valueType = v;
        this.size = s;
    }
}
