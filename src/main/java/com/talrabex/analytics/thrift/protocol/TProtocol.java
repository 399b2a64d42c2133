package com.talrabex.analytics.thrift.protocol;

import com.talrabex.analytics.thrift.TException;

/**
 * Reads and writes the parts of a struct.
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

    public abstract void writeI32(int value) throws TException;

    public abstract void writeI64(long value) throws TException;

    public abstract void writeDouble(double value) throws TException;

    public abstract void writeString(String value) throws TException;

    public abstract void readStructBegin() throws TException;

    public abstract void readStructEnd() throws TException;

    /** Returns a field of type 0 at the end of a struct. */
    public abstract TField readFieldBegin() throws TException;

    public abstract void readFieldEnd() throws TException;

    public abstract TList readListBegin() throws TException;

    public abstract void readListEnd() throws TException;

    public abstract TMap readMapBegin() throws TException;

    public abstract void readMapEnd() throws TException;

    public abstract int readI32() throws TException;

    public abstract long readI64() throws TException;

    public abstract double readDouble() throws TException;

    public abstract String readString() throws TException;
}
