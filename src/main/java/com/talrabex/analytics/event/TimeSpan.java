/*
 * Records a named, categorized span with start and end times held as two longs, and converts it to
 * and from a TProtocol stream and a JSONObject. read and fromJson overwrite only the fields
 * present in their input, and set the isset flag for each time they assign. write and writeJson
 * leave out a null name or category but always emit both times. Equality compares all four fields
 * and treats two null strings as matching.
 */
package com.talrabex.analytics.event;

import org.json.JSONObject;

public class TimeSpan
implements com.talrabex.analytics.thrift.TBase
{
    private static final com.talrabex.analytics.thrift.protocol.TStruct STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.TStruct("");
    /**
     * Ids 1 to 4 match the case labels in read. The names use code 11 and the times code 10, the
     * codes read accepts before calling readString and readI64.
     */
    private static final com.talrabex.analytics.thrift.protocol.TField NAME_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("93A84A5489518BB194242386533F86EB", (byte)11, (short)1);
    private static final com.talrabex.analytics.thrift.protocol.TField CATEGORY_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("541D36E6269FB9E98BBC2EDE8F746AAC", (byte)11, (short)2);
    private static final com.talrabex.analytics.thrift.protocol.TField START_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("DDDF10C8C889787EE4A9E0F6A884A663", (byte)10, (short)3);
    private static final com.talrabex.analytics.thrift.protocol.TField END_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.TField("35907F26FC5623B2BA837A42D7E9F91F", (byte)10, (short)4);
	/**
	 * Index 0 tracks startTime and index 1 tracks endTime. name and category have no slots; each
	 * counts as present when it is non-null.
	 */
	private boolean __issetFlags[]; // isSet flag for the fields
    private String name;
    private String category;
    private long startTime;
    private long endTime;

	/**
	 * Leaves both strings null and both times zero, with both flags false.
	 */
	public TimeSpan()
	{
	    // init isSet flag
	    __issetFlags = new boolean[2];
	}

    public TimeSpan(String name, String category, long startTime, long endTime)
    {
        // this() must run first so the flags array exists before the two flag setters index into
        // it.
        this();
        this.name = name;
        this.category = category;
        this.startTime = startTime;
        setStartTimeSet(true);
        this.endTime = endTime;
        setEndTimeSet(true);
    }

    public boolean hasName()
    {
        return name != null;
    }

    public boolean hasCategory()
    {
        return category != null;
    }

    public void setStartTimeSet(boolean value)
    {
        __issetFlags[0] = value;
    }

    /**
     * Assigns endTime and raises its flag in one call, as read does for field 4.
     */
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
        setEndTimeSet(true);
    }

    public void setEndTimeSet(boolean value)
    {
        __issetFlags[1] = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && (obj instanceof TimeSpan) && isEqualTo((TimeSpan)obj);
    }

    public boolean isEqualTo(TimeSpan obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            boolean thisHasName = hasName();
            boolean otherHas = obj.hasName();
            // Name check: returns false when exactly one name is null or when both are set and
            // differ. Example: two null names and two categories of "a" pass the first two checks,
            // so the times decide the result.
            if((thisHasName || otherHas) && (!thisHasName || !otherHas || !name.equals(obj.name)))
                return equal;
            boolean thisHasCategory = hasCategory();
            otherHas = obj.hasCategory();
            if((thisHasCategory || otherHas) && (!thisHasCategory || !otherHas || !category.equals(obj.category)))
                return equal;
            // The times compare by value and the flags are ignored, so an unset zero equals an
            // explicit zero.
            if(startTime != obj.startTime)
                return equal;
            if(endTime != obj.endTime)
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
            // A zero type code ends the struct; every other code is treated as a field.
            if(field.type != 0)
            {
                switch(field.id)
                {
                case 1: // name
                    // The accepted code is the same byte declared in NAME_FIELD_DESC. On a
                    // mismatch, name stays unchanged and the field is passed to TProtocolUtil.skip.
                    if(field.type == 11)
                    {
                        name = iprot.readString();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 2: // category
                    if(field.type == 11)
                    {
                        category = iprot.readString();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 3: // startTime
                    // A time field is accepted only with code 10. On any other code the time and
                    // its flag both keep their prior values.
                    if(field.type == 10)
                    {
                        startTime = iprot.readI64();
                        setStartTimeSet(true);
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 4: // endTime
                    if(field.type == 10)
                    {
                        endTime = iprot.readI64();
                        setEndTimeSet(true);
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
        if(name != null)
        {
            oprot.writeFieldBegin(NAME_FIELD_DESC);
            oprot.writeString(name);
            oprot.writeFieldEnd();
        }
        if(category != null)
        {
            oprot.writeFieldBegin(CATEGORY_FIELD_DESC);
            oprot.writeString(category);
            oprot.writeFieldEnd();
        }
        // The times are written even when their flags are false, so a TimeSpan built with the
        // no-argument constructor writes 0 for both.
        oprot.writeFieldBegin(START_FIELD_DESC);
        oprot.writeI64(startTime);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(END_FIELD_DESC);
        oprot.writeI64(endTime);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws com.talrabex.analytics.thrift.TException
    {
    }

    public void fromJson(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        // validate runs before any key is read, so it sees the prior state rather than the
        // incoming JSON; its body is empty.
        validate();
        try
        {
            // Each key is read only when present, so missing keys keep the current values instead
            // of resetting them.
            if(json.has(NAME_FIELD_DESC.getName())) {
                name = json.optString(NAME_FIELD_DESC.getName());
            }

            if(json.has(CATEGORY_FIELD_DESC.getName())) {
                category = json.optString(CATEGORY_FIELD_DESC.getName());
            }

            if(json.has(START_FIELD_DESC.getName())) {
                // optLong returns 0 for a value it cannot read as a number, and the flag below is
                // still set in that case.
                startTime =  json.optLong(START_FIELD_DESC.getName());
                setStartTimeSet(true);
            }

            if(json.has(END_FIELD_DESC.getName())) {
                endTime =  json.optLong(END_FIELD_DESC.getName());
                setEndTimeSet(true);
            }
        } catch(Exception e) {
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }

    @Override
    public void writeJson(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            if(name != null) {
                json.put(NAME_FIELD_DESC.getName(),  name );
            }

            if(this.category != null) {
                json.put(CATEGORY_FIELD_DESC.getName(),  category );
            }

            // The casts box the longs into Longs. Both times are always put, even when their flags
            // are false.
            json.put(START_FIELD_DESC.getName(), (Long)startTime );

            json.put(END_FIELD_DESC.getName(),  (Long)endTime );
        } catch(Exception e) {
            // Exceptions from JSONObject.put are rethrown as TException.
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
