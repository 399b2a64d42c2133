package com.google.android.gms.cleaner.thrift.protocol;

import com.google.android.gms.cleaner.thrift.TException;

import java.io.IOException;

/**
 * Utility methods for use when reading from a protocol.
 */
public class TProtocolUtil {

    /**
     * Reads past one value of the given wire type, nested structs and containers included.
     */
    public static void skip(TProtocol prot, byte type) throws TException {
        switch (type) {
            case 2:
                prot.readBool();
                break;
            case 8:
                prot.readI32();
                break;
            case 4: // a double takes the eight bytes of an i64
            case 10:
                prot.readI64();
                break;
            case 11:
                prot.readString();
                break;
            case 12:
                prot.readStructBegin();
                while (true) {
                    TField field = prot.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }
                    skip(prot, field.type);
                    prot.readFieldEnd();
                }
                prot.readStructEnd();
                break;
            case 13:
                TMap map = prot.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    skip(prot, map.keyType);
                    skip(prot, map.valueType);
                }
                prot.readMapEnd();
                break;
            case 14: // a set is written like a list
            case 15:
                TList list = prot.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(prot, list.type);
                }
                prot.readListEnd();
                break;
            default:
                throw new TException(new IOException("unknown type " + type));
        }
    }
}
