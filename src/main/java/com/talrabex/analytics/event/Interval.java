/*
 * Holds four numbers: sequence, startTime and endTime as 64-bit longs at ids 1 to 3, and priority
 * as a 32-bit int at id 4. It moves them to and from a TProtocol stream, or copies them into a
 * JSONObject keyed by the descriptor names. read, write and writeJson each call validate: read
 * after the whole struct has been consumed, the other two before producing any output. equals
 * compares only the four values, and hashCode is a constant that agrees with it. KeyedRecords
 * keeps instances of this class as the values of its map.
 */
package com.talrabex.analytics.event;

import com.talrabex.analytics.thrift.TBase;
import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.TField;
import com.talrabex.analytics.thrift.protocol.TProtocol;
import com.talrabex.analytics.thrift.protocol.TProtocolUtil;
import com.talrabex.analytics.thrift.protocol.TStruct;

import org.json.JSONObject;

public class Interval implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Each descriptor pairs a name with a type code and a field id. write emits them, while read
     * matches incoming fields by id and code alone and never looks at the name. Code 10 is the one
     * this class writes with writeI64, and code 8 the one it writes with writeI32.
     */
    private static final TField SEQUENCE_FIELD_DESC = new TField("345826971FE5267FC135E91622509714", (byte) 10, (short) 1);
    private static final TField START_TIME_FIELD_DESC = new TField("35907F26FC5623B2BA837A42D7E9F91F", (byte) 10, (short) 2);
    private static final TField END_TIME_FIELD_DESC = new TField("0A7323AB3ABF2CC21199DC6796D5FE73", (byte) 10, (short) 3);
    private static final TField PRIORITY_FIELD_DESC = new TField("9A06A0769422A879DFCAF61476E18CD0", (byte) 8, (short) 4);
    private long endTime;
    /**
     * Holds one flag per field, with indexes 0 to 3 in the order sequence, startTime, endTime,
     * priority. The four-argument constructor and read set these flags, and equals ignores them.
     */
    private boolean[] issetBits = new boolean[4];
    private int priority;
    private long sequence;
    private long startTime;

    /**
     * Leaves every value at zero and every flag false until read fills them from a stream.
     */
    public Interval() {
    }

    /**
     * Stores all four values and marks each one as set, so the instance is complete without a
     * read.
     */
    public Interval(long sequence, long startTime, long endTime, int priority) {
        this();
        this.sequence = sequence;
        setSequenceIsSet(true);
        this.startTime = startTime;
        setStartTimeIsSet(true);
        this.endTime = endTime;
        setEndTimeIsSet(true);
        this.priority = priority;
        setPriorityIsSet(true);
    }

    public void setSequenceIsSet(boolean b) {
        this.issetBits[0] = b;
    }

    public void setStartTimeIsSet(boolean b) {
        this.issetBits[1] = b;
    }

    public void setEndTimeIsSet(boolean b) {
        this.issetBits[2] = b;
    }

    public void setPriorityIsSet(boolean b) {
        this.issetBits[3] = b;
    }

    @Override
    public boolean equals(Object other) {
        // Delegates to matches, which ignores the set flags. For example, new Interval(0, 0, 0, 0)
        // equals new Interval() even though only the first has its flags set.
        return other != null && (other instanceof Interval) && matches((Interval) other);
    }

    public boolean matches(Interval other) {
        return other != null && this.sequence == other.sequence && this.startTime == other.startTime && this.endTime == other.endTime && this.priority == other.priority;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, because any two equal instances both
        // return 0.
        return 0;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        // Fields may arrive in any order, and ids this class does not know are skipped, so a
        // stream with extra fields still reads. A field missing from the stream leaves its current
        // value and flag untouched, so reading into a used instance can carry old values over.
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            // A field of type 0 ends the loop. write emits it through writeFieldStop.
            if (field.type != 0) {
                switch (field.id) {
                    case 1:
                        // A known id that arrives with an unexpected type code is skipped, not
                        // rejected. For example, id 1 arriving with code 8 leaves sequence and its
                        // flag unchanged.
                        if (field.type != 10) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.sequence = protocol.readI64();
                            setSequenceIsSet(true);
                            break;
                        }
                    case 2:
                        if (field.type != 10) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.startTime = protocol.readI64();
                            setStartTimeIsSet(true);
                            break;
                        }
                    case 3:
                        if (field.type != 10) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.endTime = protocol.readI64();
                            setEndTimeIsSet(true);
                            break;
                        }
                    case 4:
                        if (field.type != 8) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.priority = protocol.readI32();
                            setPriorityIsSet(true);
                            break;
                        }
                    // Ids outside 1 to 4 are consumed and dropped, which keeps the stream aligned
                    // for the next field.
                    default:
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                }
                protocol.readFieldEnd();
            } else {
                protocol.readStructEnd();
                // validate runs only once the terminating field has been read, so it sees the
                // struct as fully read.
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        // Runs before writeStructBegin, so any check added to validate stops a write before
        // anything reaches the protocol.
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // All four fields go out in id order whether or not their flags are set, each one framed
        // by writeFieldBegin and writeFieldEnd.
        protocol.writeFieldBegin(SEQUENCE_FIELD_DESC);
        protocol.writeI64(this.sequence);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(START_TIME_FIELD_DESC);
        protocol.writeI64(this.startTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(END_TIME_FIELD_DESC);
        protocol.writeI64(this.endTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(PRIORITY_FIELD_DESC);
        protocol.writeI32(this.priority);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Performs no checks. read, write and writeJson all call it, so any checks added here apply to all
     * three paths.
     */
    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject target) throws TException {
        // Puts each value boxed under its descriptor name. Any exception raised while filling the
        // object is wrapped in a TException, so callers see the same exception type as from read
        // and write.
        validate();
        try {
            target.put(SEQUENCE_FIELD_DESC.getName(), Long.valueOf(this.sequence));
            target.put(START_TIME_FIELD_DESC.getName(), Long.valueOf(this.startTime));
            target.put(END_TIME_FIELD_DESC.getName(), Long.valueOf(this.endTime));
            target.put(PRIORITY_FIELD_DESC.getName(), Integer.valueOf(this.priority));
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
