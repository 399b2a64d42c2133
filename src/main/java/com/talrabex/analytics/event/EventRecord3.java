/*
 * Holds one record of forty values (thirty-four strings, two ints, two doubles and two longs) and
 * moves it between memory, a Thrift-style protocol stream and an org.json JSONObject. The static
 * TField descriptors hold the field ID and type byte that write emits and read matches, and their
 * names serve as the JSON keys for writeJson and fromJson, so all four paths share one table. A
 * string counts as present when it is non-null. Each primitive has a slot in setFieldFlags that
 * its setter, read and fromJson switch on. Both writers emit every primitive and skip null
 * strings, and both readers overwrite only the fields they find, leaving the rest unchanged.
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
 * Each instance is a mutable holder. Setters replace values in place, and read and fromJson assign
 * into the existing fields instead of building a new record. If an instance is reused for a second
 * message, it keeps values from the first wherever the second message does not supply them.
 */
public class EventRecord3 implements TBase {
  /**
   * Passed only to writeStructBegin. The value returned by readStructBegin is never inspected, so
   * the struct name plays no part in how read matches incoming data.
   */
  private static final TStruct STRUCT_DESC = new TStruct("");
  /**
   * Each descriptor's short is the field ID that the switch in read(TProtocol) matches. Keep that ID,
   * and the type byte next to it, in step with the matching case and with the write call in
   * write(TProtocol). Byte 11 goes with writeString and the String fields. A case whose byte test
   * fails falls through to TProtocolUtil.skip.
   */
  private static final TField FIELD_1_DESC = new TField("B6D0CDCAB067892E63942EB12A647733", (byte) 11, (short) 1);
  /**
   * The first argument is also the JSON key. writeJson puts each value under
   * FIELD_n_DESC.getName() and fromJson looks it up there, so renaming a descriptor changes the
   * keys, and JSON saved under an old key would no longer load into that field.
   */
  private static final TField FIELD_2_DESC = new TField("55EC7C9456CD0E9DD13E6D1E963C0F4D", (byte) 11, (short) 2);
  private static final TField FIELD_3_DESC = new TField("B7557CF06E7DC03ED2AFD76E972FD679", (byte) 11, (short) 3);
  private static final TField FIELD_4_DESC = new TField("DF0329A958CD15AA8DE9FE4B4F09576E", (byte) 11, (short) 4);
  private static final TField FIELD_5_DESC = new TField("D433B671B1444E0FF6E9514842241BE8", (byte) 11, (short) 5);
  private static final TField FIELD_6_DESC = new TField("63A5BEB61C9C045E8347F9AD71FEE7AD", (byte) 11, (short) 6);
  private static final TField FIELD_7_DESC = new TField("BE4964147623168200AF04B640BA79F7", (byte) 11, (short) 7);
  private static final TField FIELD_8_DESC = new TField("5681219793097EF1FA863865661933EF", (byte) 11, (short) 8);
  private static final TField FIELD_9_DESC = new TField("AC5400BDBB444040A0FFC9E85EF45786", (byte) 11, (short) 9);
  private static final TField FIELD_10_DESC = new TField("FA97DD559A56DDEC350C7016BB90190B", (byte) 11, (short) 10);
  private static final TField FIELD_11_DESC = new TField("FA59EF6DA9629928E5B0A2E2A1B24CD8", (byte) 11, (short) 11);
  /**
   * Fields 12 and 13 carry type byte 8, which read pairs with readI32 and write pairs with
   * writeI32. If this byte changes without the matching case in read, read falls to skip and the
   * int is never stored.
   */
  private static final TField FIELD_12_DESC = new TField("94779319B8AAB3F8BC3B2385E87118FF", (byte) 8, (short) 12);
  private static final TField FIELD_13_DESC = new TField("49F5FE89BEE221A405C2C94BF5AA1FFA", (byte) 8, (short) 13);
  /**
   * Type byte 4 belongs to the two double fields. It is tested in read before readDouble and
   * emitted here ahead of writeDouble.
   */
  private static final TField FIELD_14_DESC = new TField("80BC29DB981153EDF6653BC73393C94D", (byte) 4, (short) 14);
  private static final TField FIELD_15_DESC = new TField("AAA47CE988C481D577367B889084731F", (byte) 4, (short) 15);
  private static final TField FIELD_16_DESC = new TField("614790962B262425079864BCDCA8DD1C", (byte) 11, (short) 16);
  private static final TField FIELD_17_DESC = new TField("19E019B381A6B23B23D30B3AD5756398", (byte) 11, (short) 17);
  private static final TField FIELD_18_DESC = new TField("345A5DD46FC7103779D7CE1BA7E62041", (byte) 11, (short) 18);
  private static final TField FIELD_19_DESC = new TField("48CDA3287E0A491A771CB4949ADB4010", (byte) 11, (short) 19);
  private static final TField FIELD_20_DESC = new TField("441EAC8FA27F8F3CC2DFCEC8D94BA836", (byte) 11, (short) 20);
  private static final TField FIELD_21_DESC = new TField("77E68023DB499E4DBA28225FF8CBCD86", (byte) 11, (short) 21);
  private static final TField FIELD_22_DESC = new TField("F50616885A05350850216249186994B4", (byte) 11, (short) 22);
  private static final TField FIELD_23_DESC = new TField("0067E54D37B9EDED496CB6ADB0BD1C84", (byte) 11, (short) 23);
  private static final TField FIELD_24_DESC = new TField("914508CF12CC610B33CFCB59859927C9", (byte) 11, (short) 24);
  private static final TField FIELD_25_DESC = new TField("51AAE9F9E5628FA31F57F7D7EE07FE9A", (byte) 11, (short) 25);
  private static final TField FIELD_26_DESC = new TField("0AB0B7DFC148C964DCBE0E2B2C796E34", (byte) 11, (short) 26);
  private static final TField FIELD_27_DESC = new TField("E433271E307632586550F08774D5C2D8", (byte) 11, (short) 27);
  private static final TField FIELD_28_DESC = new TField("37B197822DD9329AD00601A8722B0A97", (byte) 11, (short) 28);
  private static final TField FIELD_29_DESC = new TField("5157F0DC47D18BCA95F3364A9D24AAEC", (byte) 11, (short) 29);
  private static final TField FIELD_30_DESC = new TField("9EFC788F26320B8D081D17810B9A28B3", (byte) 11, (short) 30);
  private static final TField FIELD_31_DESC = new TField("98E8D140CF5A406EECA9E6CE36AD1C2E", (byte) 11, (short) 31);
  private static final TField FIELD_32_DESC = new TField("0063807D382D1C648A0755271114005E", (byte) 11, (short) 32);
  private static final TField FIELD_33_DESC = new TField("EE5E1A0955E3A578735531AB1E9F5F8F", (byte) 11, (short) 33);
  private static final TField FIELD_34_DESC = new TField("8630E491E7C91C2D60FF1ADD2C3D660A", (byte) 11, (short) 34);
  private static final TField FIELD_35_DESC = new TField("42BB8BB72B6EF8C77B0E786E65D8065D", (byte) 11, (short) 35);
  private static final TField FIELD_36_DESC = new TField("B345381B948E89B87584EA9F2114856A", (byte) 11, (short) 36);
  /**
   * Type byte 10 marks the two 64-bit fields, read with readI64 and written with writeI64.
   */
  private static final TField FIELD_37_DESC = new TField("22FDA4FDA37EA4454828F6A91515BA14", (byte) 10, (short) 37);
  private static final TField FIELD_38_DESC = new TField("A6698C4F9DC2FF1AC7FC27A081B74B0F", (byte) 10, (short) 38);
  private static final TField FIELD_39_DESC = new TField("8AE73471313050B42C590E218D9937A7", (byte) 11, (short) 39);
  private static final TField FIELD_40_DESC = new TField("A22694158F64625560698B6F3C1046F6", (byte) 11, (short) 40);

  // Presence flags for the primitive fields 12, 13, 14, 15, 37 and 38.
  private boolean[] setFieldFlags = new boolean[6];

  /**
   * String fields use null to mean absent. isFieldNSet, isEqualTo, write and writeJson all test
   * for null, so setting a string to null drops it from both outputs and from comparisons.
   */
  private String field1;
  private String field2;
  private String field3;
  private String field4;
  private String field5;
  private String field6;
  private String field7;
  private String field8;
  private String field9;
  private String field10;
  private String field11;
  /**
   * Primitive fields start at 0 (0.0 for doubles) and have no absent value. Their presence lives
   * in setFieldFlags: slot 0 for field12, 1 for field13, 2 for field14, 3 for field15, 4 for
   * field37 and 5 for field38.
   */
  private int field12;
  private int field13;
  private double field14;
  private double field15;
  private String field16;
  private String field17;
  private String field18;
  private String field19;
  private String field20;
  private String field21;
  private String field22;
  private String field23;
  private String field24;
  private String field25;
  private String field26;
  private String field27;
  private String field28;
  private String field29;
  private String field30;
  private String field31;
  private String field32;
  private String field33;
  private String field34;
  private String field35;
  private String field36;
  /**
   * The two longs hold full 64-bit values. Their flag slots, 4 and 5, follow field ID order, not
   * type.
   */
  private long field37;
  private long field38;
  private String field39;
  private String field40;

  /**
   * Starts with every string null and every primitive at 0 with its flag false. write would still
   * emit the six primitives as zeros for such a record.
   */
  public EventRecord3() {
  }

  /**
   * Copies the flags first, then the values. Strings are shared by reference, which is enough
   * because String is immutable. A null other throws NullPointerException at the arraycopy, before
   * any field changes.
   */
  public EventRecord3(EventRecord3 other) {
    // Both arrays have length 6, so this copies every flag. A primitive that other marked as set
    // stays marked here, matching the value copied below.
    System.arraycopy(other.setFieldFlags, 0, setFieldFlags, 0, other.setFieldFlags.length);
    // Skipping a null source field leaves this field null, the same result a plain assignment
    // would give, so each string's presence carries over exactly.
    if (other.isField1Set()) {
      field1 = other.field1;
    }
    if (other.isField2Set()) {
      field2 = other.field2;
    }
    if (other.isField3Set()) {
      field3 = other.field3;
    }
    if (other.isField4Set()) {
      field4 = other.field4;
    }
    if (other.isField5Set()) {
      field5 = other.field5;
    }
    if (other.isField6Set()) {
      field6 = other.field6;
    }
    if (other.isField7Set()) {
      field7 = other.field7;
    }
    if (other.isField8Set()) {
      field8 = other.field8;
    }
    if (other.isField9Set()) {
      field9 = other.field9;
    }
    if (other.isField10Set()) {
      field10 = other.field10;
    }
    if (other.isField11Set()) {
      field11 = other.field11;
    }
    // Primitives are copied whatever their flag. An unset field carries its 0 default, and the
    // flags copied above keep value and flag in step.
    field12 = other.field12;
    field13 = other.field13;
    field14 = other.field14;
    field15 = other.field15;
    if (other.isField16Set()) {
      field16 = other.field16;
    }
    if (other.isField17Set()) {
      field17 = other.field17;
    }
    if (other.isField18Set()) {
      field18 = other.field18;
    }
    if (other.isField19Set()) {
      field19 = other.field19;
    }
    if (other.isField20Set()) {
      field20 = other.field20;
    }
    if (other.isField21Set()) {
      field21 = other.field21;
    }
    if (other.isField22Set()) {
      field22 = other.field22;
    }
    if (other.isField23Set()) {
      field23 = other.field23;
    }
    if (other.isField24Set()) {
      field24 = other.field24;
    }
    if (other.isField25Set()) {
      field25 = other.field25;
    }
    if (other.isField26Set()) {
      field26 = other.field26;
    }
    if (other.isField27Set()) {
      field27 = other.field27;
    }
    if (other.isField28Set()) {
      field28 = other.field28;
    }
    if (other.isField29Set()) {
      field29 = other.field29;
    }
    if (other.isField30Set()) {
      field30 = other.field30;
    }
    if (other.isField31Set()) {
      field31 = other.field31;
    }
    if (other.isField32Set()) {
      field32 = other.field32;
    }
    if (other.isField33Set()) {
      field33 = other.field33;
    }
    if (other.isField34Set()) {
      field34 = other.field34;
    }
    if (other.isField35Set()) {
      field35 = other.field35;
    }
    if (other.isField36Set()) {
      field36 = other.field36;
    }
    field37 = other.field37;
    field38 = other.field38;
    if (other.isField39Set()) {
      field39 = other.field39;
    }
    if (other.isField40Set()) {
      field40 = other.field40;
    }
  }

  /**
   * Passing null clears the field: isField1Set turns false, and write and writeJson leave it out.
   * The same holds for every String setter in this class.
   */
  public void setField1(String val) {
    field1 = val;
  }

  /**
   * Presence is derived from the value itself, so there is no separate flag to keep in sync. Any
   * non-null reference, whatever its content, counts as set.
   */
  public boolean isField1Set() {
    return field1 != null;
  }

  public void setField2(String val) {
    field2 = val;
  }

  public boolean isField2Set() {
    return field2 != null;
  }

  public void setField3(String val) {
    field3 = val;
  }

  public boolean isField3Set() {
    return field3 != null;
  }

  public void setField4(String val) {
    field4 = val;
  }

  public boolean isField4Set() {
    return field4 != null;
  }

  public void setField5(String val) {
    field5 = val;
  }

  public boolean isField5Set() {
    return field5 != null;
  }

  public void setField6(String val) {
    field6 = val;
  }

  public boolean isField6Set() {
    return field6 != null;
  }

  public void setField7(String val) {
    field7 = val;
  }

  public boolean isField7Set() {
    return field7 != null;
  }

  public void setField8(String val) {
    field8 = val;
  }

  public boolean isField8Set() {
    return field8 != null;
  }

  /**
   * Returns the stored reference, which is null while the field is unset.
   */
  public String getField9() {
    return field9;
  }

  public void setField9(String var) {
    field9 = var;
  }

  public boolean isField9Set() {
    return field9 != null;
  }

  public void setField10(String val) {
    field10 = val;
  }

  public boolean isField10Set() {
    return field10 != null;
  }

  public void setField11(String val) {
    field11 = val;
  }

  public boolean isField11Set() {
    return field11 != null;
  }

  /**
   * Stores the value and raises flag slot 0 together. Code that assigns field12 directly, as read
   * and fromJson do, needs setField12Set(true) next to it to keep the flag accurate.
   */
  public void setField12(int val) {
    field12 = val;
    setField12Set(true);
  }

  /**
   * Changes only the flag, not field12. Passing false leaves the old value in place, and write,
   * writeJson and isEqualTo still use that value.
   */
  public void setField12Set(boolean val) {
    setFieldFlags[0] = val;
  }

  /**
   * Same pattern as setField12, using flag slot 1.
   */
  public void setField13(int val) {
    field13 = val;
    setField13Set(true);
  }

  public void setField13Set(boolean val) {
    setFieldFlags[1] = val;
  }

  /**
   * Any double is stored as given. NaN or an infinite value is accepted here, but org.json refuses
   * such a Double in put, so writeJson then throws. NaN also makes isEqualTo false even when a
   * record is compared with itself.
   */
  public void setField14(double val) {
    field14 = val;
    setField14Set(true);
  }

  /**
   * Flag slot 2. Only the flag changes; field14 keeps its value.
   */
  public void setField14Set(boolean val) {
    setFieldFlags[2] = val;
  }

  /**
   * Same pattern as setField14, using flag slot 3.
   */
  public void setField15(double val) {
    field15 = val;
    setField15Set(true);
  }

  /**
   * Flag slot 3. Clearing it does not reset field15.
   */
  public void setField15Set(boolean val) {
    setFieldFlags[3] = val;
  }

  public void setField16(String val) {
    field16 = val;
  }

  public boolean isField16Set() {
    return field16 != null;
  }

  public void setField17(String val) {
    field17 = val;
  }

  public boolean isField17Set() {
    return field17 != null;
  }

  public void setField18(String val) {
    field18 = val;
  }

  public boolean isField18Set() {
    return field18 != null;
  }

  public void setField19(String val) {
    field19 = val;
  }

  public boolean isField19Set() {
    return field19 != null;
  }

  public void setField20(String val) {
    field20 = val;
  }

  public boolean isField20Set() {
    return field20 != null;
  }

  public String getField21() {
    return field21;
  }

  public void setField21(String var) {
    field21 = var;
  }

  public boolean isField21Set() {
    return field21 != null;
  }

  public void setField22(String val) {
    field22 = val;
  }

  public boolean isField22Set() {
    return field22 != null;
  }

  public void setField23(String val) {
    field23 = val;
  }

  public boolean isField23Set() {
    return field23 != null;
  }

  public String getField24() {
    return field24;
  }

  public void setField24(String var) {
    field24 = var;
  }

  public boolean isField24Set() {
    return field24 != null;
  }

  public void setField25(String val) {
    field25 = val;
  }

  public boolean isField25Set() {
    return field25 != null;
  }

  public void setField26(String val) {
    field26 = val;
  }

  public boolean isField26Set() {
    return field26 != null;
  }

  public void setField27(String val) {
    field27 = val;
  }

  public boolean isField27Set() {
    return field27 != null;
  }

  public void setField28(String val) {
    field28 = val;
  }

  public boolean isField28Set() {
    return field28 != null;
  }

  public void setField29(String val) {
    field29 = val;
  }

  public boolean isField29Set() {
    return field29 != null;
  }

  public String getField30() {
    return field30;
  }

  public void setField30(String var) {
    field30 = var;
  }

  public boolean isField30Set() {
    return field30 != null;
  }

  public void setField31(String val) {
    field31 = val;
  }

  public boolean isField31Set() {
    return field31 != null;
  }

  public void setField32(String val) {
    field32 = val;
  }

  public boolean isField32Set() {
    return field32 != null;
  }

  public void setField33(String val) {
    field33 = val;
  }

  public boolean isField33Set() {
    return field33 != null;
  }

  public String getField34() {
    return field34;
  }

  public void setField34(String var) {
    field34 = var;
  }

  public boolean isField34Set() {
    return field34 != null;
  }

  public String getField35() {
    return field35;
  }

  public void setField35(String var) {
    field35 = var;
  }

  public boolean isField35Set() {
    return field35 != null;
  }

  public String getField36() {
    return field36;
  }

  public void setField36(String var) {
    field36 = var;
  }

  public boolean isField36Set() {
    return field36 != null;
  }

  /**
   * Stores the 64-bit value and raises flag slot 4.
   */
  public void setField37(long val) {
    field37 = val;
    setField37Set(true);
  }

  /**
   * Flag slot 4. field37 itself is untouched.
   */
  public void setField37Set(boolean val) {
    setFieldFlags[4] = val;
  }

  /**
   * Stores the value and raises flag slot 5.
   */
  public void setField38(long val) {
    field38 = val;
    setField38Set(true);
  }

  /**
   * Flag slot 5. field38 itself is untouched.
   */
  public void setField38Set(boolean val) {
    setFieldFlags[5] = val;
  }

  public void setField39(String val) {
    field39 = val;
  }

  public boolean isField39Set() {
    return field39 != null;
  }

  public void setField40(String val) {
    field40 = val;
  }

  public boolean isField40Set() {
    return field40 != null;
  }

  /**
   * Returns false for null and for any object that is not an EventRecord3. A subclass instance
   * passes the instanceof test and is then compared on these forty fields alone.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof EventRecord3) {
      return isEqualTo((EventRecord3) that);
    } else {
      return false;
    }
  }

  /**
   * Compares field by field in ID order and returns false at the first difference. Strings match
   * when both are null, or when both are non-null and equal; one null and one set is a mismatch.
   * Primitives are compared by value alone and setFieldFlags plays no part, so a record whose
   * field12 was never set equals one where setField12(0) was called.
   */
  public boolean isEqualTo(EventRecord3 that) {
    if (that == null) {
      return false;
    }
    boolean field1present = isField1Set();
    boolean field1presentthat = that.isField1Set();
    // Both absent counts as a match and falls through to the next field. The else branch handles
    // the other three combinations: both set, or only one side set.
    if (!field1present && !field1presentthat) {
    } else {
      if (field1present && field1presentthat) {
        // field1 is non-null here because field1present is true, so this equals call cannot throw.
        if (!field1.equals(that.field1)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field2present = isField2Set();
    boolean field2presentthat = that.isField2Set();
    if (!field2present && !field2presentthat) {
    } else {
      if (field2present && field2presentthat) {
        if (!field2.equals(that.field2)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field3present = isField3Set();
    boolean field3presentthat = that.isField3Set();
    if (!field3present && !field3presentthat) {
    } else {
      if (field3present && field3presentthat) {
        if (!field3.equals(that.field3)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field4present = isField4Set();
    boolean field4presentthat = that.isField4Set();
    if (!field4present && !field4presentthat) {
    } else {
      if (field4present && field4presentthat) {
        if (!field4.equals(that.field4)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field5present = isField5Set();
    boolean field5presentthat = that.isField5Set();
    if (!field5present && !field5presentthat) {
    } else {
      if (field5present && field5presentthat) {
        if (!field5.equals(that.field5)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field6present = isField6Set();
    boolean field6presentthat = that.isField6Set();
    if (!field6present && !field6presentthat) {
    } else {
      if (field6present && field6presentthat) {
        if (!field6.equals(that.field6)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field7present = isField7Set();
    boolean field7presentthat = that.isField7Set();
    if (!field7present && !field7presentthat) {
    } else {
      if (field7present && field7presentthat) {
        if (!field7.equals(that.field7)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field8present = isField8Set();
    boolean field8presentthat = that.isField8Set();
    if (!field8present && !field8presentthat) {
    } else {
      if (field8present && field8presentthat) {
        if (!field8.equals(that.field8)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field9present = isField9Set();
    boolean field9presentthat = that.isField9Set();
    if (!field9present && !field9presentthat) {
    } else {
      if (field9present && field9presentthat) {
        if (!field9.equals(that.field9)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field10present = isField10Set();
    boolean field10presentthat = that.isField10Set();
    if (!field10present && !field10presentthat) {
    } else {
      if (field10present && field10presentthat) {
        if (!field10.equals(that.field10)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field11present = isField11Set();
    boolean field11presentthat = that.isField11Set();
    if (!field11present && !field11presentthat) {
    } else {
      if (field11present && field11presentthat) {
        if (!field11.equals(that.field11)) {
          return false;
        }
      } else {
        return false;
      }
    }
    // Ints compare with !=, so 5 and 5 match whatever the flag state on either side.
    if (field12 != that.field12) {
      return false;
    }

    if (field13 != that.field13) {
      return false;
    }

    // Doubles compare with !=. As a result 0.0 and -0.0 count as equal, while NaN never equals
    // anything, itself included.
    if (field14 != that.field14) {
      return false;
    }

    if (field15 != that.field15) {
      return false;
    }

    boolean field16present = isField16Set();
    boolean field16presentthat = that.isField16Set();
    if (!field16present && !field16presentthat) {
    } else {
      if (field16present && field16presentthat) {
        if (!field16.equals(that.field16)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field17present = isField17Set();
    boolean field17presentthat = that.isField17Set();
    if (!field17present && !field17presentthat) {
    } else {
      if (field17present && field17presentthat) {
        if (!field17.equals(that.field17)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field18present = isField18Set();
    boolean field18presentthat = that.isField18Set();
    if (!field18present && !field18presentthat) {
    } else {
      if (field18present && field18presentthat) {
        if (!field18.equals(that.field18)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field19present = isField19Set();
    boolean field19presentthat = that.isField19Set();
    if (!field19present && !field19presentthat) {
    } else {
      if (field19present && field19presentthat) {
        if (!field19.equals(that.field19)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field20present = isField20Set();
    boolean field20presentthat = that.isField20Set();
    if (!field20present && !field20presentthat) {
    } else {
      if (field20present && field20presentthat) {
        if (!field20.equals(that.field20)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field21present = isField21Set();
    boolean field21presentthat = that.isField21Set();
    if (!field21present && !field21presentthat) {
    } else {
      if (field21present && field21presentthat) {
        if (!field21.equals(that.field21)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field22present = isField22Set();
    boolean field22presentthat = that.isField22Set();
    if (!field22present && !field22presentthat) {
    } else {
      if (field22present && field22presentthat) {
        if (!field22.equals(that.field22)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field23present = isField23Set();
    boolean field23presentthat = that.isField23Set();
    if (!field23present && !field23presentthat) {
    } else {
      if (field23present && field23presentthat) {
        if (!field23.equals(that.field23)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field24present = isField24Set();
    boolean field24presentthat = that.isField24Set();
    if (!field24present && !field24presentthat) {
    } else {
      if (field24present && field24presentthat) {
        if (!field24.equals(that.field24)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field25present = isField25Set();
    boolean field25presentthat = that.isField25Set();
    if (!field25present && !field25presentthat) {
    } else {
      if (field25present && field25presentthat) {
        if (!field25.equals(that.field25)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field26present = isField26Set();
    boolean field26presentthat = that.isField26Set();
    if (!field26present && !field26presentthat) {
    } else {
      if (field26present && field26presentthat) {
        if (!field26.equals(that.field26)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field27present = isField27Set();
    boolean field27presentthat = that.isField27Set();
    if (!field27present && !field27presentthat) {
    } else {
      if (field27present && field27presentthat) {
        if (!field27.equals(that.field27)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field28present = isField28Set();
    boolean field28presentthat = that.isField28Set();
    if (!field28present && !field28presentthat) {
    } else {
      if (field28present && field28presentthat) {
        if (!field28.equals(that.field28)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field29present = isField29Set();
    boolean field29presentthat = that.isField29Set();
    if (!field29present && !field29presentthat) {
    } else {
      if (field29present && field29presentthat) {
        if (!field29.equals(that.field29)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field30present = isField30Set();
    boolean field30presentthat = that.isField30Set();
    if (!field30present && !field30presentthat) {
    } else {
      if (field30present && field30presentthat) {
        if (!field30.equals(that.field30)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field31present = isField31Set();
    boolean field31presentthat = that.isField31Set();
    if (!field31present && !field31presentthat) {
    } else {
      if (field31present && field31presentthat) {
        if (!field31.equals(that.field31)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field32present = isField32Set();
    boolean field32presentthat = that.isField32Set();
    if (!field32present && !field32presentthat) {
    } else {
      if (field32present && field32presentthat) {
        if (!field32.equals(that.field32)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field33present = isField33Set();
    boolean field33presentthat = that.isField33Set();
    if (!field33present && !field33presentthat) {
    } else {
      if (field33present && field33presentthat) {
        if (!field33.equals(that.field33)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field34present = isField34Set();
    boolean field34presentthat = that.isField34Set();
    if (!field34present && !field34presentthat) {
    } else {
      if (field34present && field34presentthat) {
        if (!field34.equals(that.field34)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field35present = isField35Set();
    boolean field35presentthat = that.isField35Set();
    if (!field35present && !field35presentthat) {
    } else {
      if (field35present && field35presentthat) {
        if (!field35.equals(that.field35)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field36present = isField36Set();
    boolean field36presentthat = that.isField36Set();
    if (!field36present && !field36presentthat) {
    } else {
      if (field36present && field36presentthat) {
        if (!field36.equals(that.field36)) {
          return false;
        }
      } else {
        return false;
      }
    }
    // The longs compare by value like the ints, and their flags in slots 4 and 5 are not
    // consulted.
    if (field37 != that.field37) {
      return false;
    }

    if (field38 != that.field38) {
      return false;
    }

    boolean field39present = isField39Set();
    boolean field39presentthat = that.isField39Set();
    if (!field39present && !field39presentthat) {
    } else {
      if (field39present && field39presentthat) {
        if (!field39.equals(that.field39)) {
          return false;
        }
      } else {
        return false;
      }
    }
    boolean field40present = isField40Set();
    boolean field40presentthat = that.isField40Set();
    if (!field40present && !field40presentthat) {
    } else {
      if (field40present && field40presentthat) {
        if (!field40.equals(that.field40)) {
          return false;
        }
      } else {
        return false;
      }
    }
    // Reached only when all forty fields matched under the rules above.
    return true;
  }

  /**
   * Every record hashes to 0. Equal records therefore always share a hash code, whatever their
   * field values.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  // Reads the struct from the protocol; unknown or mistyped fields are skipped.
  @Override
  public void read(TProtocol iprot) throws TException {
    // Must come before the loop so the protocol sits at the first field header. Its return value
    // is not used.
    iprot.readStructBegin();
    // The loop never clears fields first, so fields absent from the stream keep their current
    // values. For example, reading a stream that holds only ID 1 into a record whose field2 is set
    // leaves field2 as it was.
    while (true) {
      // Each pass reads one header. The body must then consume exactly that field's value, by a
      // typed read or by skip; otherwise the next header would be read from the middle of a value.
      TField field = iprot.readFieldBegin();
      // A value of 0 in field.type ends the loop. Any other value is dispatched on field.id.
      if (field.type == 0) {
        break;
      }
      // Fields are matched by ID, not by position, so they may arrive in any order. If ID 3
      // appears twice, the second readString replaces the first.
      switch (field.id) {
        case (short) 1:
          // The type test guards the typed read. If an i32 arrived under ID 1, calling readString
          // would misread its bytes, so the value is skipped instead and field1 keeps its old
          // content.
          if (field.type == (byte) 11) {
            field1 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 2:
          if (field.type == (byte) 11) {
            field2 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 3:
          if (field.type == (byte) 11) {
            field3 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 4:
          if (field.type == (byte) 11) {
            field4 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 5:
          if (field.type == (byte) 11) {
            field5 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 6:
          if (field.type == (byte) 11) {
            field6 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 7:
          if (field.type == (byte) 11) {
            field7 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 8:
          if (field.type == (byte) 11) {
            field8 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 9:
          if (field.type == (byte) 11) {
            field9 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 10:
          if (field.type == (byte) 11) {
            field10 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 11:
          if (field.type == (byte) 11) {
            field11 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 12:
          if (field.type == (byte) 8) {
            // readI32 alone would leave flag slot 0 false, so setField12Set(true) follows to mark
            // the field as received. Each primitive case below does the same with its own slot.
            field12 = iprot.readI32();
            setField12Set(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 13:
          if (field.type == (byte) 8) {
            field13 = iprot.readI32();
            setField13Set(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 14:
          if (field.type == (byte) 4) {
            // Type byte 4 pairs with readDouble here and with writeDouble in write. A mismatch
            // between the two would send every incoming double to skip.
            field14 = iprot.readDouble();
            setField14Set(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 15:
          if (field.type == (byte) 4) {
            field15 = iprot.readDouble();
            setField15Set(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 16:
          if (field.type == (byte) 11) {
            field16 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 17:
          if (field.type == (byte) 11) {
            field17 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 18:
          if (field.type == (byte) 11) {
            field18 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 19:
          if (field.type == (byte) 11) {
            field19 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 20:
          if (field.type == (byte) 11) {
            field20 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 21:
          if (field.type == (byte) 11) {
            field21 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 22:
          if (field.type == (byte) 11) {
            field22 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 23:
          if (field.type == (byte) 11) {
            field23 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 24:
          if (field.type == (byte) 11) {
            field24 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 25:
          if (field.type == (byte) 11) {
            field25 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 26:
          if (field.type == (byte) 11) {
            field26 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 27:
          if (field.type == (byte) 11) {
            field27 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 28:
          if (field.type == (byte) 11) {
            field28 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 29:
          if (field.type == (byte) 11) {
            field29 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 30:
          if (field.type == (byte) 11) {
            field30 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 31:
          if (field.type == (byte) 11) {
            field31 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 32:
          if (field.type == (byte) 11) {
            field32 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 33:
          if (field.type == (byte) 11) {
            field33 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 34:
          if (field.type == (byte) 11) {
            field34 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 35:
          if (field.type == (byte) 11) {
            field35 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 36:
          if (field.type == (byte) 11) {
            field36 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 37:
          if (field.type == (byte) 10) {
            // 64-bit read for ID 37. It raises flag slot 4 after the value is stored.
            field37 = iprot.readI64();
            setField37Set(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 38:
          if (field.type == (byte) 10) {
            field38 = iprot.readI64();
            setField38Set(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 39:
          if (field.type == (byte) 11) {
            field39 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case (short) 40:
          if (field.type == (byte) 11) {
            field40 = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // IDs outside 1 to 40 are skipped by their type byte, so a stream that carries extra
        // fields still parses. The unknown values are dropped and are not kept for a later write.
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // Called after every field, including skipped ones, to balance readFieldBegin.
      iprot.readFieldEnd();
    }

    // Pairs with iprot.readStructBegin() before the loop. validate() runs only once the whole struct has been
    // consumed.
    iprot.readStructEnd();
    validate();
  }

  // Writes the struct; null strings are left out, primitives are always written.
  @Override
  public void write(TProtocol oprot) throws TException {
    // validate runs before anything reaches oprot. A check added there can therefore reject a
    // record without leaving a partial struct in the output.
    validate();

    // Fields go out in ascending ID order. Because read matches by ID, reordering these blocks
    // would change the bytes but not what read recovers.
    oprot.writeStructBegin(STRUCT_DESC);
    // A null string writes nothing, not even a header. A reader therefore leaves its own field1 as
    // it was, rather than clearing it.
    if (field1 != null) {
      oprot.writeFieldBegin(FIELD_1_DESC);
      oprot.writeString(field1);
      oprot.writeFieldEnd();
    }
    if (field2 != null) {
      oprot.writeFieldBegin(FIELD_2_DESC);
      oprot.writeString(field2);
      oprot.writeFieldEnd();
    }
    if (field3 != null) {
      oprot.writeFieldBegin(FIELD_3_DESC);
      oprot.writeString(field3);
      oprot.writeFieldEnd();
    }
    if (field4 != null) {
      oprot.writeFieldBegin(FIELD_4_DESC);
      oprot.writeString(field4);
      oprot.writeFieldEnd();
    }
    if (field5 != null) {
      oprot.writeFieldBegin(FIELD_5_DESC);
      oprot.writeString(field5);
      oprot.writeFieldEnd();
    }
    if (field6 != null) {
      oprot.writeFieldBegin(FIELD_6_DESC);
      oprot.writeString(field6);
      oprot.writeFieldEnd();
    }
    if (field7 != null) {
      oprot.writeFieldBegin(FIELD_7_DESC);
      oprot.writeString(field7);
      oprot.writeFieldEnd();
    }
    if (field8 != null) {
      oprot.writeFieldBegin(FIELD_8_DESC);
      oprot.writeString(field8);
      oprot.writeFieldEnd();
    }
    if (field9 != null) {
      oprot.writeFieldBegin(FIELD_9_DESC);
      oprot.writeString(field9);
      oprot.writeFieldEnd();
    }
    if (field10 != null) {
      oprot.writeFieldBegin(FIELD_10_DESC);
      oprot.writeString(field10);
      oprot.writeFieldEnd();
    }
    if (field11 != null) {
      oprot.writeFieldBegin(FIELD_11_DESC);
      oprot.writeString(field11);
      oprot.writeFieldEnd();
    }
    // The four primitives are written unconditionally. A never-set field12 goes out as 0, and read
    // on the other side stores 0 and raises flag slot 0, so an unset flag does not survive the
    // trip.
    oprot.writeFieldBegin(FIELD_12_DESC);
    oprot.writeI32(field12);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FIELD_13_DESC);
    oprot.writeI32(field13);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FIELD_14_DESC);
    oprot.writeDouble(field14);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FIELD_15_DESC);
    oprot.writeDouble(field15);
    oprot.writeFieldEnd();
    if (field16 != null) {
      oprot.writeFieldBegin(FIELD_16_DESC);
      oprot.writeString(field16);
      oprot.writeFieldEnd();
    }
    if (field17 != null) {
      oprot.writeFieldBegin(FIELD_17_DESC);
      oprot.writeString(field17);
      oprot.writeFieldEnd();
    }
    if (field18 != null) {
      oprot.writeFieldBegin(FIELD_18_DESC);
      oprot.writeString(field18);
      oprot.writeFieldEnd();
    }
    if (field19 != null) {
      oprot.writeFieldBegin(FIELD_19_DESC);
      oprot.writeString(field19);
      oprot.writeFieldEnd();
    }
    if (field20 != null) {
      oprot.writeFieldBegin(FIELD_20_DESC);
      oprot.writeString(field20);
      oprot.writeFieldEnd();
    }
    if (field21 != null) {
      oprot.writeFieldBegin(FIELD_21_DESC);
      oprot.writeString(field21);
      oprot.writeFieldEnd();
    }
    if (field22 != null) {
      oprot.writeFieldBegin(FIELD_22_DESC);
      oprot.writeString(field22);
      oprot.writeFieldEnd();
    }
    if (field23 != null) {
      oprot.writeFieldBegin(FIELD_23_DESC);
      oprot.writeString(field23);
      oprot.writeFieldEnd();
    }
    if (field24 != null) {
      oprot.writeFieldBegin(FIELD_24_DESC);
      oprot.writeString(field24);
      oprot.writeFieldEnd();
    }
    if (field25 != null) {
      oprot.writeFieldBegin(FIELD_25_DESC);
      oprot.writeString(field25);
      oprot.writeFieldEnd();
    }
    if (field26 != null) {
      oprot.writeFieldBegin(FIELD_26_DESC);
      oprot.writeString(field26);
      oprot.writeFieldEnd();
    }
    if (field27 != null) {
      oprot.writeFieldBegin(FIELD_27_DESC);
      oprot.writeString(field27);
      oprot.writeFieldEnd();
    }
    if (field28 != null) {
      oprot.writeFieldBegin(FIELD_28_DESC);
      oprot.writeString(field28);
      oprot.writeFieldEnd();
    }
    if (field29 != null) {
      oprot.writeFieldBegin(FIELD_29_DESC);
      oprot.writeString(field29);
      oprot.writeFieldEnd();
    }
    if (field30 != null) {
      oprot.writeFieldBegin(FIELD_30_DESC);
      oprot.writeString(field30);
      oprot.writeFieldEnd();
    }
    if (field31 != null) {
      oprot.writeFieldBegin(FIELD_31_DESC);
      oprot.writeString(field31);
      oprot.writeFieldEnd();
    }
    if (field32 != null) {
      oprot.writeFieldBegin(FIELD_32_DESC);
      oprot.writeString(field32);
      oprot.writeFieldEnd();
    }
    if (field33 != null) {
      oprot.writeFieldBegin(FIELD_33_DESC);
      oprot.writeString(field33);
      oprot.writeFieldEnd();
    }
    if (field34 != null) {
      oprot.writeFieldBegin(FIELD_34_DESC);
      oprot.writeString(field34);
      oprot.writeFieldEnd();
    }
    if (field35 != null) {
      oprot.writeFieldBegin(FIELD_35_DESC);
      oprot.writeString(field35);
      oprot.writeFieldEnd();
    }
    if (field36 != null) {
      oprot.writeFieldBegin(FIELD_36_DESC);
      oprot.writeString(field36);
      oprot.writeFieldEnd();
    }
    // The longs follow the same rule: an unset field37 is written as 0 and arrives marked as set.
    oprot.writeFieldBegin(FIELD_37_DESC);
    oprot.writeI64(field37);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FIELD_38_DESC);
    oprot.writeI64(field38);
    oprot.writeFieldEnd();
    if (field39 != null) {
      oprot.writeFieldBegin(FIELD_39_DESC);
      oprot.writeString(field39);
      oprot.writeFieldEnd();
    }
    if (field40 != null) {
      oprot.writeFieldBegin(FIELD_40_DESC);
      oprot.writeString(field40);
      oprot.writeFieldEnd();
    }
    // Ends the field list. read's loop exits only on a header whose type is 0, so every write has
    // to close with this call before writeStructEnd.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  // No required fields to check.
  public void validate() throws TException {
  }

  /**
   * Fills fields from keys named FIELD_n_DESC.getName(), the same keys writeJson writes. Only keys
   * present in obj are assigned, and every other field keeps its current value. A null obj throws
   * NullPointerException at obj.has, and the catch below wraps it in TException.
   */
  public void fromJson(JSONObject obj) throws TException {
    // Runs before obj is read, so it checks the record's state before the update, not the result.
    validate();
    // A failure part way through, such as a NullPointerException from a null obj, leaves the
    // record partly updated. Fields assigned before the failure keep their new values when
    // TException is thrown.
    try {
      // has decides whether the field is assigned, and optString converts the value it finds. For
      // example, a number 5 stored under this key becomes the string "5".
      if (obj.has(FIELD_1_DESC.getName()))
        field1 = obj.optString(FIELD_1_DESC.getName());
      if (obj.has(FIELD_2_DESC.getName()))
        field2 = obj.optString(FIELD_2_DESC.getName());
      if (obj.has(FIELD_3_DESC.getName()))
        field3 = obj.optString(FIELD_3_DESC.getName());
      if (obj.has(FIELD_4_DESC.getName()))
        field4 = obj.optString(FIELD_4_DESC.getName());
      if (obj.has(FIELD_5_DESC.getName()))
        field5 = obj.optString(FIELD_5_DESC.getName());
      if (obj.has(FIELD_6_DESC.getName()))
        field6 = obj.optString(FIELD_6_DESC.getName());
      if (obj.has(FIELD_7_DESC.getName()))
        field7 = obj.optString(FIELD_7_DESC.getName());
      if (obj.has(FIELD_8_DESC.getName()))
        field8 = obj.optString(FIELD_8_DESC.getName());
      if (obj.has(FIELD_9_DESC.getName()))
        field9 = obj.optString(FIELD_9_DESC.getName());
      if (obj.has(FIELD_10_DESC.getName()))
        field10 = obj.optString(FIELD_10_DESC.getName());
      if (obj.has(FIELD_11_DESC.getName()))
        field11 = obj.optString(FIELD_11_DESC.getName());
      if (obj.has(FIELD_12_DESC.getName())) {
        // optInt yields 0 for a value it cannot read as a number, and the flag is still set. {key:
        // "abc"} therefore leaves field12 at 0, marked as set.
        field12 = obj.optInt(FIELD_12_DESC.getName());
        setField12Set(true);
      }
      if (obj.has(FIELD_13_DESC.getName())) {
        // Same rule as field12, using flag slot 1.
        field13 = obj.optInt(FIELD_13_DESC.getName());
        setField13Set(true);
      }
      // optDouble returns NaN for a value it cannot read as a number, and the flag is still set.
      // Once NaN is stored, isEqualTo treats the record as unequal to every record, and
      // writeJson throws on this field.
      if (obj.has(FIELD_14_DESC.getName())) {
        field14 = obj.optDouble(FIELD_14_DESC.getName());
        setField14Set(true);
      }
      if (obj.has(FIELD_15_DESC.getName())) {
        field15 = obj.optDouble(FIELD_15_DESC.getName());
        setField15Set(true);
      }
      if (obj.has(FIELD_16_DESC.getName())) {
        field16 = obj.optString(FIELD_16_DESC.getName());
      }
      if (obj.has(FIELD_17_DESC.getName())) {
        field17 = obj.optString(FIELD_17_DESC.getName());
      }
      if (obj.has(FIELD_18_DESC.getName())) {
        field18 = obj.optString(FIELD_18_DESC.getName());
      }
      if (obj.has(FIELD_19_DESC.getName())) {
        field19 = obj.optString(FIELD_19_DESC.getName());
      }
      if (obj.has(FIELD_20_DESC.getName())) {
        field20 = obj.optString(FIELD_20_DESC.getName());
      }
      if (obj.has(FIELD_21_DESC.getName())) {
        field21 = obj.optString(FIELD_21_DESC.getName());
      }
      if (obj.has(FIELD_22_DESC.getName())) {
        field22 = obj.optString(FIELD_22_DESC.getName());
      }
      if (obj.has(FIELD_23_DESC.getName())) {
        field23 = obj.optString(FIELD_23_DESC.getName());
      }
      if (obj.has(FIELD_24_DESC.getName())) {
        field24 = obj.optString(FIELD_24_DESC.getName());
      }
      if (obj.has(FIELD_25_DESC.getName())) {
        field25 = obj.optString(FIELD_25_DESC.getName());
      }
      if (obj.has(FIELD_26_DESC.getName())) {
        field26 = obj.optString(FIELD_26_DESC.getName());
      }
      if (obj.has(FIELD_27_DESC.getName())) {
        field27 = obj.optString(FIELD_27_DESC.getName());
      }
      if (obj.has(FIELD_28_DESC.getName())) {
        field28 = obj.optString(FIELD_28_DESC.getName());
      }
      if (obj.has(FIELD_29_DESC.getName())) {
        field29 = obj.optString(FIELD_29_DESC.getName());
      }
      if (obj.has(FIELD_30_DESC.getName())) {
        field30 = obj.optString(FIELD_30_DESC.getName());
      }
      if (obj.has(FIELD_31_DESC.getName())) {
        field31 = obj.optString(FIELD_31_DESC.getName());
      }
      if (obj.has(FIELD_32_DESC.getName())) {
        field32 = obj.optString(FIELD_32_DESC.getName());
      }
      if (obj.has(FIELD_33_DESC.getName())) {
        field33 = obj.optString(FIELD_33_DESC.getName());
      }
      if (obj.has(FIELD_34_DESC.getName())) {
        field34 = obj.optString(FIELD_34_DESC.getName());
      }
      if (obj.has(FIELD_35_DESC.getName())) {
        field35 = obj.optString(FIELD_35_DESC.getName());
      }
      if (obj.has(FIELD_36_DESC.getName())) {
        field36 = obj.optString(FIELD_36_DESC.getName());
      }
      if (obj.has(FIELD_37_DESC.getName())) {
        // optLong falls back to 0 the same way, and flag slot 4 is raised regardless.
        field37 = obj.optLong(FIELD_37_DESC.getName());
        setField37Set(true);
      }
      if (obj.has(FIELD_38_DESC.getName())) {
        field38 = obj.optLong(FIELD_38_DESC.getName());
        setField38Set(true);
      }
      if (obj.has(FIELD_39_DESC.getName())) {
        field39 = obj.optString(FIELD_39_DESC.getName());
      }
      if (obj.has(FIELD_40_DESC.getName())) {
        field40 = obj.optString(FIELD_40_DESC.getName());
      }

    } catch (Exception ex) {
      // Any exception from the JSON calls, checked or unchecked, is wrapped, so callers handle
      // TException alone.
      throw new TException(ex);
    }
  }

  // Writes the struct into the given JSON object.
  @Override
  public void writeJson(JSONObject obj) throws TException {
    // Runs before obj is touched, so a failure here leaves obj unchanged.
    validate();
    // obj is modified in place and not cleared first. Keys this record writes replace existing
    // entries and other keys stay. A null string field leaves any value already under its key
    // untouched.
    try {
      // A null string is left out. fromJson on the result then keeps the target's current value
      // for that field instead of clearing it.
      if (field1 != null) {
        String val = field1;
        obj.put(FIELD_1_DESC.getName(), val);
      }
      if (field2 != null) {
        String val = field2;
        obj.put(FIELD_2_DESC.getName(), val);
      }
      if (field3 != null) {
        String val = field3;
        obj.put(FIELD_3_DESC.getName(), val);
      }
      if (field4 != null) {
        String val = field4;
        obj.put(FIELD_4_DESC.getName(), val);
      }
      if (field5 != null) {
        String val = field5;
        obj.put(FIELD_5_DESC.getName(), val);
      }
      if (field6 != null) {
        String val = field6;
        obj.put(FIELD_6_DESC.getName(), val);
      }
      if (field7 != null) {
        String val = field7;
        obj.put(FIELD_7_DESC.getName(), val);
      }
      if (field8 != null) {
        String val = field8;
        obj.put(FIELD_8_DESC.getName(), val);
      }
      if (field9 != null) {
        String val = field9;
        obj.put(FIELD_9_DESC.getName(), val);
      }
      if (field10 != null) {
        String val = field10;
        obj.put(FIELD_10_DESC.getName(), val);
      }
      if (field11 != null) {
        String val = field11;
        obj.put(FIELD_11_DESC.getName(), val);
      }
      // Each primitive is boxed and put even when its flag is false, so every successful call
      // writes these six keys. With a null obj and every string null, this put is the first to
      // run, and the NullPointerException it throws is wrapped by the catch.
      Integer field12Val = field12;
      obj.put(FIELD_12_DESC.getName(), field12Val);
      Integer field13Val = field13;
      obj.put(FIELD_13_DESC.getName(), field13Val);
      // Doubles go in as Double objects. When the same JSONObject is passed to fromJson, optDouble
      // returns them unchanged.
      Double field14Val = field14;
      obj.put(FIELD_14_DESC.getName(), field14Val);
      Double field15Val = field15;
      obj.put(FIELD_15_DESC.getName(), field15Val);
      if (this.field16 != null) {
        String val = this.field16;
        obj.put(FIELD_16_DESC.getName(), val);
      }
      if (this.field17 != null) {
        String val = this.field17;
        obj.put(FIELD_17_DESC.getName(), val);
      }
      if (this.field18 != null) {
        String val = this.field18;
        obj.put(FIELD_18_DESC.getName(), val);
      }
      if (this.field19 != null) {
        String val = this.field19;
        obj.put(FIELD_19_DESC.getName(), val);
      }
      if (this.field20 != null) {
        String val = this.field20;
        obj.put(FIELD_20_DESC.getName(), val);
      }
      if (this.field21 != null) {
        String val = this.field21;
        obj.put(FIELD_21_DESC.getName(), val);
      }
      if (this.field22 != null) {
        String val = this.field22;
        obj.put(FIELD_22_DESC.getName(), val);
      }
      if (this.field23 != null) {
        String val = this.field23;
        obj.put(FIELD_23_DESC.getName(), val);
      }
      if (this.field24 != null) {
        String val = this.field24;
        obj.put(FIELD_24_DESC.getName(), val);
      }
      if (this.field25 != null) {
        String val = this.field25;
        obj.put(FIELD_25_DESC.getName(), val);
      }
      if (this.field26 != null) {
        String val = this.field26;
        obj.put(FIELD_26_DESC.getName(), val);
      }
      if (this.field27 != null) {
        String val = this.field27;
        obj.put(FIELD_27_DESC.getName(), val);
      }
      if (this.field28 != null) {
        String val = this.field28;
        obj.put(FIELD_28_DESC.getName(), val);
      }
      if (this.field29 != null) {
        String val = this.field29;
        obj.put(FIELD_29_DESC.getName(), val);
      }
      if (this.field30 != null) {
        String val = this.field30;
        obj.put(FIELD_30_DESC.getName(), val);
      }
      if (this.field31 != null) {
        String val = this.field31;
        obj.put(FIELD_31_DESC.getName(), val);
      }
      if (this.field32 != null) {
        String val = this.field32;
        obj.put(FIELD_32_DESC.getName(), val);
      }
      if (this.field33 != null) {
        String val = this.field33;
        obj.put(FIELD_33_DESC.getName(), val);
      }
      if (this.field34 != null) {
        String val = this.field34;
        obj.put(FIELD_34_DESC.getName(), val);
      }
      if (this.field35 != null) {
        String val = this.field35;
        obj.put(FIELD_35_DESC.getName(), val);
      }
      if (this.field36 != null) {
        String val = this.field36;
        obj.put(FIELD_36_DESC.getName(), val);
      }
      // Long values are stored as Long objects. fromJson reads them back with optLong, so a value
      // written here returns exactly when the same object is reused.
      Long field37Val = field37;
      obj.put(FIELD_37_DESC.getName(), field37Val);
      Long field38Val = field38;
      obj.put(FIELD_38_DESC.getName(), field38Val);
      if (this.field39 != null) {
        String val = this.field39;
        obj.put(FIELD_39_DESC.getName(), val);
      }
      if (this.field40 != null) {
        String val = this.field40;
        obj.put(FIELD_40_DESC.getName(), val);
      }

    } catch (Exception ex) {
      // Keys put before the failure remain in obj when this is thrown, so a caller that reuses obj
      // sees part of the record.
      throw new TException(ex);
    }
  }
}
