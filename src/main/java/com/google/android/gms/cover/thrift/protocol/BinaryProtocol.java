package com.google.android.gms.cover.thrift.protocol;

import com.google.android.gms.cover.thrift.TException;
import com.google.android.gms.cover.thrift.transport.IoStreamTransport;

import java.nio.charset.Charset;

/**
 * Thrift's binary encoding: numbers big-endian, a bool as one byte, a string as its i32 length and
 * UTF-8 bytes, a field as its type byte and i16 id, a list as its element type and i32 size. A
 * struct ends with a type-0 byte.
 */
public class BinaryProtocol extends TProtocol {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final IoStreamTransport transport;
    private final byte[] buf = new byte[8];

    public BinaryProtocol(IoStreamTransport transport) {
        this.transport = transport;
    }

    @Override
    public void writeStructBegin(TStruct struct) {
    }

    @Override
    public void writeStructEnd() {
    }

    @Override
    public void writeFieldBegin(TField field) throws TException {
        writeByte(field.type);
        writeI16(field.id);
    }

    @Override
    public void writeFieldEnd() {
    }

    @Override
    public void writeFieldStop() throws TException {
        writeByte((byte) 0);
    }

    @Override
    public void writeListBegin(TList list) throws TException {
        writeByte(list.type);
        writeI32(list.size);
    }

    @Override
    public void writeListEnd() {
    }

    @Override
    public void writeBool(boolean b) throws TException {
        writeByte(b ? (byte) 1 : (byte) 0);
    }

    @Override
    public void writeI32(int i32) throws TException {
        writeNumber(i32, 4);
    }

    @Override
    public void writeString(String str) throws TException {
        byte[] bytes = str.getBytes(UTF8);
        writeI32(bytes.length);
        transport.write(bytes, 0, bytes.length);
    }

    @Override
    public void readStructBegin() {
    }

    @Override
    public void readStructEnd() {
    }

    @Override
    public TField readFieldBegin() throws TException {
        byte type = readByte();
        short id = type == 0 ? 0 : (short) readNumber(2);
        return new TField("", type, id);
    }

    @Override
    public void readFieldEnd() {
    }

    @Override
    public TList readListBegin() throws TException {
        byte type = readByte();
        return new TList(type, readI32());
    }

    @Override
    public void readListEnd() {
    }

    @Override
    public boolean readBool() throws TException {
        return readByte() == 1;
    }

    @Override
    public int readI32() throws TException {
        return (int) readNumber(4);
    }

    @Override
    public long readI64() throws TException {
        return readNumber(8);
    }

    @Override
    public String readString() throws TException {
        byte[] bytes = new byte[readI32()];
        transport.readAll(bytes, 0, bytes.length);
        return new String(bytes, UTF8);
    }

    private void writeByte(byte b) throws TException {
        buf[0] = b;
        transport.write(buf, 0, 1);
    }

    private void writeI16(short i16) throws TException {
        writeNumber(i16, 2);
    }

    private void writeNumber(long value, int size) throws TException {
        for (int i = 0; i < size; i++) {
            buf[i] = (byte) (value >>> (8 * (size - 1 - i)));
        }
        transport.write(buf, 0, size);
    }

    private byte readByte() throws TException {
        transport.readAll(buf, 0, 1);
        return buf[0];
    }

    /**
     * Reads size big-endian bytes, sign-extended from the first.
     */
    private long readNumber(int size) throws TException {
        transport.readAll(buf, 0, size);
        long value = buf[0];
        for (int i = 1; i < size; i++) {
            value = (value << 8) | (buf[i] & 0xff);
        }
        return value;
    }
}
