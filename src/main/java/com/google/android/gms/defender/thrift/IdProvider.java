package com.google.android.gms.defender.thrift;

/**
 * Interface for getting id.
 */
public interface IdProvider
{
    /**
     * Compared against a plain id by ThriftSerializer.matchesId.
     */
    int getId();
}
