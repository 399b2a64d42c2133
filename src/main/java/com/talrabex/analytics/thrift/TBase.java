package com.talrabex.analytics.thrift;

import com.talrabex.analytics.thrift.protocol.TProtocol;

import org.json.JSONObject;

/**
 * A struct that reads and writes itself through a TProtocol and puts its fields into a JSONObject.
 */
public interface TBase {
    void read(TProtocol iprot) throws TException;

    void write(TProtocol oprot) throws TException;

    /** Puts the set fields into json, keyed by their descriptors' names. */
    void writeJson(JSONObject json) throws TException;
}
