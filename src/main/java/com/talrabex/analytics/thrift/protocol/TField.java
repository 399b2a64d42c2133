package com.talrabex.analytics.thrift.protocol;

/**
 * Field descriptor: name (the JSON key), wire type and field id. The renamed fields b and c hold the
 * same type and id as type and id, for the structs that use those names.
 */
public class TField {
    private final String name;
    public final byte type;
    public final short id;
    public final byte b;
    public final short c;

    public TField(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
        this.b = type;
        this.c = id;
    }

    /** The JSON key, as the struct gives it. */
    public String a() {
        return name;
    }
}
