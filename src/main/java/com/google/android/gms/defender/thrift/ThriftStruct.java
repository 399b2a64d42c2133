/*
 * Contract that each serializable struct implements: write and read itself through a TProtocol,
 * and copy its fields into a JSONObject for ThriftSerializer.
 */
package com.google.android.gms.defender.thrift;

import com.google.android.gms.defender.thrift.protocol.TProtocol;

import org.json.JSONObject;

/**
 * Interface for struct.
 */
public abstract interface ThriftStruct
{
    void write(TProtocol protocol)
            throws TException;

    void read(TProtocol protocol)
            throws TException;

    void writeJson(JSONObject json)
            throws TException;
}
