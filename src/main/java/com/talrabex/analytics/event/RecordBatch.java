/*
 * Groups an optional EventRecord3 header with an optional ordered list of EventRecord2 records,
 * and carries both through a TProtocol stream or into a JSONObject. Each field counts as present
 * exactly when its reference is non-null. write and writeJson leave out null fields, and read sets
 * only the fields it finds in the stream. The nested objects do their own encoding, so this class
 * only frames them, as a struct field for the header and a list field for the records, and
 * delegates each element to its own read, write or writeJson.
 */
package com.talrabex.analytics.event;

import com.talrabex.analytics.thrift.TBase;
import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.TField;
import com.talrabex.analytics.thrift.protocol.TList;
import com.talrabex.analytics.thrift.protocol.TProtocol;
import com.talrabex.analytics.thrift.protocol.TProtocolUtil;
import com.talrabex.analytics.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordBatch implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Id 1 carries code 12 and id 2 code 15. read accepts the header and the records only under
     * these exact pairs and skips anything else.
     */
    private static final TField HEADER_FIELD_DESC = new TField("C68075DA53766E0138E5F40404C99133", (byte) 12, (short) 1);
    private static final TField RECORDS_FIELD_DESC = new TField("4959A8C03C5EB956702EFF2C5AC3F785", (byte) 15, (short) 2);
    private EventRecord3 header;
    /**
     * Elements must be EventRecord2, because write and writeJson cast each one and fail with
     * ClassCastException otherwise.
     */
    private Vector records;

    /**
     * Stores the reference as given. null makes the header absent, so write and writeJson omit it.
     */
    public void setHeader(EventRecord3 header) {
        this.header = header;
    }

    public boolean hasHeader() {
        return this.header != null;
    }

    /**
     * The Vector is kept by reference, not copied, so a caller that keeps modifying it changes
     * what the next write emits.
     */
    public void setRecords(Vector records) {
        this.records = records;
    }

    public boolean hasRecords() {
        return this.records != null;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && (other instanceof RecordBatch) && matches((RecordBatch) other);
    }

    /**
     * Each field must be absent on both sides, or present on both and equal. The header is
     * compared with its own isEqualTo and the records with Vector.equals.
     */
    public boolean matches(RecordBatch other) {
        boolean match = false;
        if (other != null) {
            boolean thisHeader = hasHeader();
            boolean otherHeader = other.hasHeader();
            if (!thisHeader && !otherHeader || thisHeader && otherHeader && this.header.isEqualTo(other.header)) {
                boolean thisRecords = hasRecords();
                boolean otherRecords = other.hasRecords();
                if (!thisRecords && !otherRecords || thisRecords && otherRecords && this.records.equals(other.records)) {
                    match = true;
                }
            }
        }
        return match;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals whatever the header and records hold.
        return 0;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        // A field missing from the stream leaves the current header or records in place. When a
        // field is present, a newly built object replaces the old value.
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type != 0) {
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            this.header = new EventRecord3();
                            // The header's own read consumes its whole struct, so the outer loop
                            // resumes at the next field.
                            this.header.read(protocol);
                            break;
                        }
                    case 2:
                        if (field.type != 15) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        } else {
                            TList list = protocol.readListBegin();
                            // The Vector is presized to the announced count, and a negative count
                            // makes the constructor throw IllegalArgumentException. Elements are
                            // appended in stream order, so list order survives a write followed by
                            // a read.
                            this.records = new Vector(list.size);
                            for (int index = 0; index < list.size; index++) {
                                EventRecord2 record = new EventRecord2();
                                record.read(protocol);
                                this.records.addElement(record);
                            }
                            protocol.readListEnd();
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
        // A null header produces no field, so reading this output into a fresh instance leaves the
        // header null.
        if (this.header != null) {
            protocol.writeFieldBegin(HEADER_FIELD_DESC);
            this.header.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.records != null) {
            protocol.writeFieldBegin(RECORDS_FIELD_DESC);
            // The list header gives element code 12 and the count before any element. read relies
            // on that count to know how many EventRecord2 structs to consume.
            protocol.writeListBegin(new TList((byte) 12, this.records.size()));
            Enumeration elements = this.records.elements();
            while (elements.hasMoreElements()) {
                EventRecord2 record = (EventRecord2) elements.nextElement();
                record.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject target) throws TException {
        validate();
        try {
            if (this.header != null) {
                JSONObject headerJson = new JSONObject();
                this.header.writeJson(headerJson);
                target.put(HEADER_FIELD_DESC.getName(), headerJson);
            }
            if (this.records != null) {
                // Records become a JSONArray in Vector order, each element a JSONObject filled by
                // that record's own writeJson.
                JSONArray recordsJson = new JSONArray();
                Enumeration elements = this.records.elements();
                while (elements.hasMoreElements()) {
                    EventRecord2 record = (EventRecord2) elements.nextElement();
                    JSONObject recordJson = new JSONObject();
                    record.writeJson(recordJson);
                    recordsJson.put(recordJson);
                }
                target.put(RECORDS_FIELD_DESC.getName(), recordsJson);
            }
        } catch (Exception e) {
            // Any exception from the nested writeJson calls or the JSON library surfaces as a
            // TException.
            throw new TException(e);
        }
    }
}
