/*
 * Contract for messages that write themselves to a TProtocol, read themselves back from one, and
 * copy their fields into a JSONObject.
 */
package com.google.android.gms.cover.thrift;

import com.google.android.gms.cover.thrift.protocol.TProtocol;

import org.json.JSONObject;

public interface ThriftSerializable {

    public void write(TProtocol oprot) throws TException;

    public void read(TProtocol iprot) throws TException;

    void writeJson(JSONObject jsonObj) throws TException;

}
