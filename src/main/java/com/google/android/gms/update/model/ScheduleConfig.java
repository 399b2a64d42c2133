package com.google.android.gms.update.model;

import com.google.android.gms.cleaner.thrift.TBase;
import com.google.android.gms.cleaner.thrift.TException;
import com.google.android.gms.cleaner.thrift.protocol.TField;
import com.google.android.gms.cleaner.thrift.protocol.TProtocol;
import com.google.android.gms.cleaner.thrift.protocol.TProtocolUtil;
import com.google.android.gms.cleaner.thrift.protocol.TStruct;

import org.json.JSONObject;

/**
 * The occurrence block of an update record (UpdateInfo field 30). No file names its fields, so it holds none: read skips
 * every field it meets, write and writeJson give an empty struct.
 */
public class ScheduleConfig implements TBase {
	private static final TStruct STRUCT_DESC = new TStruct("");

	public boolean deepEquals(ScheduleConfig that) {
		return that != null;
	}

	@Override
	public void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();
		while (true) {
			TField field = iprot.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			TProtocolUtil.skip(iprot, field.type);
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
	}

	@Override
	public void write(TProtocol oprot) throws TException {
		oprot.writeStructBegin(STRUCT_DESC);
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	public void readJson(JSONObject json) throws TException {
	}

	@Override
	public void writeJson(JSONObject json) throws TException {
	}
}
