package com.google.android.gms.defender.thrift;

/**
 * The interface the defender structs implement; the same as ThriftStruct, which ThriftSerializer
 * takes.
 */
public interface TBase extends ThriftStruct
{
}
