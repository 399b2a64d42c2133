package com.talrabex.analytics.event;

import org.json.JSONObject;

/**
 * Pair of optional strings, with null meaning absent.
 */
public class KeyValue
implements com.talrabex.analytics.thrift.a_2
{
    private static final com.talrabex.analytics.thrift.protocol.i STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.i("");
    private static final com.talrabex.analytics.thrift.protocol.b KEY_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("7A4376D269A1110A035122C2A04EE02A", (byte)11, (short)1);
    private static final com.talrabex.analytics.thrift.protocol.b VALUE_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("6883AEC59BC0DC78DC2C52A0A49A14DB", (byte)11, (short)2);
    private String key;
    private String value;

    public String getKey()
    {
        return key;
    }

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
            // Null on both sides matches, and null on one side only is a mismatch. equals() is
            // therefore never called on null.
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

    /**
     * Constant 0 for every instance, so equal pairs always share a hash.
     */
    @Override
    public int hashCode()
    {
        int i = 0;
        return i;
    }

    /**
     * Fields absent from the input keep their previous values. A field whose code differs from its
     * descriptor's byte goes to g.a and is not assigned. A zero code ends the loop.
     */
    @Override
    public void a(com.talrabex.analytics.thrift.protocol.f oprot) throws com.talrabex.analytics.thrift.TException
    {
        oprot.f();
        do
        {
            com.talrabex.analytics.thrift.protocol.b field = oprot.h();
            if(field.b != 0)
            {
                switch(field.c)
                {
                case 1: // key
                    if(field.b == 11)
                    {
                        key = oprot.v();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.g.a(oprot, field.b);
                    }
                    break;

                case 2: // value
                    if(field.b == 11)
                    {
                        value = oprot.v();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.g.a(oprot, field.b);
                    }
                    break;

                default:
                    com.talrabex.analytics.thrift.protocol.g.a(oprot, field.b);
                    break;
                }
                oprot.i();
            } else
            {
                oprot.g();
                validate();
                return;
            }
        } while(true);
    }

    @Override
    public void b(com.talrabex.analytics.thrift.protocol.f oprot) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        oprot.a(STRUCT_DESC);
        // Null fields are omitted, so a pair with neither set writes no field.
        if(key != null)
        {
            oprot.a(KEY_FIELD_DESC);
            oprot.a(key);
            oprot.b();
        }
        if(value != null)
        {
            oprot.a(VALUE_FIELD_DESC);
            oprot.a(value);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void validate() throws com.talrabex.analytics.thrift.TException
    {
    }

    /**
     * Null fields produce no key. Existing keys of the same names in json are overwritten.
     */
    @Override
    public void a(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            if(this.key != null)
                json.put(KEY_FIELD_DESC.a(),  (String)key );
            if(this.value != null)
                json.put(VALUE_FIELD_DESC.a(),  (String)value );
        } catch(Exception e) {
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
