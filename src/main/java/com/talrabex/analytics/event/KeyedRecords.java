/*
 * Holds two 64-bit values, createdAt and updatedAt, plus an optional map from String keys to
 * Interval records. It moves all of this to and from a TProtocol stream, or into a JSONObject. The
 * two longs are always written. The map is written only when it is non-null, as a key string
 * followed by a nested Interval struct for each entry. read builds a fresh Hashtable and a fresh
 * Interval for each entry and hands each value to Interval.read, and writeJson nests each
 * Interval's own JSON under its key. Snapshot embeds one instance as its second field.
 */
package com.talrabex.analytics.event;

import com.talrabex.analytics.thrift.TBase;
import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.TField;
import com.talrabex.analytics.thrift.protocol.TMap;
import com.talrabex.analytics.thrift.protocol.TProtocol;
import com.talrabex.analytics.thrift.protocol.TProtocolUtil;
import com.talrabex.analytics.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONObject;

public class KeyedRecords implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    private static final TField CREATED_AT_FIELD_DESC = new TField("345826971FE5267FC135E91622509714", (byte) 10, (short) 1);
    private static final TField UPDATED_AT_FIELD_DESC = new TField("35907F26FC5623B2BA837A42D7E9F91F", (byte) 10, (short) 2);
    /**
     * Id 3 carries code 13. read accepts the map only under this code and skips the field
     * otherwise.
     */
    private static final TField RECORDS_FIELD_DESC = new TField("80C562BD78DD437059E23EE692564938", (byte) 13, (short) 3);
    private long createdAt;
    /**
     * Flags cover only createdAt (index 0) and updatedAt (index 1). The map has no flag and counts
     * as present exactly when it is non-null.
     */
    private boolean[] issetBits = new boolean[2];
    private Hashtable records;
    private long updatedAt;

    public KeyedRecords() {
    }

    /**
     * Keeps the caller's Hashtable itself rather than a copy, so later changes through either
     * reference affect this instance. Passing null leaves the map absent.
     */
    public KeyedRecords(long createdAt, long updatedAt, Hashtable records) {
        this();
        this.createdAt = createdAt;
        setCreatedAtIsSet(true);
        this.updatedAt = updatedAt;
        setUpdatedAtIsSet(true);
        this.records = records;
    }

    public void setCreatedAtIsSet(boolean b) {
        this.issetBits[0] = b;
    }

    public void setUpdatedAtIsSet(boolean b) {
        this.issetBits[1] = b;
    }

    /**
     * Creates the map on first use. Hashtable throws NullPointerException for a null key or value,
     * and putting a key that already exists replaces the earlier Interval.
     */
    public void putRecord(String key, Interval val) {
        if (this.records == null) {
            this.records = new Hashtable();
        }
        this.records.put(key, val);
    }

    public boolean hasRecords() {
        return this.records != null;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && (other instanceof KeyedRecords) && matches((KeyedRecords) other);
    }

    /**
     * An absent map matches only another absent map, so an empty Hashtable and null are unequal.
     * When both maps exist, Hashtable.equals compares their entries and calls Interval.equals on
     * each value, which ignores the Interval set flags.
     */
    public boolean matches(KeyedRecords other) {
        boolean match = false;
        if (other != null && this.createdAt == other.createdAt && this.updatedAt == other.updatedAt) {
            boolean thisRecords = hasRecords();
            boolean otherRecords = other.hasRecords();
            if (!thisRecords && !otherRecords || thisRecords && otherRecords && this.records.equals(other.records)) {
                match = true;
            }
        }
        return match;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals for every pair of equal instances.
        return 0;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        // Fields missing from the stream keep their current values. When id 3 arrives, the map is
        // replaced by a new one, not merged into the old one.
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type != 0) {
                switch (field.id) {
                    case 1:
                        if (field.type != 10) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.createdAt = protocol.readI64();
                            setCreatedAtIsSet(true);
                            break;
                        }
                    case 2:
                        if (field.type != 10) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.updatedAt = protocol.readI64();
                            setUpdatedAtIsSet(true);
                            break;
                        }
                    case 3:
                        if (field.type != 13) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            TMap map = protocol.readMapBegin();
                            // The capacity is twice the announced count, so 5 entries give 10. A
                            // negative count, or one of 2^30 or more whose doubling overflows,
                            // gives a negative capacity, and the Hashtable constructor rejects
                            // that with IllegalArgumentException.
                            this.records = new Hashtable(map.size * 2);
                            for (int index = 0; index < map.size; index++) {
                                // Each entry is a key string followed by a whole Interval struct.
                                // Interval.read consumes that struct up to its own terminating
                                // field before the next key is read.
                                String key = protocol.readString();
                                Interval record = new Interval();
                                record.read(protocol);
                                // If a key repeats in the stream, the value read last wins.
                                this.records.put(key, record);
                            }
                            protocol.readMapEnd();
                            break;
                        }
                    default:
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                }
                protocol.readFieldEnd();
            } else {
                protocol.readStructEnd();
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        protocol.writeFieldBegin(CREATED_AT_FIELD_DESC);
        protocol.writeI64(this.createdAt);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(UPDATED_AT_FIELD_DESC);
        protocol.writeI64(this.updatedAt);
        protocol.writeFieldEnd();
        // A null map produces no field at all, so reading this output into a fresh instance leaves
        // records null and hasRecords false.
        if (this.records != null) {
            protocol.writeFieldBegin(RECORDS_FIELD_DESC);
            // The map header gives the entry count before any entry appears. Keys then go out with
            // writeString and values as nested structs, matching the order read consumes them in.
            protocol.writeMapBegin(new TMap((byte) 11, (byte) 12, this.records.size()));
            // Entries follow the Hashtable's enumeration order, not insertion order. Each key is
            // cast to String and each value to Interval, so any other type placed through the
            // constructor's map fails with ClassCastException.
            Enumeration keys = this.records.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                protocol.writeString(key);
                ((Interval) this.records.get(key)).write(protocol);
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject target) throws TException {
        String key;
        validate();
        try {
            // Both longs are always emitted. The map becomes a nested JSONObject with one object
            // per key, each built by Interval.writeJson. A TException thrown by a nested record is
            // caught along with everything else and wrapped in a new TException.
            target.put(CREATED_AT_FIELD_DESC.getName(), Long.valueOf(this.createdAt));
            target.put(UPDATED_AT_FIELD_DESC.getName(), Long.valueOf(this.updatedAt));
            if (this.records != null) {
                JSONObject recordsJson = new JSONObject();
                Enumeration keys = this.records.keys();
                while (keys.hasMoreElements()) {
                    key = (String) keys.nextElement();
                    Interval record = (Interval) this.records.get(key);
                    JSONObject recordJson = new JSONObject();
                    record.writeJson(recordJson);
                    recordsJson.put(key, recordJson);
                }
                target.put(RECORDS_FIELD_DESC.getName(), recordsJson);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
