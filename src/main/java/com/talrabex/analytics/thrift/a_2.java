package com.talrabex.analytics.thrift;

import com.talrabex.analytics.thrift.protocol.f;

import org.json.JSONObject;

/**
 * TBase under its renamed names: a(f) reads, b(f) writes, a(JSONObject) puts the fields into json.
 */
public interface a_2 {
    void a(f iprot) throws TException;

    void b(f oprot) throws TException;

    void a(JSONObject json) throws TException;
}
