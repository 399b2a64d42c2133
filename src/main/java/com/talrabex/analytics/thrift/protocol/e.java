package com.talrabex.analytics.thrift.protocol;

/**
 * TMap under its renamed name; c is the entry count.
 */
public class e extends TMap {
    public final int c;

    public e(byte keyType, byte valueType, int size) {
        super(keyType, valueType, size);
        this.c = size;
    }
}
