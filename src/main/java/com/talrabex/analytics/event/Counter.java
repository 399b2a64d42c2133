/*
 * Holds a tag string and two 64-bit numbers, count and total, and moves them between a TProtocol
 * stream and a JSONObject. read loops over incoming field headers until it meets a zero type code,
 * dispatching each field by its id and checking its code against the one write emits. write and
 * writeJson both call validate first, emit the tag only when it is non-null, and always emit count
 * and total. The __issetFlags array records whether count and total were assigned; the
 * three-argument constructor, setCount, setTotal and read all keep it in step.
 */
package com.talrabex.analytics.event;

import org.json.JSONObject;

public class Counter
implements com.talrabex.analytics.thrift.TBase
{
    /**
     * The struct name is empty; it is only passed to writeStructBegin.
     */
    private static final com.talrabex.analytics.thrift.protocol.TStruct STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.TStruct("");
    /**
     * Each descriptor holds three things: the name writeJson uses as the JSON key, the type code
     * written in the field header, and the field id that read switches on. Ids 1 to 3 match the
     * case labels in read.
     */
    private static final com.talrabex.analytics.thrift.protocol.TField TAG_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("D7E6E97D293B1FAB78EC944B25F96E31", (byte)11, (short)1);
    private static final com.talrabex.analytics.thrift.protocol.TField COUNT_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("4BFD7E47B52E07BB1E50998C5470AB3F", (byte)10, (short)2);
    private static final com.talrabex.analytics.thrift.protocol.TField TOTAL_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("FC331F78A4CADA7CBB6F5B1B91BAFED4", (byte)10, (short)3);
	/**
	 * Index 0 tracks count and index 1 tracks total. tag has no slot; it counts as present
	 * whenever it is non-null.
	 */
	private boolean __issetFlags[]; // isSet flag for the fields
    private String tag;
    private long count;
    private long total;

	/**
	 * Leaves tag null and both numbers zero, with both flags false.
	 */
	public Counter()
	{
	    // init isSet flag
	    __issetFlags = new boolean[2];
	}

    public Counter(String tag, long count, long total)
    {
        // this() must run first so the flags array exists before setCountSet and setTotalSet index
        // into it.
        this();
        this.tag = tag;
        this.count = count;
        setCountSet(true);
        this.total = total;
        setTotalSet(true);
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public boolean hasTag()
    {
        return tag != null;
    }

    public long getCount()
    {
        return count;
    }

    public void setCount(long count)
    {
        this.count = count;
        setCountSet(true);
    }

    /**
     * Clearing the flag does not reset count, and write still emits count whatever the flag says.
     */
    public void setCountSet(boolean value)
    {
        __issetFlags[0] = value;
    }

    public long getTotal()
    {
        return total;
    }

    public void setTotal(long total)
    {
        this.total = total;
        setTotalSet(true);
    }

    public void setTotalSet(boolean value)
    {
        __issetFlags[1] = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && (obj instanceof Counter) && isEqualTo((Counter)obj);
    }

    public boolean isEqualTo(Counter obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            boolean thisHasTag = hasTag();
            boolean otherHasTag = obj.hasTag();
            // Fails when exactly one tag is null, or when both are set and differ; two null tags
            // count as matching. Example: a null tag against "a" makes the first group true and
            // !thisHasTag true, so the method returns false.
            if((thisHasTag || otherHasTag) && (!thisHasTag || !otherHasTag || !tag.equals(obj.tag)))
                return equal;
            // The numbers compare by value only and the isset flags play no part, so a zero that
            // was never set equals an explicit zero.
            if(count != obj.count)
                return equal;
            if(total != obj.total)
                return equal;
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
        // Returning one value for every instance stays consistent with equals whatever the field
        // values are, and all instances share one hash bucket.
        return 0;
    }

    /**
     * Absent fields keep their prior values. A code other than the descriptor's byte sends the
     * field to TProtocolUtil.skip without assigning it.
     */
    @Override
    public void read(com.talrabex.analytics.thrift.protocol.TProtocol iprot) throws com.talrabex.analytics.thrift.TException
    {
        iprot.readStructBegin();
        do
        {
            com.talrabex.analytics.thrift.protocol.TField field = iprot.readFieldBegin();
            // Type code 0 marks the end of the struct; any other code is a field to handle.
            if(field.type != 0)
            {
                switch(field.id)
                {
                case 1: // tag
                    if(field.type == 11)
                    {
                        tag = iprot.readString();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 2: // count
                    if(field.type == 10)
                    {
                        count = iprot.readI64();
                        setCountSet(true);
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 3: // total
                    if(field.type == 10)
                    {
                        total = iprot.readI64();
                        setTotalSet(true);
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
                // validate runs only after the whole struct is consumed; its body is empty, so it
                // never throws here.
                validate();
                return;
            }
        } while(true);
    }

    @Override
    public void write(com.talrabex.analytics.thrift.protocol.TProtocol oprot) throws com.talrabex.analytics.thrift.TException
    {
        // validate runs before any bytes are written, so a failure would leave the stream
        // untouched.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if(tag != null)
        {
            oprot.writeFieldBegin(TAG_FIELD_DESC);
            oprot.writeString(tag);
            oprot.writeFieldEnd();
        }
        // count and total are written even when their flags are false, so a new Counter writes two
        // zeros.
        oprot.writeFieldBegin(COUNT_FIELD_DESC);
        oprot.writeI64(count);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TOTAL_FIELD_DESC);
        oprot.writeI64(total);
        oprot.writeFieldEnd();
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
            if(this.tag != null) {
                json.put(TAG_FIELD_DESC.getName(),  tag );
            }

            // The cast boxes the long into a Long. The tag key is left out above whenever tag is
            // null.
            json.put(COUNT_FIELD_DESC.getName(), (Long)count );

            json.put(TOTAL_FIELD_DESC.getName(), (Long)total );
        } catch(Exception e) {
            // Any exception from JSONObject.put is wrapped, so callers only ever see TException.
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
