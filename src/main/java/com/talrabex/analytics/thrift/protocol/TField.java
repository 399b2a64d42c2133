package com.talrabex.analytics.thrift.protocol;

/**
 * Field descriptor: name (the JSON key), wire type and field id.
 */
public class TField {
    private final String name;
    public final byte type;
    public final short id;

    public TField(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    /** The JSON key, as the struct gives it. */
    public String getName() {
        return name;
    }
}
