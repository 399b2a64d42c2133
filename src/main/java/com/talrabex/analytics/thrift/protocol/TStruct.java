package com.talrabex.analytics.thrift.protocol;

/**
 * Struct descriptor passed to writeStructBegin.
 */
public class TStruct {
    private final String name;

    public TStruct(String name) {
        this.name = name;
    }
}
