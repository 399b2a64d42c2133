package com.google.android.gms.update.model;

import com.google.android.gms.cleaner.thrift.TBase;
import com.google.android.gms.cleaner.thrift.TException;
import com.google.android.gms.cleaner.thrift.protocol.TField;
import com.google.android.gms.cleaner.thrift.protocol.TMap;
import com.google.android.gms.cleaner.thrift.protocol.TProtocol;
import com.google.android.gms.cleaner.thrift.protocol.TProtocolUtil;
import com.google.android.gms.cleaner.thrift.protocol.TStruct;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * A text of an update record (title, content, confirm) as a map of strings, e.g. one text per
 * language. In JSON each entry is a key of the object; in the binary form the map is field 1.
 */
public class StringMapPayload implements TBase {
	private static final TStruct STRUCT_DESC = new TStruct("");
	private static final TField VALUES_FIELD_DESC = new TField("values", (byte) 13, (short) 1);

	private final Map<String, String> values = new TreeMap<String, String>();

	public boolean deepEquals(StringMapPayload that) {
		return that != null && this.values.equals(that.values);
	}

	@Override
	public void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();
		while (true) {
			TField field = iprot.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			if (field.id == 1 && field.type == 13) {
				TMap map = iprot.readMapBegin();
				this.values.clear();
				for (int i = 0; i < map.size; i++) {
					String key = iprot.readString();
					this.values.put(key, iprot.readString());
				}
				iprot.readMapEnd();
			} else {
				TProtocolUtil.skip(iprot, field.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
	}

	@Override
	public void write(TProtocol oprot) throws TException {
		oprot.writeStructBegin(STRUCT_DESC);
		oprot.writeFieldBegin(VALUES_FIELD_DESC);
		oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, this.values.size()));
		for (Map.Entry<String, String> entry : this.values.entrySet()) {
			oprot.writeString(entry.getKey());
			oprot.writeString(entry.getValue());
		}
		oprot.writeMapEnd();
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Takes every key of json, its value as text.
	 */
	public void readJson(JSONObject json) throws TException {
		this.values.clear();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			this.values.put(key, json.optString(key));
		}
	}

	@Override
	public void writeJson(JSONObject json) throws TException {
		try {
			for (Map.Entry<String, String> entry : this.values.entrySet()) {
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			throw new TException(e);
		}
	}
}
