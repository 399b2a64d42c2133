package com.google.android.gms.cover.thrift;

import org.json.JSONObject;

/**
 * The interface the cover structs implement. Their a(JSONObject) fills the JSON object, which is
 * ThriftSerializable.fromJson, so ThriftUtil takes them.
 */
public interface TBase extends ThriftSerializable {

    void a(JSONObject jsonObj) throws TException;

    @Override
    default void fromJson(JSONObject jsonObj) throws TException {
        a(jsonObj);
    }
}
