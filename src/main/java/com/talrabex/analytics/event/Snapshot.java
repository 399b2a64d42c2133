/*
 * Pairs an optional map from String keys to Metric values with an optional KeyedRecords, and
 * encodes both to a TProtocol, decodes them from one, or writes them into a JSONObject. Each part
 * counts as present only when its reference is non-null. That decides whether write and writeJson
 * emit the part and how matches compares it. Map values are handed to Metric's read, write and
 * writeJson, and the records part to the matching KeyedRecords methods. In this way one call
 * covers the whole tree: Snapshot, its Metric entries, KeyedRecords and the Interval records
 * inside it.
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

public class Snapshot implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Id 1 uses code 13 for the map and id 2 uses code 12 for the nested KeyedRecords. read takes
     * each one only under its code.
     */
    private static final TField ENTRIES_FIELD_DESC = new TField("15C86266C25478E8401F6F9E4AC12562", (byte) 13, (short) 1);
    private static final TField RECORDS_FIELD_DESC = new TField("80C562BD78DD437059E23EE692564938", (byte) 12, (short) 2);
    private Hashtable entries;
    private KeyedRecords records;

    /**
     * Returns 0 both for an absent map and for an empty one. hasEntries tells the two cases apart.
     */
    public int entryCount() {
        return this.entries == null ? 0 : this.entries.size();
    }

    /**
     * Creates the map on first use. A null key or value makes Hashtable throw
     * NullPointerException, and an existing key has its Metric replaced.
     */
    public void putEntry(String key, Metric val) {
        if (this.entries == null) {
            this.entries = new Hashtable();
        }
        this.entries.put(key, val);
    }

    /**
     * Returns the live table, or null when the map is absent. Changes made through the returned
     * table change this snapshot.
     */
    public Hashtable getEntries() {
        return this.entries;
    }

    public boolean hasEntries() {
        return this.entries != null;
    }

    public KeyedRecords getRecords() {
        return this.records;
    }

    /**
     * Keeps the given reference. null makes the records part absent.
     */
    public void setRecords(KeyedRecords records) {
        this.records = records;
    }

    public boolean hasRecords() {
        return this.records != null;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && (other instanceof Snapshot) && matches((Snapshot) other);
    }

    /**
     * An empty map does not match an absent one. Entries are compared with Hashtable.equals, which
     * calls Metric.equals on each value, and records are compared with KeyedRecords.matches.
     */
    public boolean matches(Snapshot other) {
        boolean match = false;
        if (other != null) {
            boolean thisEntries = hasEntries();
            boolean otherEntries = other.hasEntries();
            if (!thisEntries && !otherEntries || thisEntries && otherEntries && this.entries.equals(other.entries)) {
                boolean thisRecords = hasRecords();
                boolean otherRecords = other.hasRecords();
                if (!thisRecords && !otherRecords || thisRecords && otherRecords && this.records.matches(other.records)) {
                    match = true;
                }
            }
        }
        return match;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals.
        return 0;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        // Parts missing from the stream keep their current values. A part that is present is
        // rebuilt from scratch.
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type != 0) {
                switch (field.id) {
                    case 1:
                        if (field.type != 13) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            TMap map = protocol.readMapBegin();
                            // The capacity is twice the announced count, so 3 entries give 6. A
                            // negative count, or one of 2^30 or more, yields a negative capacity,
                            // and the Hashtable constructor rejects that with
                            // IllegalArgumentException.
                            this.entries = new Hashtable(map.size * 2);
                            for (int index = 0; index < map.size; index++) {
                                String key = protocol.readString();
                                Metric entry = new Metric();
                                // Each value is a full Metric struct, read through its terminating
                                // field before the next key. If a key repeats, the value read last
                                // wins.
                                entry.read(protocol);
                                this.entries.put(key, entry);
                            }
                            protocol.readMapEnd();
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            // A new KeyedRecords replaces any previous one and reads its own
                            // fields, including its Interval map, up to its terminating field.
                            this.records = new KeyedRecords();
                            this.records.read(protocol);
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
        // An absent map is left out of the stream entirely, and read then leaves entries
        // untouched.
        if (this.entries != null) {
            protocol.writeFieldBegin(ENTRIES_FIELD_DESC);
            // The map header gives the count, then each key goes out with writeString followed by
            // that Metric's full struct. This is the sequence read consumes.
            protocol.writeMapBegin(new TMap((byte) 11, (byte) 12, this.entries.size()));
            // Keys follow the Hashtable's enumeration order. Each key is cast to String and each
            // value to Metric, so any other type stored in the map fails with ClassCastException.
            Enumeration keys = this.entries.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                protocol.writeString(key);
                ((Metric) this.entries.get(key)).write(protocol);
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        if (this.records != null) {
            protocol.writeFieldBegin(RECORDS_FIELD_DESC);
            this.records.write(protocol);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject target) throws TException {
        String str;
        validate();
        try {
            // The map becomes a nested JSONObject with one object per key, each filled by
            // Metric.writeJson. The records part becomes another nested object filled by
            // KeyedRecords.writeJson.
            if (this.entries != null) {
                JSONObject entriesJson = new JSONObject();
                Enumeration keys = this.entries.keys();
                while (keys.hasMoreElements()) {
                    str = (String) keys.nextElement();
                    Metric entry = (Metric) this.entries.get(str);
                    JSONObject entryJson = new JSONObject();
                    entry.writeJson(entryJson);
                    entriesJson.put(str, entryJson);
                }
                target.put(ENTRIES_FIELD_DESC.getName(), entriesJson);
            }
            if (this.records != null) {
                JSONObject recordsJson = new JSONObject();
                this.records.writeJson(recordsJson);
                target.put(RECORDS_FIELD_DESC.getName(), recordsJson);
            }
        } catch (Exception e) {
            // A TException from a nested writeJson is caught here too and wrapped in a new
            // TException.
            throw new TException(e);
        }
    }
}
