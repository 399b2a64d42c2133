package com.talrabex.analytics.event;

import org.json.JSONObject;

/**
 * Time span with an optional name and category and two long bounds. The strings use null for
 * absent; the longs use the flags array, since a long cannot be null.
 */
public class TimeSpan
implements com.talrabex.analytics.thrift.a_2
{
    private static final com.talrabex.analytics.thrift.protocol.i STRUCT_DESC = new com.talrabex.analytics.thrift.protocol.i("");
    private static final com.talrabex.analytics.thrift.protocol.b NAME_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("93A84A5489518BB194242386533F86EB", (byte)11, (short)1);
    private static final com.talrabex.analytics.thrift.protocol.b CATEGORY_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("541D36E6269FB9E98BBC2EDE8F746AAC", (byte)11, (short)2);
    private static final com.talrabex.analytics.thrift.protocol.b START_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("DDDF10C8C889787EE4A9E0F6A884A663", (byte)10, (short)3);
    private static final com.talrabex.analytics.thrift.protocol.b END_FIELD_DESC = new com.talrabex.analytics.thrift.protocol.b("35907F26FC5623B2BA837A42D7E9F91F", (byte)10, (short)4);
	/**
	 * Index 0 marks startTime set and index 1 marks endTime set. Equality and both writers ignore
	 * these flags.
	 */
	private boolean __issetFlags[]; // isSet flag for the fields
    private String name;
    private String category;
    private long startTime;
    private long endTime;

	public TimeSpan()
	{
	    // init isSet flag
	    __issetFlags = new boolean[2];
	}

    /**
     * Both times are marked set even when 0 is passed. A set zero and an untouched default
     * therefore still compare equal.
     */
    public TimeSpan(String name, String category, long startTime, long endTime)
    {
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
            // Absent on both sides counts as a match, and absent on one side only is a mismatch.
            // This keeps null away from equals().
            if((thisHasName || otherHas) && (!thisHasName || !otherHas || !name.equals(obj.name)))
                return equal;
            boolean thisHasCategory = hasCategory();
            otherHas = obj.hasCategory();
            if((thisHasCategory || otherHas) && (!thisHasCategory || !otherHas || !category.equals(obj.category)))
                return equal;
            if(startTime != obj.startTime)
                return equal;
            if(endTime != obj.endTime)
                return equal;
            equal = true;
        }
        return equal;
    }

    /**
     * Every instance hashes to 0. Equal objects always share a hash, but all instances land in one
     * bucket.
     */
    @Override
    public int hashCode()
    {
        int i = 0;
        return i;
    }

    /**
     * Fields missing from the input keep the values they held before the call. Nothing is reset
     * first, so reading into a used instance merges the two.
     */
    @Override
    public void a(com.talrabex.analytics.thrift.protocol.f oprot) throws com.talrabex.analytics.thrift.TException
    {
        oprot.f();
        do
        {
            com.talrabex.analytics.thrift.protocol.b field = oprot.h();
            // A zero here ends the loop. Any other value is dispatched on the number given as each
            // descriptor's third argument.
            if(field.b != 0)
            {
                switch(field.c)
                {
                case 1: // name
                    // The accepted code is the same byte declared in NAME_FIELD_DESC. On a
                    // mismatch, name stays unchanged and the field is passed to g.a.
                    if(field.b == 11)
                    {
                        name = oprot.v();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.g.a(oprot, field.b);
                    }
                    break;

                case 2: // category
                    if(field.b == 11)
                    {
                        category = oprot.v();
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.g.a(oprot, field.b);
                    }
                    break;

                case 3: // startTime
                    if(field.b == 10)
                    {
                        startTime = oprot.t();
                        setStartTimeSet(true);
                    } else
                    {
                        com.talrabex.analytics.thrift.protocol.g.a(oprot, field.b);
                    }
                    break;

                case 4: // endTime
                    if(field.b == 10)
                    {
                        endTime = oprot.t();
                        setEndTimeSet(true);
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
        if(name != null)
        {
            oprot.a(NAME_FIELD_DESC);
            oprot.a(name);
            oprot.b();
        }
        if(category != null)
        {
            oprot.a(CATEGORY_FIELD_DESC);
            oprot.a(category);
            oprot.b();
        }
        // Start and end are written unconditionally, as 0 when never assigned, while null strings
        // are left out.
        oprot.a(START_FIELD_DESC);
        oprot.a(startTime);
        oprot.b();
        oprot.a(END_FIELD_DESC);
        oprot.a(endTime);
        oprot.b();
        oprot.c();
        oprot.a();
    }

    public void validate() throws com.talrabex.analytics.thrift.TException
    {
    }

    /**
     * Keys absent from json leave their fields untouched. optLong gives 0 for a value that is not
     * a number, and the flag is still set.
     */
    public void fromJson(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            if(json.has(NAME_FIELD_DESC.a())) {
                name = json.optString(NAME_FIELD_DESC.a());
            }

            if(json.has(CATEGORY_FIELD_DESC.a())) {
                category = json.optString(CATEGORY_FIELD_DESC.a());
            }

            if(json.has(START_FIELD_DESC.a())) {
                startTime =  json.optLong(START_FIELD_DESC.a());
                setStartTimeSet(true);
            }

            if(json.has(END_FIELD_DESC.a())) {
                endTime =  json.optLong(END_FIELD_DESC.a());
                setEndTimeSet(true);
            }
        } catch(Exception e) {
            // Any failure, including a JSON error, surfaces as TException with the cause kept.
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }

    /**
     * Adds to the caller's object and replaces any entries already under the same keys.
     */
    @Override
    public void a(JSONObject json) throws com.talrabex.analytics.thrift.TException
    {
        validate();
        try
        {
            if(name != null) {
                json.put(NAME_FIELD_DESC.a(),  (String)name );
            }

            if(this.category != null) {
                json.put(CATEGORY_FIELD_DESC.a(),  (String)category );
            }

            json.put(START_FIELD_DESC.a(), (Long)startTime );

            json.put(END_FIELD_DESC.a(),  (Long)endTime );
        } catch(Exception e) {
            throw new com.talrabex.analytics.thrift.TException(e);
        }
    }
}
