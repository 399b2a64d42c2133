package com.talrabex.analytics.thrift.protocol;

/**
 * List header: element type and element count.
 */
public class TList {
    public final byte elemType;
    public final int size;

    public TList(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}
