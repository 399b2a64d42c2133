package com.google.android.gms.cover.thrift;

/**
 * The interface the cover structs implement; the same as ThriftSerializable, which ThriftUtil
 * takes.
 */
public interface TBase extends ThriftSerializable {
}
