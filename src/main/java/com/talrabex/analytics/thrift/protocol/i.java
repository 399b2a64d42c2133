package com.talrabex.analytics.thrift.protocol;

/**
 * TStruct under its renamed name.
 */
public class i extends TStruct {
    public i(String name) {
        super(name);
    }
}
