/*
 * Represents a session with a 32-bit type, three optional strings and four 64-bit times. read and
 * write move it through a Thrift protocol, and writeJson writes it to a JSONObject keyed by the
 * descriptor names. Callers fill it through the setters and then serialise it; read fills an
 * instance field by field from a stream and dispatches on the field id. Equality compares the type
 * and the four times by raw value, and compares the strings with null-aware checks.
 */
package com.talrabex.analytics.event;

import com.talrabex.analytics.thrift.TBase;
import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.TField;
import com.talrabex.analytics.thrift.protocol.TProtocol;
import com.talrabex.analytics.thrift.protocol.TProtocolUtil;
import com.talrabex.analytics.thrift.protocol.TStruct;

import org.json.JSONObject;

/**
 * Record with eight fields, ids 1 to 8. String fields are present when non-null. Type and the four
 * times keep set flags at indices 0 to 4, but nothing here reads those flags. As a result, write
 * and writeJson always emit all five primitives.
 */
public class SessionInfo implements TBase
{
	private static final TStruct STRUCT_DESC = new TStruct("");
    /**
     * Each descriptor pairs an id with the type code read checks for it: 8 for the type, 11 for
     * the three strings, 10 for the four times. The name strings are the JSON keys in writeJson.
     */
    private static final TField TYPE_FIELD_DESC = new TField("310D01FB8EDF32624B86C8F37D30D250", (byte)8, (short)1);
    private static final TField TITLE_FIELD_DESC = new TField("83504B5C4C42B2646D476B37213E89E5", (byte)11, (short)2);
    private static final TField SUBTITLE_FIELD_DESC = new TField("F811BD7C927BA45A79FF9309003B08DB", (byte)11, (short)3);
    private static final TField URL_FIELD_DESC = new TField("02D891B8AD5329E2D3567FD9CAE6ADB5", (byte)11, (short)4);
    private static final TField START_TIME_FIELD_DESC = new TField("345826971FE5267FC135E91622509714", (byte)10, (short)5);
    private static final TField END_TIME_FIELD_DESC = new TField("35907F26FC5623B2BA837A42D7E9F91F", (byte)10, (short)6);
    private static final TField SEND_TIME_FIELD_DESC = new TField("09B0657886B4A9C2FAC736C386550379", (byte)10, (short)7);
    private static final TField UPLOAD_TIME_FIELD_DESC = new TField("3A0202B633753D3A766085CDD958A96F", (byte)10, (short)8);
    /**
     * isEqualTo compares this value before any other field, so sessions of different types differ
     * at once.
     */
    private int type;
    private String title;
    private String subtitle;
    private String url;
    private long startTime;
    private long endTime;
    private long sendTime;
    private long uploadTime;
    private boolean[] setFlags = new boolean[5];

    public void setType(int type) {
        this.type = type;
        this.setTypeSet(true);
    }

    public void setTypeSet(boolean value) {
        this.setFlags[0] = value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSetTitle() {
        return this.title != null;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSetSubtitle() {
        return this.subtitle != null;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSetUrl() {
        return this.url != null;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.setStartTimeSet(true);
    }

    public void setStartTimeSet(boolean value) {
        this.setFlags[1] = value;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        this.setEndTimeSet(true);
    }

    public void setEndTimeSet(boolean value) {
        this.setFlags[2] = value;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
        this.setSendTimeSet(true);
    }

    public void setSendTimeSet(boolean value) {
        this.setFlags[3] = value;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
        this.setUploadTimeSet(true);
    }

    public void setUploadTimeSet(boolean value) {
        this.setFlags[4] = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionInfo && this.isEqualTo((SessionInfo) o);
    }

    public boolean isEqualTo(SessionInfo that) {
        boolean equal = false;
        // The flags play no part here. A fresh instance therefore equals one on which
        // setStartTime(0) was called, because both hold 0 and nothing else differs.
        if (that != null && this.type == that.type) {
            boolean thisHasTitle = this.isSetTitle();
            boolean thatHasTitle = that.isSetTitle();
            // A string matches when both sides are null, or both are non-null and equal. A null
            // title on one side and any non-null title on the other makes the sessions unequal.
            if (!thisHasTitle && !thatHasTitle || thisHasTitle && thatHasTitle && this.title.equals(that.title)) {
                boolean thisHasSubtitle = this.isSetSubtitle();
                boolean thatHasSubtitle = that.isSetSubtitle();
                if (!thisHasSubtitle && !thatHasSubtitle || thisHasSubtitle && thatHasSubtitle && this.subtitle.equals(that.subtitle)) {
                    boolean thisHasUrl = this.isSetUrl();
                    boolean thatHasUrl = that.isSetUrl();
                    // All four times must match exactly, so sessions that differ by 1 in any
                    // timestamp are unequal.
                    if ((!thisHasUrl && !thatHasUrl || thisHasUrl && thatHasUrl && this.url.equals(that.url)) && this.startTime == that.startTime && this.endTime == that.endTime && this.sendTime == that.sendTime && this.uploadTime == that.uploadTime) {
                        equal = true;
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
        // read does not reset fields first. Reading a stream that lacks field 4 into an instance
        // whose url is already set keeps that url.
        iprot.readStructBegin();

        while(true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker that write emits last, and it is the only exit from the
            // loop.
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch(field.id) {
                case 1:
                    if (field.type == 8) {
                        this.type = iprot.readI32();
                        this.setTypeSet(true);
                    } else {
                        // A type arriving with the wrong code, for example 10, is skipped and the
                        // type field keeps its prior value.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.title = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        this.subtitle = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 11) {
                        this.url = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 10) {
                        this.startTime = iprot.readI64();
                        this.setStartTimeSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 10) {
                        this.endTime = iprot.readI64();
                        this.setEndTimeSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7:
                    if (field.type == 10) {
                        this.sendTime = iprot.readI64();
                        this.setSendTimeSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 8:
                    if (field.type == 10) {
                        this.uploadTime = iprot.readI64();
                        this.setUploadTimeSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown field ids are skipped, so streams with extra fields still decode.
                    TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Fields are written in id order 1 to 8. read does not depend on this order, because it
        // dispatches on each field's id.
        oprot.writeFieldBegin(TYPE_FIELD_DESC);
        oprot.writeI32(this.type);
        oprot.writeFieldEnd();
        if (this.title != null) {
            oprot.writeFieldBegin(TITLE_FIELD_DESC);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }

        if (this.subtitle != null) {
            oprot.writeFieldBegin(SUBTITLE_FIELD_DESC);
            oprot.writeString(this.subtitle);
            oprot.writeFieldEnd();
        }

        if (this.url != null) {
            oprot.writeFieldBegin(URL_FIELD_DESC);
            oprot.writeString(this.url);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldBegin(START_TIME_FIELD_DESC);
        oprot.writeI64(this.startTime);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(END_TIME_FIELD_DESC);
        oprot.writeI64(this.endTime);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SEND_TIME_FIELD_DESC);
        oprot.writeI64(this.sendTime);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(UPLOAD_TIME_FIELD_DESC);
        oprot.writeI64(this.uploadTime);
        oprot.writeFieldEnd();
        // The stop marker written here is what ends the field loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws TException {
    }

    @Override
    public void writeJson(JSONObject json) throws TException {
        // validate runs before any key is written, mirroring write.
        this.validate();

        try {
            Integer type = this.type;
            // Boxing the primitives before put stores them as JSON numbers under the descriptor
            // names.
            json.put(TYPE_FIELD_DESC.getName(), type);
            // A null string produces no key at all rather than a JSON null.
            if (this.title != null) {
                String title = this.title;
                json.put(TITLE_FIELD_DESC.getName(), title);
            }

            if (this.subtitle != null) {
                String subtitle = this.subtitle;
                json.put(SUBTITLE_FIELD_DESC.getName(), subtitle);
            }

            if (this.url != null) {
                String url = this.url;
                json.put(URL_FIELD_DESC.getName(), url);
            }

            Long startTime = this.startTime;
            // A session whose times were never set yields four keys with value 0, which JSON
            // readers cannot tell apart from explicit zeros.
            json.put(START_TIME_FIELD_DESC.getName(), startTime);
            Long endTime = this.endTime;
            json.put(END_TIME_FIELD_DESC.getName(), endTime);
            Long sendTime = this.sendTime;
            json.put(SEND_TIME_FIELD_DESC.getName(), sendTime);
            Long uploadTime = this.uploadTime;
            json.put(UPLOAD_TIME_FIELD_DESC.getName(), uploadTime);
        } catch (Exception e) {
            // Exceptions raised by put are rethrown wrapped in TException, so callers see the same
            // exception type as from write.
            throw new TException(e);
        }
    }
}
