package com.talrabex.analytics.thrift.protocol;

import com.talrabex.analytics.thrift.TException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Thrift's binary wire format over a stream: a field is its type byte and 16-bit id, a struct ends
 * with a 0 byte, list and map headers are their type bytes and a 32-bit count, numbers are
 * big-endian and a string is its 32-bit byte length and UTF-8 bytes. Struct, field, list and map
 * ends write nothing. Made on an OutputStream it writes; made on an InputStream it reads.
 */
public class BinaryProtocol extends TProtocol {
    private final DataOutputStream out;
    private final DataInputStream in;

    public BinaryProtocol(OutputStream out) {
        this.out = new DataOutputStream(out);
        this.in = null;
    }

    public BinaryProtocol(InputStream in) {
        this.out = null;
        this.in = new DataInputStream(in);
    }

    @Override
    public void writeStructBegin(TStruct struct) {
    }

    @Override
    public void writeStructEnd() {
    }

    @Override
    public void writeFieldBegin(TField field) throws TException {
        try {
            out.writeByte(field.type);
            out.writeShort(field.id);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeFieldEnd() {
    }

    @Override
    public void writeFieldStop() throws TException {
        try {
            out.writeByte(0);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeListBegin(TList list) throws TException {
        try {
            out.writeByte(list.elemType);
            out.writeInt(list.size);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeListEnd() {
    }

    @Override
    public void writeMapBegin(TMap map) throws TException {
        try {
            out.writeByte(map.keyType);
            out.writeByte(map.valueType);
            out.writeInt(map.size);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeMapEnd() {
    }

    @Override
    public void writeI32(int value) throws TException {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeI64(long value) throws TException {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeDouble(double value) throws TException {
        try {
            out.writeDouble(value);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void writeString(String value) throws TException {
        try {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void readStructBegin() {
    }

    @Override
    public void readStructEnd() {
    }

    @Override
    public TField readFieldBegin() throws TException {
        try {
            byte type = in.readByte();
            return new TField("", type, type == 0 ? 0 : in.readShort());
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void readFieldEnd() {
    }

    @Override
    public TList readListBegin() throws TException {
        try {
            byte elemType = in.readByte();
            return new TList(elemType, in.readInt());
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void readListEnd() {
    }

    @Override
    public TMap readMapBegin() throws TException {
        try {
            byte keyType = in.readByte();
            byte valueType = in.readByte();
            return new TMap(keyType, valueType, in.readInt());
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public void readMapEnd() {
    }

    @Override
    public int readI32() throws TException {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public long readI64() throws TException {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public double readDouble() throws TException {
        try {
            return in.readDouble();
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    @Override
    public String readString() throws TException {
        try {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new TException(e);
        }
    }
}
