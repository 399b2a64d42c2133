package com.google.android.gms.defender.thrift.protocol;

/**
 * Field metadata: the JSON key (getValue, decrypted like any EncryptedEntry), the type code and
 * the field id.
 */
public class TField extends EncryptedEntry
{
    public short id = 0;

    public TField(String name, byte type, short id)
    {
        super(name, type, id);
        this.id = id;
    }
}
