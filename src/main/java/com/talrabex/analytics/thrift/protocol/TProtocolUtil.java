package com.talrabex.analytics.thrift.protocol;

import com.talrabex.analytics.thrift.TException;

/**
 * Skips a value that a struct does not take, so that reading goes on after it.
 */
public class TProtocolUtil {
    /**
     * Reads and drops one value of the given wire type, nested structs, lists and maps included.
     * A type that these structs never write cannot be measured, so it fails.
     */
    public static void skip(TProtocol prot, byte type) throws TException {
        switch (type) {
            case 4:
                prot.readDouble();
                break;
            case 8:
                prot.readI32();
                break;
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
                for (int index = 0; index < map.size; index++) {
                    skip(prot, map.keyType);
                    skip(prot, map.valueType);
                }
                prot.readMapEnd();
                break;
            case 15:
                TList list = prot.readListBegin();
                for (int index = 0; index < list.size; index++) {
                    skip(prot, list.elemType);
                }
                prot.readListEnd();
                break;
            default:
                throw new TException(new IllegalArgumentException("cannot skip wire type " + type));
        }
    }
}
