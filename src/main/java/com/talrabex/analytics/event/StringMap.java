/*
 * Holds an optional table that maps string keys to string values, and converts it to and from a
 * TProtocol stream and a JSONObject. The table stays null until putEntry, read, fromJson or the
 * copy constructor creates it, and both writers leave a null table out. read and fromJson replace
 * the whole table when their field is present, whereas putEntry adds to the existing one. Entry
 * order in the output follows Hashtable enumeration order, which is not defined.
 */
package com.talrabex.analytics.event;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class StringMap
implements com.talrabex.analytics.thrift.TBase
{
    private static final com.talrabex.analytics.thrift.protocol.TStruct STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.TStruct("");
    /**
     * Type code 13 is the map code read checks for. The map header that write emits declares code
     * 11 for both keys and values, matching the readString calls in read.
     */
    private static final com.talrabex.analytics.thrift.protocol.TField ENTRIES_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("38E38B4E8868DB344B18BA718FE412CA", (byte)13, (short)1);
    /**
     * This is a raw Hashtable; the writers cast every key and value to String.
     */
    private java.util.Hashtable entries;

    public StringMap()
    {
    }

    /**
     * Copies the source entries into a new Hashtable, so later putEntry calls on either object do
     * not affect the other. A source without entries leaves this map null, and a null argument
     * throws NullPointerException.
     */
    public StringMap(StringMap stringmap)
    {
        if(stringmap.hasEntries())
        {
            java.util.Hashtable hashtable = new Hashtable();
            for(Enumeration enumeration = stringmap.entries.keys(); enumeration.hasMoreElements();)
            {
                String key = (String)enumeration.nextElement();
                String value = (String)stringmap.entries.get(key);
                hashtable.put(key, value);
            }

            entries = hashtable;
        }
    }

    /**
     * Creates the table on first use. Hashtable rejects nulls, so a null name or value throws
     * NullPointerException. An existing name has its value replaced.
     */
    public void putEntry(String name, String value)
    {
        if(entries == null)
            entries = new Hashtable();
        entries.put(name, value);
    }

    public java.util.Hashtable getEntries()
    {
        return entries;
    }

    public boolean hasEntries()
    {
        return entries != null;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && (obj instanceof StringMap) && isEqualTo((StringMap)obj);
    }

    public boolean isEqualTo(StringMap obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            boolean thisHasEntries = hasEntries();
            boolean otherHasEntries = obj.hasEntries();
            // Hashtable.equals compares the mappings regardless of order. Two null tables are
            // equal, but a null table and an empty one are not.
            if((thisHasEntries || otherHasEntries) && (!thisHasEntries || !otherHasEntries || !entries.equals(obj.entries)))
                return equal;
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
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
                case 1: // entries
                    if(field.type == 13)
                    {
                        com.talrabex.analytics.thrift.protocol.TMap mapHeader = iprot.readMapBegin();
                        // Capacity is twice the announced count. For duplicate keys in the input
                        // the last value wins, so the table can end up smaller than the header
                        // size.
                        entries = new Hashtable(mapHeader.size * 2);
                        for(int i = 0; i < mapHeader.size; i++)
                        {
                            String key = iprot.readString();
                            String value = iprot.readString();
                            entries.put(key, value);
                        }

                        iprot.readMapEnd();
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
        if(entries != null)
        {
            oprot.writeFieldBegin(ENTRIES_FIELD_DESC);
            // The header size is taken before the loop and must equal the number of pairs written,
            // so the table must not change during write.
            oprot.writeMapBegin(new com.talrabex.analytics.thrift.protocol.TMap((byte)11, (byte)11, entries.size()));
            for(Enumeration enumeration = entries.keys(); enumeration.hasMoreElements();)
            {
                String key = (String)enumeration.nextElement();
                String value = (String)entries.get(key);
                oprot.writeString(key);
                oprot.writeString(value);
            }

            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws com.talrabex.analytics.thrift.TException
    {
    }

    public void fromJson(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {

            // Entries are replaced only when the key is present; otherwise the current table
            // stays. If the value is not a JSON object, optJSONObject returns null, the length
            // call throws, and the catch wraps that as TException.
            if(json.has(ENTRIES_FIELD_DESC.getName())) {
                JSONObject submap_json = json.optJSONObject(ENTRIES_FIELD_DESC.getName());
                entries = new Hashtable(submap_json.length() * 2);

                for (Iterator iterator = submap_json.keys(); iterator.hasNext();) {
                    String key = (String)iterator.next();
                    // optString turns each value into its text form, so numbers and booleans are
                    // stored as strings.
                    String value = submap_json.optString(key);
                    entries.put(key, value);
                }
            }

       }
       catch(Exception e)
       {
           // Any failure while parsing is rethrown as TException.
           throw new com.talrabex.analytics.thrift.TException(e);
       }
    }


    @Override
    public void writeJson(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            if(entries != null) {
                // The entries are nested as one JSONObject under the field name rather than being
                // spread over json itself.
                JSONObject submap_json = new JSONObject();
                for(Enumeration enumeration = entries.keys(); enumeration.hasMoreElements();) {
                    String key = (String)enumeration.nextElement();
                    String value = (String)entries.get(key);
                    submap_json.put(key, value);
                }

                json.put(ENTRIES_FIELD_DESC.getName(), submap_json);
            }

        } catch(Exception e) {
            // Exceptions from JSONObject.put are rethrown as TException.
            throw new com.talrabex.analytics.thrift.TException(e);
        }
   }
}
