/*
 * Wraps an optional ordered list of KeyValue entries and converts it to and from a TProtocol
 * stream and into a JSONObject. read builds the Vector by having a new KeyValue read each element.
 * write and writeJson walk the Vector in order, handing each element to KeyValue.write or
 * KeyValue.writeJson. A null Vector means the field is absent: size reports 0 and both writers
 * leave the field out.
 */
package com.talrabex.analytics.event;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONObject;

public class KeyValueList
implements com.talrabex.analytics.thrift.TBase
{
    private static final com.talrabex.analytics.thrift.protocol.TStruct STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.TStruct("");
    /**
     * Type code 15 is the list code read checks for. The list header that write emits names 12 as
     * the element code.
     */
    private static final com.talrabex.analytics.thrift.protocol.TField ITEMS_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("38E38B4E8868DB344B18BA718FE412CA", (byte)15, (short)1);
    /**
     * This is a raw Vector, and both writers cast each element to KeyValue. Any other element type
     * makes write and writeJson throw ClassCastException.
     */
    private Vector items;

    public int size() {
       // A null list and an empty one both give 0, so size cannot tell them apart; hasItems can.
       if(items == null)
           return 0;
       return items.size();
    }

    /**
     * Returns the field itself, so changes made through it show up in later writes.
     */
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
            // Vector.equals compares elements pairwise in order through KeyValue.equals. The same
            // pairs in a different order are therefore unequal, while two null lists are equal.
            if((thisHasItems || otherHasItems) && (!thisHasItems || !otherHasItems || !items.equals(obj.items)))
                return equal;
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
        // Returns the same value for every instance, which stays consistent with equals.
        return 0;
    }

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
                case 1: // items
                    // A field with id 1 is accepted only with code 15. On any other code it is
                    // skipped and any earlier items stay as they were.
                    if(field.type == 15)
                    {
                        com.talrabex.analytics.thrift.protocol.TList listHeader = iprot.readListBegin();
                        // Replaces any earlier vector, presized to the announced count. Each
                        // element is read by a new KeyValue through its own read(iprot).
                        items = new Vector(listHeader.size);
                        // A header size of 0 yields an empty but non-null Vector, so hasItems then
                        // returns true.
                        for(int i = 0; i < listHeader.size; i++)
                        {
                            KeyValue keyvalue = new KeyValue();
                            keyvalue.read(iprot);
                            items.addElement(keyvalue);
                        }

                        // readListEnd must come before readFieldEnd so that the list closes inside
                        // its field.
                        iprot.readListEnd();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                default:
                    com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                iprot.readFieldEnd();
            } else
            {
                iprot.readStructEnd();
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
        if(items != null)
        {
            oprot.writeFieldBegin(ITEMS_FIELD_DESC);
            // The header count is taken from items.size() before the loop. The Vector must not
            // change during the write, or the count will not match the elements written.
            oprot.writeListBegin(new com.talrabex.analytics.thrift.protocol.TList((byte)12, items.size()));
            // The loop body is empty; its work happens in the update clause, which casts each
            // element to KeyValue and writes it as a nested struct, in Vector order.
            for(Enumeration enumeration = items.elements(); enumeration.hasMoreElements(); ((KeyValue)enumeration.nextElement()).write(oprot));
            oprot.writeListEnd();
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
            if(items != null) {
                // Each element becomes its own JSONObject in the array, so a KeyValue with both
                // fields null becomes an empty object.
                org.json.JSONArray array = new org.json.JSONArray();
                for(Enumeration enumeration = items.elements(); enumeration.hasMoreElements();) {
                    KeyValue keyvalue = ((KeyValue)enumeration.nextElement());
                    JSONObject submap_json = new JSONObject();
                    keyvalue.writeJson(submap_json);
                    array.put(submap_json);
                }

                json.put(ITEMS_FIELD_DESC.getName(), array);
            }
        } catch(Exception e) {
            // Exceptions from the JSON calls are rethrown as TException.
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
