package com.google.android.gms.cleaner.thrift;

import com.google.android.gms.cleaner.thrift.protocol.TProtocol;

import org.json.JSONObject;

/**
 * Generic base interface for generated Thrift objects.
 */
public interface TBase {
	
  /**
   * Reads the TObject from the given input protocol.
   * 
   * @param iprot Input protocol
   */
  public abstract void read(TProtocol iprot) throws TException;

  /**
   * Writes the objects out to the protocol
   * 
   * @param oprot Output protocol
   */
  public abstract void write(TProtocol oprot) throws TException;
  
  /**
   * Writes the fields into the given object. ThriftSerializer.toJson falls back to toString() if
   * this throws.
   */
  public abstract void writeJson(JSONObject json) throws TException;

}
