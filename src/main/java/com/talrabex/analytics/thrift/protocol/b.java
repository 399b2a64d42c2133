package com.talrabex.analytics.thrift.protocol;

/**
 * TField under its renamed name.
 */
public class b extends TField {
    public b(String name, byte type, short id) {
        super(name, type, id);
    }
}
