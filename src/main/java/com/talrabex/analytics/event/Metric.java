/*
 * Carries four numbers: count and hits as 32-bit ints at ids 1 and 4, and startTime and endTime as
 * 64-bit longs at ids 2 and 3. It converts them to and from a TProtocol stream, and into a
 * JSONObject. write always emits the four fields in id order and then the terminating field. read
 * accepts them in any order, skips unknown ids and mismatched type codes, and calls validate once
 * the struct ends. equals compares the four values and ignores the set flags, and hashCode is a
 * constant that agrees with it. Snapshot keeps instances of this class as the values of its
 * entries map.
 */
package com.talrabex.analytics.event;

import com.talrabex.analytics.thrift.TBase;
import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.TField;
import com.talrabex.analytics.thrift.protocol.TProtocol;
import com.talrabex.analytics.thrift.protocol.TProtocolUtil;
import com.talrabex.analytics.thrift.protocol.TStruct;

import org.json.JSONObject;

public class Metric implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Ids 1 and 4 carry code 8, which this class writes with writeI32. Ids 2 and 3 carry code 10,
     * written with writeI64. read accepts each id only with the same code.
     */
    private static final TField COUNT_FIELD_DESC = new TField("F328815D83FE6CFCCC809C8A9C07B227", (byte) 8, (short) 1);
    private static final TField START_TIME_FIELD_DESC = new TField("525AA64D7982BA4218451C198E4356F7", (byte) 10, (short) 2);
    private static final TField END_TIME_FIELD_DESC = new TField("98ADBAA8AC830EC62A11DA2221767BBF", (byte) 10, (short) 3);
    private static final TField HITS_FIELD_DESC = new TField("C550215DACDE2D6C997D82295CDB048D", (byte) 8, (short) 4);
    private int count;
    private long endTime;
    private int hits;
    /**
     * Holds flags in the order count, startTime, endTime, hits. The four-argument constructor and
     * read set them, and nothing here compares them.
     */
    private boolean[] issetBits = new boolean[4];
    private long startTime;

    /**
     * Leaves all values at zero and all flags false until read fills them.
     */
    public Metric() {
    }

    /**
     * Stores each value and raises its flag.
     */
    public Metric(int count, long startTime, long endTime, int hits) {
        this();
        this.count = count;
        setCountIsSet(true);
        this.startTime = startTime;
        setStartTimeIsSet(true);
        this.endTime = endTime;
        setEndTimeIsSet(true);
        this.hits = hits;
        setHitsIsSet(true);
    }

    public void setCountIsSet(boolean b) {
        this.issetBits[0] = b;
    }

    public void setStartTimeIsSet(boolean b) {
        this.issetBits[1] = b;
    }

    public void setEndTimeIsSet(boolean b) {
        this.issetBits[2] = b;
    }

    public void setHitsIsSet(boolean b) {
        this.issetBits[3] = b;
    }

    @Override
    public boolean equals(Object other) {
        // Delegates to matches. Because flags are not compared, new Metric(0, 0, 0, 0) equals new
        // Metric() even though only the first has its flags set.
        return other != null && (other instanceof Metric) && matches((Metric) other);
    }

    public boolean matches(Metric other) {
        return other != null && this.count == other.count && this.startTime == other.startTime && this.endTime == other.endTime && this.hits == other.hits;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, because equal instances always return
        // the same value.
        return 0;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        // Reading into a used instance overwrites only the fields present in the stream. The rest
        // keep their old values and flags.
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            // A field of type 0 ends the struct and the loop.
            if (field.type != 0) {
                switch (field.id) {
                    case 1:
                        // A count field that arrives with a code other than 8 is skipped, and
                        // count keeps its previous value.
                        if (field.type != 8) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.count = protocol.readI32();
                            setCountIsSet(true);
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
                            this.hits = protocol.readI32();
                            setHitsIsSet(true);
                            break;
                        }
                    // Unknown ids are skipped whole, so the next readFieldBegin starts on a field
                    // boundary.
                    default:
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                }
                protocol.readFieldEnd();
            } else {
                protocol.readStructEnd();
                // validate sees the finished struct, because it runs only after the terminating
                // field.
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        // Validation happens before any output, so a check added there cannot leave a half-written
        // struct.
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // Every field is written whether or not its flag is set, so a fresh instance serializes as
        // four zeros.
        protocol.writeFieldBegin(COUNT_FIELD_DESC);
        protocol.writeI32(this.count);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(START_TIME_FIELD_DESC);
        protocol.writeI64(this.startTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(END_TIME_FIELD_DESC);
        protocol.writeI64(this.endTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(HITS_FIELD_DESC);
        protocol.writeI32(this.hits);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject target) throws TException {
        // count and hits are boxed as Integer and the two times as Long, each under its descriptor
        // name. Any failure while filling the object is rethrown as a TException.
        validate();
        try {
            target.put(COUNT_FIELD_DESC.getName(), Integer.valueOf(this.count));
            target.put(START_TIME_FIELD_DESC.getName(), Long.valueOf(this.startTime));
            target.put(END_TIME_FIELD_DESC.getName(), Long.valueOf(this.endTime));
            target.put(HITS_FIELD_DESC.getName(), Integer.valueOf(this.hits));
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
