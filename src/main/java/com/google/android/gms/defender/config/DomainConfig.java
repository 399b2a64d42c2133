/*
 * Holds one domain's settings (URL, path, two ids, two slot ids and three power-limit values) and
 * moves them to and from a field-tagged binary protocol and a JSONObject. A string counts as
 * present when it is non-null. The two booleans and the int have no null, so their presence lives
 * in issetBits instead. read fills fields from the stream and raises those flags, write and
 * writeJson emit only present fields, and deepEquals compares presence before values. A new
 * instance already holds default values, but none of its three primitives is flagged, so they stay
 * out of all output until a setter or read marks them.
 */
package com.google.android.gms.defender.config;

import com.google.android.gms.defender.thrift.TBase;
import com.google.android.gms.defender.thrift.TException;
import com.google.android.gms.defender.thrift.protocol.TField;
import com.google.android.gms.defender.thrift.protocol.TProtocol;
import com.google.android.gms.defender.thrift.protocol.TProtocolUtil;
import com.google.android.gms.defender.thrift.protocol.TStruct;

import org.json.JSONObject;

public class DomainConfig
  implements TBase
{
  /**
   * Each descriptor pairs a name with a type code and a field id. read dispatches on the same ids
   * and type codes, and write emits these descriptors in ascending id order: 1, 2, 3, 4, 20, 21,
   * 22, 40, 41.
   */
  private static final TField DOMAIN_PATH_FIELD_DESC = new TField("domainPath", (byte)11, (short)2);
  private static final TField DOMAIN_URL_FIELD_DESC = new TField("domainUrl", (byte)11, (short)1);
  private static final TField MODULEID_FIELD_DESC = new TField("moduleid", (byte)11, (short)4);
  private static final TField POWER_LIMIT_ENABLE_FIELD_DESC = new TField("powerLimitEnable", (byte)2, (short)20);
  private static final TField POWER_LIMIT_THRESHOLD_ENABLE_FIELD_DESC = new TField("powerLimitThresholdEnable", (byte)2, (short)21);
  private static final TField POWER_LIMIT_THRESHOLD_FIELD_DESC = new TField("powerLimitThreshold", (byte)8, (short)22);
  private static final TField PUBID_FIELD_DESC = new TField("pubid", (byte)11, (short)3);
  private static final TField SLOT_ID0_FIELD_DESC = new TField("slotId0", (byte)11, (short)40);
  private static final TField SLOT_ID1_FIELD_DESC = new TField("slotId1", (byte)11, (short)41);
  /**
   * Written with an empty name; read discards whatever struct header it meets, so the name plays
   * no part in round trips.
   */
  private static final TStruct STRUCT_DESC = new TStruct("");
  private String domainPath;
  private String domainUrl;
  // Set flags for powerLimitEnable, powerLimitThresholdEnable and powerLimitThreshold
  private boolean[] issetBits = new boolean[3];
  private String moduleId;
  private boolean powerLimitEnable;
  private int powerLimitThreshold;
  private boolean powerLimitThresholdEnable;
  private String pubId;
  private String slotId0;
  private String slotId1;
  
  // Defaults apply only here; the copy constructor takes the source's values instead
  public DomainConfig()
  {
    // Worked example: writing a fresh instance emits only fields 2, 4, 40 and 41. domainUrl and
    // pubId are still null, and the three primitives are unflagged.
    domainPath = "/p/config";
    moduleId = "3300";
    powerLimitEnable = true;
    powerLimitThresholdEnable = false;
    powerLimitThreshold = 50;
    slotId0 = "00401";
    slotId1 = "00402";
  }
  
  /**
   * Copies the flags first, then each string only where the source's is non-null, so a null source
   * string stays null here. Primitives are copied unconditionally, so an unflagged value carries
   * over but stays hidden until its flag is raised. A null argument throws NullPointerException on
   * the first line.
   */
  public DomainConfig(DomainConfig other)
  {
    System.arraycopy(other.issetBits, 0, issetBits, 0, other.issetBits.length);
    if (other.isDomainUrlSet()) {
      domainUrl = other.domainUrl;
    }
    if (other.isDomainPathSet()) {
      domainPath = other.domainPath;
    }
    if (other.isPubIdSet()) {
      pubId = other.pubId;
    }
    if (other.isModuleIdSet()) {
      moduleId = other.moduleId;
    }
    powerLimitEnable = other.powerLimitEnable;
    powerLimitThresholdEnable = other.powerLimitThresholdEnable;
    powerLimitThreshold = other.powerLimitThreshold;
    if (other.isSlotId0Set()) {
      slotId0 = other.slotId0;
    }
    if (other.isSlotId1Set()) {
      slotId1 = other.slotId1;
    }
  }
  
  public String getDomainPath()
  {
    return domainPath;
  }
  
  public String getDomainUrl()
  {
    return domainUrl;
  }
  
  public String getModuleId()
  {
    return moduleId;
  }
  
  public String getPubId()
  {
    return pubId;
  }
  
  public int getPowerLimitThreshold()
  {
    return powerLimitThreshold;
  }
  
  public String getSlotId0()
  {
    return slotId0;
  }
  
  public String getSlotId1()
  {
    return slotId1;
  }
  
  public boolean isDomainPathSet()
  {
    return domainPath != null;
  }
  
  public boolean isDomainUrlSet()
  {
    return domainUrl != null;
  }
  
  public boolean isModuleIdSet()
  {
    return moduleId != null;
  }
  
  public boolean isPowerLimitEnable()
  {
    return powerLimitEnable;
  }
  
  /**
   * Reports the flag, not the value: right after the no-arg constructor this returns false while
   * isPowerLimitEnable() returns true.
   */
  public boolean isPowerLimitEnableSet()
  {
    return issetBits[0];
  }
  
  public boolean isPowerLimitThresholdEnable()
  {
    return powerLimitThresholdEnable;
  }
  
  public boolean isPowerLimitThresholdEnableSet()
  {
    return issetBits[1];
  }
  
  public boolean isPowerLimitThresholdSet()
  {
    return issetBits[2];
  }
  
  public boolean isPubIdSet()
  {
    return pubId != null;
  }
  
  public boolean isSlotId0Set()
  {
    return slotId0 != null;
  }
  
  public boolean isSlotId1Set()
  {
    return slotId1 != null;
  }
  
  /**
   * Passing null to this or any string setter marks that field absent, so write, writeJson and
   * deepEquals then skip it.
   */
  public void setDomainPath(String value)
  {
    domainPath = value;
  }
  
  public void setDomainUrl(String value)
  {
    domainUrl = value;
  }
  
  public void setModuleId(String value)
  {
    moduleId = value;
  }
  
  /**
   * Setting a primitive also marks it set. A later setPowerLimitEnableSet(false) keeps the value
   * but drops it from write, writeJson and deepEquals.
   */
  public void setPowerLimitEnable(boolean value)
  {
    powerLimitEnable = value;
    setPowerLimitEnableSet(true);
  }
  
  public void setPowerLimitEnableSet(boolean value)
  {
    issetBits[0] = value;
  }
  
  public void setPowerLimitThreshold(int value)
  {
    powerLimitThreshold = value;
    setPowerLimitThresholdSet(true);
  }
  
  public void setPowerLimitThresholdEnable(boolean value)
  {
    powerLimitThresholdEnable = value;
    setPowerLimitThresholdEnableSet(true);
  }
  
  public void setPowerLimitThresholdEnableSet(boolean value)
  {
    issetBits[1] = value;
  }
  
  /**
   * Index 2 of issetBits belongs to powerLimitThreshold; the indices used by these setters must
   * match the is...Set getters, or flags would describe the wrong field.
   */
  public void setPowerLimitThresholdSet(boolean value)
  {
    issetBits[2] = value;
  }
  
  public void setPubId(String value)
  {
    pubId = value;
  }
  
  public void setSlotId0(String value)
  {
    slotId0 = value;
  }
  
  public void setSlotId1(String value)
  {
    slotId1 = value;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if ((obj == null) || (!(obj instanceof DomainConfig))) {
      return false;
    }
    return deepEquals((DomainConfig)obj);
  }
  
  /**
   * Checks fields in write order and returns false at the first mismatch. A field matches when
   * both sides are absent, or both are present with equal values; present against absent never
   * matches. Primitives use the flags, so thresholds of 50 and 80 compare equal while neither side
   * has its flag set.
   */
  public boolean deepEquals(DomainConfig other)
  {
    if (other == null) {
      return false;
    }
    boolean thisSet = isDomainUrlSet();
    boolean thatSet = other.isDomainUrlSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && domainUrl.equals(other.domainUrl)))) {
      return false;
    }
    thisSet = isDomainPathSet();
    thatSet = other.isDomainPathSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && domainPath.equals(other.domainPath)))) {
      return false;
    }
    thisSet = isPubIdSet();
    thatSet = other.isPubIdSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && pubId.equals(other.pubId)))) {
      return false;
    }
    thisSet = isModuleIdSet();
    thatSet = other.isModuleIdSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && moduleId.equals(other.moduleId)))) {
      return false;
    }
    thisSet = isPowerLimitEnableSet();
    thatSet = other.isPowerLimitEnableSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && powerLimitEnable == other.powerLimitEnable))) {
      return false;
    }
    thisSet = isPowerLimitThresholdEnableSet();
    thatSet = other.isPowerLimitThresholdEnableSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && powerLimitThresholdEnable == other.powerLimitThresholdEnable))) {
      return false;
    }
    thisSet = isPowerLimitThresholdSet();
    thatSet = other.isPowerLimitThresholdSet();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && powerLimitThreshold == other.powerLimitThreshold))) {
      return false;
    }
    thisSet = isSlotId0Set();
    thatSet = other.isSlotId0Set();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && slotId0.equals(other.slotId0)))) {
      return false;
    }
    thisSet = isSlotId1Set();
    thatSet = other.isSlotId1Set();
    if (!((!thisSet && !thatSet) || (thisSet && thatSet && slotId1.equals(other.slotId1)))) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, which keeps objects that deepEquals calls equal on equal hashes.
    return 0;
  }
  
  @Override
  public void read(TProtocol protocol)
    throws TException
  {
    protocol.readStructBegin();
    // Reads field headers until one with type 0, the stop marker that write ends with. A field
    // whose id is unknown, or whose type code does not match the expected one, is skipped whole so
    // the stream stays aligned. Fields missing from the stream keep their current values,
    // constructor defaults included, and flags already raised are never cleared.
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
          domainUrl = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 2: 
        if (field.type == 11)
        {
          domainPath = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 3: 
        if (field.type == 11)
        {
          pubId = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 4: 
        if (field.type == 11)
        {
          moduleId = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 20: 
        if (field.type == 2)
        {
          powerLimitEnable = protocol.readBool();
          // Reading a primitive must also set its flag, or write, writeJson and deepEquals would
          // treat the value just read as absent.
          setPowerLimitEnableSet(true);
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 21: 
        if (field.type == 2)
        {
          powerLimitThresholdEnable = protocol.readBool();
          setPowerLimitThresholdEnableSet(true);
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 22: 
        if (field.type == 8)
        {
          powerLimitThreshold = protocol.readI32();
          setPowerLimitThresholdSet(true);
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 40: 
        if (field.type == 11)
        {
          slotId0 = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      case 41: 
        if (field.type == 11)
        {
          slotId1 = protocol.readString();
          break;
        }
        TProtocolUtil.skip(protocol, field.type);
        break;
      }
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    // validate() has no checks; it runs after every read and before every write and writeJson.
    validate();
  }
  
  public void validate()
    throws TException
  {}
  
  @Override
  public void write(TProtocol protocol)
    throws TException
  {
    // Each present field is framed by writeFieldBegin and writeFieldEnd; the trailing
    // writeFieldStop is what lets read leave its loop.
    validate();
    protocol.writeStructBegin(STRUCT_DESC);
    if (domainUrl != null)
    {
      protocol.writeFieldBegin(DOMAIN_URL_FIELD_DESC);
      protocol.writeString(domainUrl);
      protocol.writeFieldEnd();
    }
    if (domainPath != null)
    {
      protocol.writeFieldBegin(DOMAIN_PATH_FIELD_DESC);
      protocol.writeString(domainPath);
      protocol.writeFieldEnd();
    }
    if (pubId != null)
    {
      protocol.writeFieldBegin(PUBID_FIELD_DESC);
      protocol.writeString(pubId);
      protocol.writeFieldEnd();
    }
    if (moduleId != null)
    {
      protocol.writeFieldBegin(MODULEID_FIELD_DESC);
      protocol.writeString(moduleId);
      protocol.writeFieldEnd();
    }
    // Unlike the strings above, presence here comes from the flag, so a default value is not
    // written unless it was set through a setter or read.
    if (isPowerLimitEnableSet())
    {
      protocol.writeFieldBegin(POWER_LIMIT_ENABLE_FIELD_DESC);
      protocol.writeBool(powerLimitEnable);
      protocol.writeFieldEnd();
    }
    if (isPowerLimitThresholdEnableSet())
    {
      protocol.writeFieldBegin(POWER_LIMIT_THRESHOLD_ENABLE_FIELD_DESC);
      protocol.writeBool(powerLimitThresholdEnable);
      protocol.writeFieldEnd();
    }
    if (isPowerLimitThresholdSet())
    {
      protocol.writeFieldBegin(POWER_LIMIT_THRESHOLD_FIELD_DESC);
      protocol.writeI32(powerLimitThreshold);
      protocol.writeFieldEnd();
    }
    if (slotId0 != null)
    {
      protocol.writeFieldBegin(SLOT_ID0_FIELD_DESC);
      protocol.writeString(slotId0);
      protocol.writeFieldEnd();
    }
    if (slotId1 != null)
    {
      protocol.writeFieldBegin(SLOT_ID1_FIELD_DESC);
      protocol.writeString(slotId1);
      protocol.writeFieldEnd();
    }
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

	@Override
	public void writeJson(JSONObject json) throws TException {
		validate();
		// Uses the same presence rules and order as write, keyed by each descriptor's getValue(),
		// with the primitives boxed for JSONObject.put.
		try {
		      if (domainUrl != null)
		      {
		        String value = domainUrl;
		        json.put(DOMAIN_URL_FIELD_DESC.getValue(), value);
		      }
		      if (domainPath != null)
		      {
		        String value = domainPath;
		        json.put(DOMAIN_PATH_FIELD_DESC.getValue(), value);
		      }
		      if (pubId != null)
		      {
		        String value = pubId;
		        json.put(PUBID_FIELD_DESC.getValue(), value);
		      }
		      if (moduleId != null)
		      {
		        String value = moduleId;
		        json.put(MODULEID_FIELD_DESC.getValue(), value);
		      }
		      if (isPowerLimitEnableSet())
		      {
		        Boolean value = Boolean.valueOf(powerLimitEnable);
		        json.put(POWER_LIMIT_ENABLE_FIELD_DESC.getValue(), value);
		      }
		      if (isPowerLimitThresholdEnableSet())
		      {
		        Boolean value = Boolean.valueOf(powerLimitThresholdEnable);
		        json.put(POWER_LIMIT_THRESHOLD_ENABLE_FIELD_DESC.getValue(), value);
		      }
		      if (isPowerLimitThresholdSet())
		      {
		        Integer value = Integer.valueOf(powerLimitThreshold);
		        json.put(POWER_LIMIT_THRESHOLD_FIELD_DESC.getValue(), value);
		      }
		      if (slotId0 != null)
		      {
		        String value = slotId0;
		        json.put(SLOT_ID0_FIELD_DESC.getValue(), value);
		      }
		      if (slotId1 != null)
		      {
		        String value = slotId1;
		        json.put(SLOT_ID1_FIELD_DESC.getValue(), value);
		      }
		} catch (Exception e) {
			throw new TException(e);
		}
		
	}
}
