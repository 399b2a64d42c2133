package com.google.android.gms.defender.config;

import com.google.android.gms.defender.thrift.TBase;
import com.google.android.gms.defender.thrift.TException;
import com.google.android.gms.defender.thrift.protocol.TField;
import com.google.android.gms.defender.thrift.protocol.TProtocol;
import com.google.android.gms.defender.thrift.protocol.TProtocolUtil;
import com.google.android.gms.defender.thrift.protocol.TStruct;

import org.json.JSONObject;

/**
 * Struct for the "defender" block (field 10) of SegmentConfig. No file names its fields, so it
 * holds none: read skips every field it meets, write and writeJson give an empty struct.
 */
public class DefenderSettings
  implements TBase
{
  private static final TStruct STRUCT_DESC = new TStruct("");

  public boolean isSameAs(DefenderSettings other)
  {
    return other != null;
  }

  @Override
  public void read(TProtocol protocol)
    throws TException
  {
    protocol.readStructBegin();
    for (;;)
    {
      TField field = protocol.readFieldBegin();
      if (field.type == 0) {
        break;
      }
      TProtocolUtil.skip(protocol, field.type);
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
  }

  @Override
  public void write(TProtocol protocol)
    throws TException
  {
    protocol.writeStructBegin(STRUCT_DESC);
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  @Override
  public void writeJson(JSONObject json) throws TException {
  }

  public void readFromJson(JSONObject json) throws TException {
  }
}
