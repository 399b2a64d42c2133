package com.google.android.gms.cleaner.thrift.protocol;

/**
 * Helper class that encapsulates struct metadata.
 */
public class TStruct {
    public final String name;

    public TStruct(String n) {
        this.name = n;
    }
}
