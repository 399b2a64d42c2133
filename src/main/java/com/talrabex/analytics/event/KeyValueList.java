package com.talrabex.analytics.event;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Optional Vector of KeyValue. size() reports 0 both when the vector is null and when it is empty;
 * hasItems() tells the two apart.
 */
public class KeyValueList
implements com.talrabex.analytics.thrift.a_2
{
    private static final com.talrabex.analytics.thrift.protocol.i STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.i("");
    private static final com.talrabex.analytics.thrift.protocol.b ITEMS_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("38E38B4E8868DB344B18BA718FE412CA", (byte)15, (short)1);
    private Vector items;

    public int size() {
       if(items == null)
           return 0;
       return items.size();
    }

    public Vector getItems()
    {
        return items;
    }

    public boolean hasItems()
    {
        return items != null;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && (obj instanceof KeyValueList) && isEqualTo((KeyValueList)obj);
    }

    public boolean isEqualTo(KeyValueList obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            boolean thisHasItems = hasItems();
            boolean otherHasItems = obj.hasItems();
            // Vector.equals compares element by element in order, using KeyValue.equals. The same
            // pairs in another order therefore differ.
            if((thisHasItems || otherHasItems) && (!thisHasItems || !otherHasItems || !items.equals(obj.items)))
                return equal;
            equal = true;
        }
        return equal;
    }

    /**
     * Constant 0 for every instance.
     */
    @Override
    public int hashCode()
    {
        int i = 0;
        return i;
    }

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
                case 1: // items
                    if(field.b == 15)
                    {
                        com.talrabex.analytics.thrift.protocol.d listHeader = oprot.l();
                        // Replaces any earlier vector, presized to the announced count. Each
                        // element is read by a new KeyValue through its own a(oprot).
                        items = new Vector(listHeader.b);
                        for(int i = 0; i < listHeader.b; i++)
                        {
                            KeyValue keyvalue = new KeyValue();
                            keyvalue.a(oprot);
                            items.addElement(keyvalue);
                        }

                        oprot.m();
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
        if(items != null)
        {
            oprot.a(ITEMS_FIELD_DESC);
            oprot.a(new com.talrabex.analytics.thrift.protocol.d((byte)12, items.size()));
            // The loop body is empty: each element is written by the call in the update clause. An
            // element that is not a KeyValue throws ClassCastException.
            for(Enumeration enumeration = items.elements(); enumeration.hasMoreElements(); ((KeyValue)enumeration.nextElement()).b(oprot));
            oprot.e();
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void validate() throws com.talrabex.analytics.thrift.TException
    {
    }

    @Override
    public void a(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            if(items != null) {
                org.json.JSONArray array = new org.json.JSONArray();
                // Order is kept. Each pair becomes its own JSON object at the same index it has in
                // the vector.
                for(Enumeration enumeration = items.elements(); enumeration.hasMoreElements();) {
                    KeyValue keyvalue = ((KeyValue)enumeration.nextElement());
                    JSONObject submap_json = new JSONObject();
                    keyvalue.a(submap_json);
                    array.put(submap_json);
                }

                // A null vector writes no key, while an empty one writes an empty array.
                json.put(ITEMS_FIELD_DESC.a(), array);
            }
        } catch(Exception e) {
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
