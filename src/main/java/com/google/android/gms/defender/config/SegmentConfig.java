/*
 * Holds a segment's file version, segment id, a nested DefenderSettings struct and an ordered list
 * of strings, and converts them to and from a field-tagged binary protocol and JSON. read and
 * readFromJSON replace each field found in the input and keep current values for the rest. write
 * and writeJson emit every non-null field in the order file_ver, segment_id, defender,
 * priority_list. The nested struct is handled by calling DefenderSettings' own read, write,
 * writeJson, readFromJson and isSameAs. A fresh instance starts with a new DefenderSettings and a
 * ten-entry list.
 */
package com.google.android.gms.defender.config;

import com.google.android.gms.defender.thrift.TBase;
import com.google.android.gms.defender.thrift.TException;
import com.google.android.gms.defender.thrift.protocol.TField;
import com.google.android.gms.defender.thrift.protocol.TList;
import com.google.android.gms.defender.thrift.protocol.TProtocol;
import com.google.android.gms.defender.thrift.protocol.TProtocolUtil;
import com.google.android.gms.defender.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SegmentConfig
  implements TBase
{
  private static final TField DEFENDER_FIELD_DESC = new TField("defender", (byte)12, (short)10);
  private static final TField FILE_VER_FIELD_DESC = new TField("file_ver", (byte)11, (short)1);
  private static final TField PRIORITY_LIST_FIELD_DESC = new TField("priority_list", (byte)15, (short)20);
  private static final TField SEGMENT_ID_FIELD_DESC = new TField("segment_id", (byte)11, (short)2);
  private static final TStruct STRUCT_DESC = new TStruct("");
  /**
   * This class never stores null in defender or priorityList, so their is...Set checks return true
   * and write and writeJson emit both.
   */
  private DefenderSettings defender = new DefenderSettings();
  private String fileVer;
  private Vector priorityList = new Vector();
  private String segmentId;
  
  public SegmentConfig()
  {
    // Order matters: deepEquals compares the Vector index by index, and write and writeJson emit
    // it in this sequence.
    priorityList.addElement("mobi.supo.cleaner");
    priorityList.addElement("mobi.caldador.battery");
    priorityList.addElement("com.dotc.ime.latin.flash");
    priorityList.addElement("mobi.wifi.toolbox");
    priorityList.addElement("mobi.caldador.booster");
    priorityList.addElement("mobi.wifi.lite");
    priorityList.addElement("com.xime.latin.lite");
    priorityList.addElement("com.dotc.ime.latin.lite");
    priorityList.addElement("mobi.norlevio.browser");
    priorityList.addElement("com.dotnews.news");
  }
  
  public DefenderSettings getDefender()
  {
    return defender;
  }
  
  public String getFileVer()
  {
    return fileVer;
  }
  
  public Vector getPriorityList()
  {
    // Returns the field itself, so changes made through it show up in write, writeJson and
    // deepEquals.
    return priorityList;
  }
  
  public String getSegmentId()
  {
    return segmentId;
  }
  
  public boolean isDefenderSet()
  {
    return defender != null;
  }
  
  public boolean isFileVerSet()
  {
    return fileVer != null;
  }
  
  public boolean isPriorityListSet()
  {
    return priorityList != null;
  }
  
  public boolean isSegmentIdSet()
  {
    return segmentId != null;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if ((obj == null) || (!(obj instanceof SegmentConfig))) {
      return false;
    }
    return deepEquals((SegmentConfig)obj);
  }
  
  public boolean deepEquals(SegmentConfig other)
  {
    if (other == null) {
      return false;
    }
    boolean thisSet = isFileVerSet();
    boolean thatSet = other.isFileVerSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && fileVer.equals(other.fileVer)))) {
      return false;
    }
    thisSet = isSegmentIdSet();
    thatSet = other.isSegmentIdSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && segmentId.equals(other.segmentId)))) {
      return false;
    }
    thisSet = isDefenderSet();
    thatSet = other.isDefenderSet();
    // The nested struct is compared by DefenderSettings.isSameAs. The list uses Vector.equals,
    // which needs the same length and equal elements at each index, so the same strings in another
    // order differ.
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && defender.isSameAs(other.defender)))) {
      return false;
    }
    thisSet = isPriorityListSet();
    thatSet = other.isPriorityListSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && priorityList.equals(other.priorityList)))) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    return 0;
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
      switch (field.id)
      {
      default: 
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 1: 
        if (field.type == 11)
        {
          fileVer = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 2: 
        if (field.type == 11)
        {
          segmentId = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 10: 
        if (field.type == 12)
        {
          // A new DefenderSettings is built before reading, so nothing from the previous one,
          // defaults included, is merged in.
          defender = new DefenderSettings();
          defender.read(protocol);
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 20: 
        if (field.type == 15)
        {
          TList list = protocol.readListBegin();
          // The list is replaced, not appended to: reading a two-element list leaves exactly those
          // two strings and drops the ten defaults. Each of the list.size elements is read as a
          // string.
          priorityList = new Vector(list.size);
          for (int i = 0; i < list.size; i++)
          {
            String element = protocol.readString();
            priorityList.addElement(element);
          }
          protocol.readListEnd();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      }
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    validate();
  }
  
  public void validate()
    throws TException
  {}
  
  @Override
  public void write(TProtocol protocol)
    throws TException
  {
    validate();
    protocol.writeStructBegin(STRUCT_DESC);
    if (fileVer != null)
    {
      protocol.writeFieldBegin(FILE_VER_FIELD_DESC);
      protocol.writeString(fileVer);
      protocol.writeFieldEnd();
    }
    if (segmentId != null)
    {
      protocol.writeFieldBegin(SEGMENT_ID_FIELD_DESC);
      protocol.writeString(segmentId);
      protocol.writeFieldEnd();
    }
    if (defender != null)
    {
      protocol.writeFieldBegin(DEFENDER_FIELD_DESC);
      defender.write(protocol);
      protocol.writeFieldEnd();
    }
    if (priorityList != null)
    {
      protocol.writeFieldBegin(PRIORITY_LIST_FIELD_DESC);
      // The header carries element type 11 and the current size. Every element must be a String,
      // since each one is cast before writeString and any other type throws ClassCastException.
      protocol.writeListBegin(new TList((byte)11, priorityList.size()));
      Enumeration elements = priorityList.elements();
      while (elements.hasMoreElements())
      {
        String element = (String)elements.nextElement();
        protocol.writeString(element);
      }
      protocol.writeListEnd();
      protocol.writeFieldEnd();
    }
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

	@Override
	public void writeJson(JSONObject json) throws TException {
		validate();
		try {
		      if (fileVer != null)
		      {
		        String value = fileVer;
		        json.put(FILE_VER_FIELD_DESC.getValue(), value);
		      }
		      if (segmentId != null)
		      {
		        String value = segmentId;
		        json.put(SEGMENT_ID_FIELD_DESC.getValue(), value);
		      }
		      if (defender != null)
		      {
		        // The nested struct becomes its own JSONObject, filled by
		        // DefenderSettings.writeJson and then put under the defender key.
		        JSONObject defenderJson = new JSONObject();
		        defender.writeJson(defenderJson);
		        json.put(DEFENDER_FIELD_DESC.getValue(), defenderJson);
		      }
		      if (priorityList != null)
		      {
		        JSONArray array = new JSONArray();
		        Enumeration elements = priorityList.elements();
		        while (elements.hasMoreElements())
		        {
		          String element = (String)elements.nextElement();
		          array.put(element);
		        }
		        String key = PRIORITY_LIST_FIELD_DESC.getValue();
		        json.put(key, array);
		      }
		} catch (Exception e) {
			throw new TException(e);
		}
		
	}

	/**
	 * Each key that is present replaces its field, and absent keys leave the current value. Fields
	 * are assigned one after another, so an exception partway leaves the earlier ones updated; it
	 * is rethrown wrapped in TException.
	 */
	public void readFromJSON(JSONObject json) throws TException {
		validate();
		try {
		      if (json.has(FILE_VER_FIELD_DESC.getValue())) { 
		    	  String value =  json.optString(FILE_VER_FIELD_DESC.getValue());
		    	  fileVer = value;
		      }
		      if (json.has(SEGMENT_ID_FIELD_DESC.getValue()))
		      {
		    	  String value = json.optString(SEGMENT_ID_FIELD_DESC.getValue());
		    	  segmentId = value;
		      }
		      if (json.has(DEFENDER_FIELD_DESC.getValue()))
		      {
		    	  DefenderSettings defenderSettings = new DefenderSettings();
		    	  // defender is replaced before readFromJson runs, so if that call throws, the new
		    	  // object stays in place.
		    	  defender = defenderSettings;
		    	  JSONObject obj = json.optJSONObject(DEFENDER_FIELD_DESC.getValue());
		    	  defenderSettings.readFromJson(obj);
		      }
		      if (json.has(PRIORITY_LIST_FIELD_DESC.getValue()))
		      {
			      // optJSONArray returns null when the value is not an array. array.length() then
			      // throws, which ends in a TException with priorityList unchanged, because the
			      // assignment comes after that call.
			      JSONArray array = json.optJSONArray(PRIORITY_LIST_FIELD_DESC.getValue());
			      priorityList = new Vector(array.length());
			      for (int i=0; i < array.length(); i++) {
			      	 // optString converts each element to text, so a number in the array is stored
			      	 // as its string form.
			      	 String name = array.optString(i);
			         priorityList.addElement(name);
			      }
		      }
		} catch (Exception e) {
			throw new TException(e);
		}
		
	}
	
	
	
}
