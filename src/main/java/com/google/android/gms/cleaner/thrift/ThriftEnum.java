/*
 * Exposes an enum constant's integer value, compared by ThriftSerializer.containsValue.
 */
package com.google.android.gms.cleaner.thrift;

public interface ThriftEnum {
    public int getValue();
}
