package com.google.android.gms.cleaner.thrift.protocol;

import com.google.android.gms.cleaner.thrift.TException;

/**
 * Protocol interface. The short names (a, b, c, ... u) are the same calls under the names the
 * cleaner structs use; see the plain method each one forwards to.
 */
public abstract class TProtocol {

    public abstract void writeStructBegin(TStruct struct) throws TException;

    public abstract void writeStructEnd() throws TException;

    public abstract void writeFieldBegin(TField field) throws TException;

    public abstract void writeFieldEnd() throws TException;

    public abstract void writeFieldStop() throws TException;

    public abstract void writeListBegin(TList list) throws TException;

    public abstract void writeListEnd() throws TException;

    public abstract void writeMapBegin(TMap map) throws TException;

    public abstract void writeMapEnd() throws TException;

    public abstract void writeBool(boolean b) throws TException;

    public abstract void writeI32(int i32) throws TException;

    public abstract void writeI64(long i64) throws TException;

    public abstract void writeString(String str) throws TException;

    public abstract void readStructBegin() throws TException;

    public abstract void readStructEnd() throws TException;

    /**
     * A field of type 0 marks the end of the struct.
     */
    public abstract TField readFieldBegin() throws TException;

    public abstract void readFieldEnd() throws TException;

    public abstract TList readListBegin() throws TException;

    public abstract void readListEnd() throws TException;

    public abstract TMap readMapBegin() throws TException;

    public abstract void readMapEnd() throws TException;

    public abstract boolean readBool() throws TException;

    public abstract int readI32() throws TException;

    public abstract long readI64() throws TException;

    public abstract String readString() throws TException;

    public final void a(TStruct struct) throws TException {
        writeStructBegin(struct);
    }

    public final void a() throws TException {
        writeStructEnd();
    }

    public final void a(TField field) throws TException {
        writeFieldBegin(field);
    }

    public final void b() throws TException {
        writeFieldEnd();
    }

    public final void c() throws TException {
        writeFieldStop();
    }

    public final void a(TList list) throws TException {
        writeListBegin(list);
    }

    public final void d() throws TException {
        writeListEnd();
    }

    public final void a(boolean b) throws TException {
        writeBool(b);
    }

    public final void a(int i32) throws TException {
        writeI32(i32);
    }

    public final void a(long i64) throws TException {
        writeI64(i64);
    }

    public final void a(String str) throws TException {
        writeString(str);
    }

    public final void e() throws TException {
        readStructBegin();
    }

    public final void f() throws TException {
        readStructEnd();
    }

    public final TField g() throws TException {
        return readFieldBegin();
    }

    public final void h() throws TException {
        readFieldEnd();
    }

    public final TList k() throws TException {
        return readListBegin();
    }

    public final void l() throws TException {
        readListEnd();
    }

    public final boolean o() throws TException {
        return readBool();
    }

    public final int r() throws TException {
        return readI32();
    }

    public final long s() throws TException {
        return readI64();
    }

    public final String u() throws TException {
        return readString();
    }
}
