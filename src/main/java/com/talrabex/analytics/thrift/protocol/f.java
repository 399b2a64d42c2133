package com.talrabex.analytics.thrift.protocol;

import com.talrabex.analytics.thrift.TException;

/**
 * TProtocol under its renamed names, for the structs that take an f. Each name points at the
 * plain one; readers hand back the renamed header types.
 */
public abstract class f extends TProtocol {
    public void a(i struct) throws TException {
        writeStructBegin(struct);
    }

    public void a(b field) throws TException {
        writeFieldBegin(field);
    }

    public void a(d list) throws TException {
        writeListBegin(list);
    }

    public void e() throws TException {
        writeListEnd();
    }

    public void a(e map) throws TException {
        writeMapBegin(map);
    }

    public void d() throws TException {
        writeMapEnd();
    }

    public void a(long value) throws TException {
        writeI64(value);
    }

    public void a(String value) throws TException {
        writeString(value);
    }

    @Override
    public b h() throws TException {
        TField field = readFieldBegin();
        return new b(field.a(), field.type, field.id);
    }

    public e j() throws TException {
        TMap map = readMapBegin();
        return new e(map.keyType, map.valueType, map.size);
    }

    public void k() throws TException {
        readMapEnd();
    }

    public d l() throws TException {
        TList list = readListBegin();
        return new d(list.elemType, list.size);
    }

    public void m() throws TException {
        readListEnd();
    }
}
