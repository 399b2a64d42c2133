/*
 * Holds an optional nested EventRecord3 and an ordered list of EventRecord2 events, and moves them
 * to and from a Thrift protocol and out to JSON. Callers build a batch with setDeviceInfo and
 * addEvent, then call write or writeJson; read fills a batch from a stream and replaces whichever
 * of the two fields the stream carries. A null field marks absence. It is left out of both
 * outputs, while an empty event list still counts as present and is written as a zero-length list.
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

public class EventBatch implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * The id and type code here must match the case labels in read: id 1 with type 12, the struct
     * code read checks before delegating to EventRecord3.read. The name string is also the JSON
     * key in writeJson.
     */
    private static final TField DEVICE_INFO_FIELD_DESC = new TField("C68075DA53766E0138E5F40404C99133", (byte) 12, (short) 1);
    /**
     * Type 15 is the list code read expects under id 2. The name string doubles as the key for the
     * event array in writeJson.
     */
    private static final TField EVENTS_FIELD_DESC = new TField("4959A8C03C5EB956702EFF2C5AC3F785", (byte) 15, (short) 2);
    /**
     * Stays null until addEvent or read creates it, so isSetEvents can tell "no events field"
     * apart from "empty list".
     */
    private Vector events;
    private EventRecord3 deviceInfo;

    public void setDeviceInfo(EventRecord3 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isSetDeviceInfo() {
        return this.deviceInfo != null;
    }

    /**
     * Only EventRecord2 instances ever enter the Vector, here and in read. write and writeJson depend on
     * this when they cast elements.
     */
    public void addEvent(EventRecord2 event) {
        if (this.events == null) {
            this.events = new Vector();
        }

        this.events.addElement(event);
    }

    public boolean isSetEvents() {
        return this.events != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventBatch && this.isEqualTo((EventBatch) o);
    }

    public boolean isEqualTo(EventBatch that) {
        boolean equal = false;
        if (that != null) {
            boolean thisHasDeviceInfo = this.isSetDeviceInfo();
            boolean thatHasDeviceInfo = that.isSetDeviceInfo();
            // When both device infos are absent the batches count as equal here. When only one
            // side has a device info, the result is false before any values are compared.
            if (!thisHasDeviceInfo && !thatHasDeviceInfo || thisHasDeviceInfo && thatHasDeviceInfo && this.deviceInfo.isEqualTo(that.deviceInfo)) {
                boolean thisHasEvents = this.isSetEvents();
                boolean thatHasEvents = that.isSetEvents();
                // Vector.equals compares element by element, in order, through
                // EventRecord2.equals. The same events in a different order therefore make two
                // batches unequal.
                if (!thisHasEvents && !thatHasEvents || thisHasEvents && thatHasEvents && this.events.equals(that.events)) {
                    equal = true;
                }
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();

        while(true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker that write emits through writeFieldStop, and it is the
            // only way out of this loop.
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch(field.id) {
                case 1:
                    if (field.type == 12) {
                        this.deviceInfo = new EventRecord3();
                        this.deviceInfo.read(iprot);
                    } else {
                        // Skipping a field whose type code does not match consumes its bytes, so
                        // the next readFieldBegin starts on a field boundary; deviceInfo keeps its
                        // previous value.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 15) {
                        TList list = iprot.readListBegin();
                        // A new Vector replaces any earlier events, so reading into a used batch
                        // does not append. A list of size 0 still leaves a non-null, empty Vector,
                        // and isSetEvents then returns true.
                        this.events = new Vector(list.size);

                        for(int index = 0; index < list.size; ++index) {
                            EventRecord2 event = new EventRecord2();
                            event.read(iprot);
                            this.events.addElement(event);
                        }

                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Unknown field ids are skipped rather than rejected, so streams that carry extra
                // fields still parse.
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.deviceInfo != null) {
            oprot.writeFieldBegin(DEVICE_INFO_FIELD_DESC);
            this.deviceInfo.write(oprot);
            oprot.writeFieldEnd();
        }

        if (this.events != null) {
            oprot.writeFieldBegin(EVENTS_FIELD_DESC);
            // The declared length comes from size() before the elements are enumerated. If the
            // Vector changed during write, the declared count and the number of elements written
            // would differ.
            oprot.writeListBegin(new TList((byte)12, this.events.size()));
            Enumeration elements = this.events.elements();

            while(elements.hasMoreElements()) {
                EventRecord2 event = (EventRecord2)elements.nextElement();
                event.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject json) throws TException {
        this.validate();

        try {
            if (this.deviceInfo != null) {
                JSONObject deviceInfoJson = new JSONObject();
                this.deviceInfo.writeJson(deviceInfoJson);
                json.put(DEVICE_INFO_FIELD_DESC.getName(), deviceInfoJson);
            }

            if (this.events != null) {
                // Each event is rendered into its own JSONObject by EventRecord2.writeJson and
                // appended in Vector order.
                JSONArray eventsJson = new JSONArray();
                Enumeration elements = this.events.elements();

                while(elements.hasMoreElements()) {
                    EventRecord2 event = (EventRecord2)elements.nextElement();
                    JSONObject eventJson = new JSONObject();
                    event.writeJson(eventJson);
                    eventsJson.put(eventJson);
                }

                json.put(EVENTS_FIELD_DESC.getName(), eventsJson);
            }

        } catch (Exception e) {
            // Any exception from the JSON calls or the nested writers is rethrown wrapped in
            // TException, so callers handle a single exception type.
            throw new TException(e);
        }
    }
}
