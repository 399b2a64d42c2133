/*
 * Holds a pair of optional strings and converts it to and from a TProtocol stream and into a
 * JSONObject. Within this class only read assigns key and value, so both stay null until a stream
 * supplies them. write and writeJson leave out whichever field is null. Equality treats two nulls
 * as matching and uses String.equals otherwise.
 */
package com.talrabex.analytics.event;

import org.json.JSONObject;

public class KeyValue
implements com.talrabex.analytics.thrift.TBase
{
    private static final com.talrabex.analytics.thrift.protocol.TStruct STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.TStruct("");
    /**
     * Both descriptors carry type code 11, the code read expects before it calls readString. Ids 1
     * and 2 match the case labels in read.
     */
    private static final com.talrabex.analytics.thrift.protocol.TField KEY_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("7A4376D269A1110A035122C2A04EE02A", (byte)11, (short)1);
    private static final com.talrabex.analytics.thrift.protocol.TField VALUE_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("6883AEC59BC0DC78DC2C52A0A49A14DB", (byte)11, (short)2);
    private String key;
    private String value;

    public String getKey()
    {
        return key;
    }

    /**
     * Presence means non-null only, so an empty string counts as a present key.
     */
    public boolean hasKey()
    {
        return key != null;
    }

    public String getValue()
    {
        return value;
    }

    public boolean hasValue()
    {
        return value != null;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && (obj instanceof KeyValue) && isEqualTo((KeyValue)obj);
    }

    public boolean isEqualTo(KeyValue obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            boolean thisHas = hasKey();
            boolean otherHas = obj.hasKey();
            // Key check: returns false when only one key is null or when both are set and differ;
            // two null keys fall through to the value check. Example: ("a", null) against ("a",
            // "b") passes here and fails at the value check.
            if((thisHas || otherHas) && (!thisHas || !otherHas || !key.equals(obj.key)))
                return equal;
            thisHas = hasValue();
            otherHas = obj.hasValue();
            if((thisHas || otherHas) && (!thisHas || !otherHas || !value.equals(obj.value)))
                return equal;
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
        // Returns the same value for every instance, which stays consistent with equals whatever
        // the field values are.
        return 0;
    }

    /**
     * Fields absent from the input keep their previous values. A field whose code differs from its
     * descriptor's byte goes to TProtocolUtil.skip and is not assigned. A zero code ends the loop.
     */
    @Override
    public void read(com.talrabex.analytics.thrift.protocol.TProtocol iprot) throws com.talrabex.analytics.thrift.TException
    {
        iprot.readStructBegin();
        do
        {
            com.talrabex.analytics.thrift.protocol.TField field = iprot.readFieldBegin();
            if(field.type != 0)
            {
                switch(field.id)
                {
                case 1: // key
                    if(field.type == 11)
                    {
                        key = iprot.readString();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 2: // value
                    if(field.type == 11)
                    {
                        value = iprot.readString();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                default:
                    // Unknown ids are skipped, so input that carries extra fields still parses.
                    com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                iprot.readFieldEnd();
            } else
            {
                iprot.readStructEnd();
                // validate runs after the struct end has been consumed; its body is empty.
                validate();
                return;
            }
        } while(true);
    }

    @Override
    public void write(com.talrabex.analytics.thrift.protocol.TProtocol oprot) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // A null field is omitted entirely. When this output is read back, read leaves that field
        // of the receiving object at its prior value instead of clearing it.
        if(key != null)
        {
            oprot.writeFieldBegin(KEY_FIELD_DESC);
            oprot.writeString(key);
            oprot.writeFieldEnd();
        }
        if(value != null)
        {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeString(value);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws com.talrabex.analytics.thrift.TException
    {
    }

    @Override
    public void writeJson(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            // JSON keys appear only for non-null fields, so a KeyValue with both fields null adds
            // nothing to json.
            if(this.key != null)
                json.put(KEY_FIELD_DESC.getName(),  key );
            if(this.value != null)
                json.put(VALUE_FIELD_DESC.getName(),  value );
        } catch(Exception e) {
            // Exceptions from JSONObject.put are rethrown as TException.
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
