/*
 * Represents one analytics event: five optional strings, a 64-bit timestamp, a 32-bit duration, an
 * optional count and an optional extra string, each tied to a numbered field with a fixed type
 * code. write and read move the event through a Thrift protocol, and writeJson and readFromJson
 * move it through a JSONObject keyed by the descriptor names, so readFromJson can read back what
 * writeJson produced. A string counts as present when it is non-null, and only the count has a
 * flag that decides whether it is output. The timestamp and duration are always emitted.
 * EventBatch serialises its events through these same methods.
 */
package com.talrabex.analytics.event;

import com.talrabex.analytics.thrift.TBase;
import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.TField;
import com.talrabex.analytics.thrift.protocol.TProtocol;
import com.talrabex.analytics.thrift.protocol.TProtocolUtil;
import com.talrabex.analytics.thrift.protocol.TStruct;

import org.json.JSONObject;

public class EventRecord2 implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Each descriptor pairs a field id with the type code read checks for it: 11 for strings, 10
     * for the timestamp, 8 for the duration and the count. The name strings are the JSON keys, so
     * changing one stops readFromJson from finding values written under the old name.
     */
    private static final TField APP_KEY_FIELD_DESC = new TField("B327E01022115CF478B1B127811B4CD4", (byte) 11, (short) 1);
    private static final TField DEVICE_ID_FIELD_DESC = new TField("93A84A5489518BB194242386533F86EB", (byte) 11, (short) 2);
    private static final TField EVENT_NAME_FIELD_DESC = new TField("13EFC2000B46CC001106C38E16224B1F", (byte) 11, (short) 3);
    private static final TField PAGE_NAME_FIELD_DESC = new TField("906EC37ACA1C340B792ABA87D233B55B", (byte) 11, (short) 4);
    private static final TField CHANNEL_FIELD_DESC = new TField("87F419B681E76DACC689963596249FF2", (byte) 11, (short) 5);
    private static final TField TIMESTAMP_FIELD_DESC = new TField("975B45500BEC17BAC310207BA81D8637", (byte) 10, (short) 6);
    private static final TField DURATION_FIELD_DESC = new TField("F328815D83FE6CFCCC809C8A9C07B227", (byte) 8, (short) 7);
    private static final TField COUNT_FIELD_DESC = new TField("07FF63B489963B21C2AAC4E2E14ECCF0", (byte) 8, (short) 8);
    private static final TField EXTRA_FIELD_DESC = new TField("DE23EFFB795A93EDDE3EB2FE46BEE18E", (byte) 11, (short) 9);
    private String appKey;
    private String deviceId;
    private String eventName;
    /**
     * Defaults to 0 but is only output once setFlags[2] is true, so a count that was never set and
     * an explicit 0 behave differently in write, writeJson and isEqualTo.
     */
    private int count;
    private String extra;
    /**
     * Index 0 tracks the timestamp, 1 the duration and 2 the count. Only index 2 is ever read,
     * through isSetCount.
     */
    private boolean[] setFlags = new boolean[3];
    private String pageName;
    private String channel;
    private long timestamp;
    private int duration;

    public EventRecord2() {
    }

    /**
     * Raises the timestamp and duration flags but not the count flag, so a record built here omits
     * field 8 until setCount is called. Null string arguments simply leave those fields out of
     * write and writeJson.
     */
    public EventRecord2(String appKey, String deviceId, String eventName, String pageName, String channel, long timestamp, int duration) {
        this();
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.eventName = eventName;
        this.pageName = pageName;
        this.channel = channel;
        this.timestamp = timestamp;
        setTimestampSet(true);
        this.duration = duration;
        setDurationSet(true);
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isSetAppKey() {
        return this.appKey != null;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isSetDeviceId() {
        return this.deviceId != null;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isSetEventName() {
        return this.eventName != null;
    }

    public String getPageName() {
        return this.pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isSetPageName() {
        return this.pageName != null;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isSetChannel() {
        return this.channel != null;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        setTimestampSet(true);
    }

    /**
     * Clearing this flag changes no output, because write and writeJson emit the timestamp without
     * consulting it.
     */
    public void setTimestampSet(boolean value) {
        this.setFlags[0] = value;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        setDurationSet(true);
    }

    public void setDurationSet(boolean value) {
        this.setFlags[1] = value;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Storing the value also raises the flag, and the flag is what makes write and writeJson
     * include field 8.
     */
    public void setCount(int count) {
        this.count = count;
        setCountSet(true);
    }

    public boolean isSetCount() {
        return this.setFlags[2];
    }

    /**
     * setCountSet(false) drops field 8 from output but keeps the stored value. Two unflagged
     * records then compare equal in isEqualTo whatever their count values are.
     */
    public void setCountSet(boolean value) {
        this.setFlags[2] = value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSetExtra() {
        return this.extra != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventRecord2 && this.isEqualTo((EventRecord2) o);
    }

    /**
     * Nested checks run in field-id order and stop at the first mismatch. A string matches when
     * both are null, or both are non-null and equal. The timestamp and duration are compared by
     * value without looking at their flags.
     */
    public boolean isEqualTo(EventRecord2 that) {
        boolean equal = false;
        if (that != null) {
            boolean thisHasAppKey = this.isSetAppKey();
            boolean thatHasAppKey = that.isSetAppKey();
            if (!thisHasAppKey && !thatHasAppKey || thisHasAppKey && thatHasAppKey && this.appKey.equals(that.appKey)) {
                boolean thisHasDeviceId = this.isSetDeviceId();
                boolean thatHasDeviceId = that.isSetDeviceId();
                if (!thisHasDeviceId && !thatHasDeviceId || thisHasDeviceId && thatHasDeviceId && this.deviceId.equals(that.deviceId)) {
                    boolean thisHasEventName = this.isSetEventName();
                    boolean thatHasEventName = that.isSetEventName();
                    if (!thisHasEventName && !thatHasEventName || thisHasEventName && thatHasEventName && this.eventName.equals(that.eventName)) {
                        boolean thisHasPageName = this.isSetPageName();
                        boolean thatHasPageName = that.isSetPageName();
                        if (!thisHasPageName && !thatHasPageName || thisHasPageName && thatHasPageName && this.pageName.equals(that.pageName)) {
                            boolean thisHasChannel = this.isSetChannel();
                            boolean thatHasChannel = that.isSetChannel();
                            if ((!thisHasChannel && !thatHasChannel || thisHasChannel && thatHasChannel && this.channel.equals(that.channel)) && this.timestamp == that.timestamp && this.duration == that.duration) {
                                boolean thisHasCount = this.isSetCount();
                                boolean thatHasCount = that.isSetCount();
                                // The count only matters when both records are flagged. If exactly
                                // one is flagged, the records differ even if the values match:
                                // setCount(0) on one record against the default 0 on another
                                // yields false.
                                if (!thisHasCount && !thatHasCount || thisHasCount && thatHasCount && this.count == that.count) {
                                    boolean thisHasExtra = this.isSetExtra();
                                    boolean thatHasExtra = that.isSetExtra();
                                    if (!thisHasExtra && !thatHasExtra || thisHasExtra && thatHasExtra && this.extra.equals(that.extra)) {
                                        equal = true;
                                    }
                                }
                            }
                        }
                    }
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
        // read does not clear fields first, so any field absent from the stream keeps whatever
        // value the object already held. Decode into a fresh instance to get only the stream's
        // contents.
        iprot.readStructBegin();

        while(true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker written by writeFieldStop and the only exit from the loop.
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch(field.id) {
                case 1:
                    if (field.type == 11) {
                        this.appKey = iprot.readString();
                    } else {
                        // A field id that arrives with the wrong type code is skipped, so its
                        // bytes are consumed and the previous value stays.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.deviceId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        this.eventName = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 11) {
                        this.pageName = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 11) {
                        this.channel = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 10) {
                        this.timestamp = iprot.readI64();
                        // The flag is raised only when the value actually arrives with type 10,
                        // mirroring what setTimestamp does.
                        this.setTimestampSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7:
                    if (field.type == 8) {
                        this.duration = iprot.readI32();
                        this.setDurationSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 8:
                    if (field.type == 8) {
                        this.count = iprot.readI32();
                        // Raising the count flag here makes a decoded count survive a later write
                        // or writeJson; without it field 8 would be dropped on re-encoding.
                        this.setCountSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 9:
                    if (field.type == 11) {
                        this.extra = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped, so streams carrying extra fields still decode.
                    TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.appKey != null) {
            oprot.writeFieldBegin(APP_KEY_FIELD_DESC);
            oprot.writeString(this.appKey);
            oprot.writeFieldEnd();
        }

        if (this.deviceId != null) {
            oprot.writeFieldBegin(DEVICE_ID_FIELD_DESC);
            oprot.writeString(this.deviceId);
            oprot.writeFieldEnd();
        }

        if (this.eventName != null) {
            oprot.writeFieldBegin(EVENT_NAME_FIELD_DESC);
            oprot.writeString(this.eventName);
            oprot.writeFieldEnd();
        }

        if (this.pageName != null) {
            oprot.writeFieldBegin(PAGE_NAME_FIELD_DESC);
            oprot.writeString(this.pageName);
            oprot.writeFieldEnd();
        }

        if (this.channel != null) {
            oprot.writeFieldBegin(CHANNEL_FIELD_DESC);
            oprot.writeString(this.channel);
            oprot.writeFieldEnd();
        }

        // The timestamp and duration are written with no presence check, so a record that never
        // had them set sends 0 for both.
        oprot.writeFieldBegin(TIMESTAMP_FIELD_DESC);
        oprot.writeI64(this.timestamp);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(DURATION_FIELD_DESC);
        oprot.writeI32(this.duration);
        oprot.writeFieldEnd();
        // The count is the only primitive whose output depends on its flag.
        if (this.isSetCount()) {
            oprot.writeFieldBegin(COUNT_FIELD_DESC);
            oprot.writeI32(this.count);
            oprot.writeFieldEnd();
        }

        if (this.extra != null && this.isSetExtra()) {
            oprot.writeFieldBegin(EXTRA_FIELD_DESC);
            oprot.writeString(this.extra);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws TException {
    }

    public void readFromJson(JSONObject json) throws TException {
        // validate runs before any input is read. As in read, keys missing from the JSON leave the
        // current values untouched.
        this.validate();

        try {
            // has() gates each assignment, so a missing key never overwrites an existing value
            // with a default.
            if (json.has(APP_KEY_FIELD_DESC.getName())) {
                // optString turns a non-string JSON value into its text form instead of failing.
                this.appKey = json.optString(APP_KEY_FIELD_DESC.getName());
            }

            if (json.has(DEVICE_ID_FIELD_DESC.getName())) {
                this.deviceId = json.optString(DEVICE_ID_FIELD_DESC.getName());
            }

            if (json.has(EVENT_NAME_FIELD_DESC.getName())) {
                this.eventName = json.optString(EVENT_NAME_FIELD_DESC.getName());
            }

            if (json.has(PAGE_NAME_FIELD_DESC.getName())) {
                this.pageName = json.optString(PAGE_NAME_FIELD_DESC.getName());
            }

            if (json.has(CHANNEL_FIELD_DESC.getName())) {
                this.channel = json.optString(CHANNEL_FIELD_DESC.getName());
            }

            if (json.has(TIMESTAMP_FIELD_DESC.getName())) {
                // optLong and optInt return 0 when the stored value cannot be read as a number. A
                // malformed timestamp therefore becomes 0 and still raises the flag.
                this.timestamp = json.optLong(TIMESTAMP_FIELD_DESC.getName());
                this.setTimestampSet(true);
            }

            if (json.has(DURATION_FIELD_DESC.getName())) {
                this.duration = json.optInt(DURATION_FIELD_DESC.getName());
                this.setDurationSet(true);
            }

            if (json.has(COUNT_FIELD_DESC.getName())) {
                // A malformed count likewise becomes 0 with its flag raised, so a later write
                // emits field 8 with value 0.
                this.count = json.optInt(COUNT_FIELD_DESC.getName());
                this.setCountSet(true);
            }

            if (json.has(EXTRA_FIELD_DESC.getName())) {
                this.extra = json.optString(EXTRA_FIELD_DESC.getName());
            }

        } catch (Exception e) {
            // JSON lookup failures are rethrown wrapped in TException, matching the exception type
            // read uses.
            throw new TException(e);
        }
    }

    @Override
    public void writeJson(JSONObject json) throws TException {
        this.validate();

        try {
            if (this.appKey != null) {
                String appKey = this.appKey;
                json.put(APP_KEY_FIELD_DESC.getName(), appKey);
            }

            if (this.deviceId != null) {
                String deviceId = this.deviceId;
                json.put(DEVICE_ID_FIELD_DESC.getName(), deviceId);
            }

            if (this.eventName != null) {
                String eventName = this.eventName;
                json.put(EVENT_NAME_FIELD_DESC.getName(), eventName);
            }

            if (this.pageName != null) {
                String pageName = this.pageName;
                json.put(PAGE_NAME_FIELD_DESC.getName(), pageName);
            }

            if (this.channel != null) {
                String channel = this.channel;
                json.put(CHANNEL_FIELD_DESC.getName(), channel);
            }

            Long timestamp = this.timestamp;
            // The timestamp and duration keys are always present in the output, so readFromJson on
            // that output always raises both of their flags.
            json.put(TIMESTAMP_FIELD_DESC.getName(), timestamp);
            Integer duration = this.duration;
            json.put(DURATION_FIELD_DESC.getName(), duration);
            // The count key appears only when the count is flagged, so a round trip through
            // readFromJson keeps an unset count unset.
            if (this.isSetCount()) {
                Integer count = this.count;
                json.put(COUNT_FIELD_DESC.getName(), count);
            }

            if (this.extra != null && this.isSetExtra()) {
                String extra = this.extra;
                json.put(EXTRA_FIELD_DESC.getName(), extra);
            }

        } catch (Exception e) {
            // Exceptions raised by put are rethrown wrapped in TException.
            throw new TException(e);
        }
    }
}
