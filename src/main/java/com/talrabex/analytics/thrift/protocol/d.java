package com.talrabex.analytics.thrift.protocol;

/**
 * TList under its renamed name; b is the element count.
 */
public class d extends TList {
    public final int b;

    public d(byte elemType, int size) {
        super(elemType, size);
        this.b = size;
    }
}
