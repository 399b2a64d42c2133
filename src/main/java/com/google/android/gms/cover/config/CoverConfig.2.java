/*
 * Holds one cover configuration record: three optional strings, seventeen int or long settings and
 * two optional string lists. It moves the record through a TProtocol (a reads, b writes) and
 * through org.json objects (readJson, writeJson). Both readers merge into the current object: only
 * fields that arrive (in a, also with the expected type code) overwrite, and each primitive that
 * arrives raises its flag in fieldSet. Both writers always emit all seventeen primitives, and emit
 * a string or list only when it is non-null. The copy constructor, isEqualTo and the writers read
 * fields directly and never consult the flags; validate runs at the start of b, readJson and
 * writeJson and after a finishes.
 */
package com.google.android.gms.cover.config;

import com.google.android.gms.cover.thrift.TBase;
import com.google.android.gms.cover.thrift.TException;
import com.google.android.gms.cover.thrift.protocol.TField;
import com.google.android.gms.cover.thrift.protocol.TList;
import com.google.android.gms.cover.thrift.protocol.TProtocol;
import com.google.android.gms.cover.thrift.protocol.TProtocolUtil;
import com.google.android.gms.cover.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Configuration record with a binary form (a and b taking TProtocol) and a JSON form (readJson and
 * writeJson taking JSONObject). Both forms use the same static descriptors, so a field's key and id are
 * defined in one place. A string or list field counts as set when it is non-null. The int and long
 * fields use the flags in fieldSet instead.
 */
public class CoverConfig implements TBase {
   /**
    * Passed to writeStructBegin at the start of b; a never reads it.
    */
   private static final TStruct STRUCT_DESC = new TStruct("");
   /**
    * Each descriptor carries three things: the key that readJson and writeJson use, the type code
    * that a requires in field.b, and the id that a matches in field.c. b passes the same
    * descriptor to writeFieldBegin. The code pairs with the Java type: 11 for the String fields, 8
    * for the int fields, 10 for the long fields.
    */
   private static final TField FILE_VER_FIELD_DESC = new TField("file_ver", (byte)11, (short)1);
   private static final TField SEGMENT_ID_FIELD_DESC = new TField("segment_id", (byte)11, (short)2);
   private static final TField VERSION_FIELD_DESC = new TField("version", (byte)11, (short)3);
   /**
    * Ids are not contiguous (1 to 3, 10 to 11, 20 to 23, 30 to 35, 40 to 45, 52 to 53), so a
    * matches by exact id and never by position.
    */
   private static final TField FUNCTION_ENABLE_FIELD_DESC = new TField("functionEnable", (byte)8, (short)10);
   private static final TField FUNCTION_CLOSABLE_FIELD_DESC = new TField("functionClosable", (byte)8, (short)11);
   private static final TField FORCE_ON_FIELD_DESC = new TField("forceOn", (byte)8, (short)20);
   private static final TField AUTO_ENFORCE_ON_FIELD_DESC = new TField("autoEnforceOn", (byte)8, (short)21);
   private static final TField FIRST_ENFORCE_ON_TIME_FIELD_DESC = new TField("firstEnforceOnTime", (byte)10, (short)22);
   private static final TField ENFORCE_ON_TIME_FIELD_DESC = new TField("enforceOnTime", (byte)10, (short)23);
   private static final TField INTERVAL_FIELD_DESC = new TField("interval", (byte)10, (short)30);
   private static final TField FREQUENCY_FIELD_DESC = new TField("frequency", (byte)8, (short)31);
   private static final TField DELAY_DISMISS_FIELD_DESC = new TField("delayDismiss", (byte)8, (short)32);
   private static final TField SHOW_APP_NAME_FIELD_DESC = new TField("showAppName", (byte)8, (short)33);
   private static final TField APP_NAME_FIELD_DESC = new TField("appName", (byte)11, (short)34);
   private static final TField SHOW_ICON_FIELD_DESC = new TField("showIcon", (byte)8, (short)35);
   private static final TField SHOW_DEPEND_ON_AD_FIELD_DESC = new TField("showDependOnAd", (byte)8, (short)40);
   private static final TField SHOW_DEPEND_ON_LOCATION_FIELD_DESC = new TField("showDependOnLocation", (byte)8, (short)41);
   private static final TField PRELOAD_AD_ON_SCREEN_OFF_FIELD_DESC = new TField("preload_ad_on_screen_off", (byte)8, (short)42);
   private static final TField PRELOAD_AD_ON_SCREEN_ON_FIELD_DESC = new TField("preload_ad_on_screen_on", (byte)8, (short)43);
   private static final TField PRELOAD_AD_ON_POLL_FIELD_DESC = new TField("preload_ad_on_poll", (byte)10, (short)44);
   private static final TField PRELOAD_AD_ON_POLL_INTERVAL_FIELD_DESC = new TField("preload_ad_on_poll_interval", (byte)10, (short)45);
   /**
    * Code 15 marks the two list fields; b writes their elements under code 11, the same code a
    * expects for the String elements it reads back.
    */
   private static final TField BLACK_LIST_FIELD_DESC = new TField("blackList", (byte)15, (short)52);
   private static final TField ORDER_LIST_FIELD_DESC = new TField("orderList", (byte)15, (short)53);
   // "is set" flags for the primitive fields, in declaration order
   private boolean[] fieldSet = new boolean[17];
   /**
    * Left null by the default constructor, so a fresh object writes no file_ver in b or writeJson
    * until a or readJson fills it.
    */
   private String fileVer;
   private String segmentId;
   /**
    * Defaults to "0" rather than null, so a fresh object still writes a version field in both b
    * and writeJson.
    */
   private String version;
   /**
    * From here the primitives take fieldSet indexes in declaration order, with appName skipped:
    * functionEnable is 0, showAppName is 9, showIcon is 10, preloadAdOnPollInterval is 16.
    */
   private int functionEnable;
   private int functionClosable;
   private int forceOn;
   private int autoEnforceOn;
   private long firstEnforceOnTime;
   private long enforceOnTime;
   private long interval;
   private int frequency;
   private int delayDismiss;
   private int showAppName;
   /**
    * Defaults to an empty string, not null, so it is present in isEqualTo and written by both
    * writers on a fresh object.
    */
   private String appName;
   private int showIcon;
   private int showDependOnAd;
   private int showDependOnLocation;
   private int preloadAdOnScreenOff;
   private int preloadAdOnScreenOn;
   private long preloadAdOnPoll;
   private long preloadAdOnPollInterval;
   /**
    * Vector of String; null means absent. Elements are cast to String when copied or written, so
    * an element of any other type throws ClassCastException there.
    */
   private Vector blackList;
   private Vector orderList;

   /**
    * Sets the defaults a reader keeps when a field does not arrive. For example, interval stays
    * 1800 unless id 30 comes with code 10 or the JSON has an interval key. fileVer, segmentId and
    * both lists stay null, and every fieldSet flag starts false. A fresh object put through
    * writeJson yields 19 keys: the 17 primitives plus version and appName.
    */
   public CoverConfig() {
      this.version = "0";
      this.functionEnable = 1;
      this.functionClosable = 1;
      this.forceOn = 0;
      this.autoEnforceOn = 0;
      // Both enforce-on times start at -1 rather than 0; isEqualTo and the writers treat -1 like
      // any other value.
      this.firstEnforceOnTime = -1L;
      this.enforceOnTime = -1L;
      this.interval = 1800L;
      this.frequency = 10;
      this.delayDismiss = 3;
      this.showAppName = 0;
      this.appName = "";
      this.showIcon = 0;
      this.showDependOnAd = 0;
      this.showDependOnLocation = 0;
      this.preloadAdOnScreenOff = 0;
      this.preloadAdOnScreenOn = 0;
      this.preloadAdOnPoll = 0L;
      this.preloadAdOnPollInterval = 600000L;
   }

   /**
    * Builds a copy without running the default constructor's body, so a string or list that is
    * null in the source stays null here. For example, a source whose version is null gives a copy
    * whose version is null, not "0". Strings are shared because they are immutable. Each list gets
    * its own new Vector holding the same String elements, so adding to one list does not change
    * the other.
    */
   public CoverConfig(CoverConfig copyFrom) {
      // Both arrays have length 17, so the whole flag set is copied, including flags the source
      // had cleared.
      System.arraycopy(copyFrom.fieldSet, 0, this.fieldSet, 0, copyFrom.fieldSet.length);
      if(copyFrom.isSetFileVer()) {
         this.fileVer = copyFrom.fileVer;
      }

      if(copyFrom.isSetSegmentId()) {
         this.segmentId = copyFrom.segmentId;
      }

      if(copyFrom.isSetVersion()) {
         this.version = copyFrom.version;
      }

      // Primitives are copied whatever their flags say, so the copy's values and flags match the
      // source exactly and isEqualTo returns true for the pair.
      this.functionEnable = copyFrom.functionEnable;
      this.functionClosable = copyFrom.functionClosable;
      this.forceOn = copyFrom.forceOn;
      this.autoEnforceOn = copyFrom.autoEnforceOn;
      this.firstEnforceOnTime = copyFrom.firstEnforceOnTime;
      this.enforceOnTime = copyFrom.enforceOnTime;
      this.interval = copyFrom.interval;
      this.frequency = copyFrom.frequency;
      this.delayDismiss = copyFrom.delayDismiss;
      this.showAppName = copyFrom.showAppName;
      if(copyFrom.isSetAppName()) {
         this.appName = copyFrom.appName;
      }

      this.showIcon = copyFrom.showIcon;
      this.showDependOnAd = copyFrom.showDependOnAd;
      this.showDependOnLocation = copyFrom.showDependOnLocation;
      this.preloadAdOnScreenOff = copyFrom.preloadAdOnScreenOff;
      this.preloadAdOnScreenOn = copyFrom.preloadAdOnScreenOn;
      this.preloadAdOnPoll = copyFrom.preloadAdOnPoll;
      this.preloadAdOnPollInterval = copyFrom.preloadAdOnPollInterval;
      if(copyFrom.isSetBlackList()) {
         // A new Vector per copy keeps later edits to either object's list from showing in the
         // other; the cast throws ClassCastException on a non-String element.
         Vector blackListCopy = new Vector();
         Enumeration elements = copyFrom.blackList.elements();

         while(elements.hasMoreElements()) {
            String element = (String)elements.nextElement();
            blackListCopy.addElement(element);
         }

         this.blackList = blackListCopy;
      }

      if(copyFrom.isSetOrderList()) {
         Vector orderListCopy = new Vector();
         Enumeration elements = copyFrom.orderList.elements();

         while(elements.hasMoreElements()) {
            String element = (String)elements.nextElement();
            orderListCopy.addElement(element);
         }

         this.orderList = orderListCopy;
      }

   }

   /**
    * Gives the same result as the copy constructor: independent lists, shared strings and
    * identical flags.
    */
   public CoverConfig copy() {
      return new CoverConfig(this);
   }

   /**
    * A string field counts as present only by being non-null; an empty string is present.
    */
   public boolean isSetFileVer() {
      return this.fileVer != null;
   }

   public String getSegmentId() {
      return this.segmentId;
   }

   public boolean isSetSegmentId() {
      return this.segmentId != null;
   }

   public String getVersion() {
      return this.version;
   }

   public boolean isSetVersion() {
      return this.version != null;
   }

   public int getFunctionEnable() {
      return this.functionEnable;
   }

   /**
    * Flag index 0. Clearing it changes no value and does not stop b or writeJson from writing
    * functionEnable. The shown callers are a and readJson, and both always pass true.
    */
   public void setFunctionEnableSet(boolean value) {
      this.fieldSet[0] = value;
   }

   public int getFunctionClosable() {
      return this.functionClosable;
   }

   public void setFunctionClosableSet(boolean value) {
      this.fieldSet[1] = value;
   }

   public int getForceOn() {
      return this.forceOn;
   }

   public void setForceOnSet(boolean value) {
      this.fieldSet[2] = value;
   }

   public int getAutoEnforceOn() {
      return this.autoEnforceOn;
   }

   public void setAutoEnforceOnSet(boolean value) {
      this.fieldSet[3] = value;
   }

   public long getFirstEnforceOnTime() {
      return this.firstEnforceOnTime;
   }

   public void setFirstEnforceOnTimeSet(boolean value) {
      this.fieldSet[4] = value;
   }

   public long getEnforceOnTime() {
      return this.enforceOnTime;
   }

   public void setEnforceOnTimeSet(boolean value) {
      this.fieldSet[5] = value;
   }

   /**
    * Returns the value even if no reader set it, for example 1800 on a fresh object; flag index 6
    * is the only record of whether it was supplied.
    */
   public long getInterval() {
      return this.interval;
   }

   public void setIntervalSet(boolean value) {
      this.fieldSet[6] = value;
   }

   public int getFrequency() {
      return this.frequency;
   }

   public void setFrequencySet(boolean value) {
      this.fieldSet[7] = value;
   }

   public int getDelayDismiss() {
      return this.delayDismiss;
   }

   public void setDelayDismissSet(boolean value) {
      this.fieldSet[8] = value;
   }

   public int getShowAppName() {
      return this.showAppName;
   }

   public void setShowAppNameSet(boolean value) {
      this.fieldSet[9] = value;
   }

   public String getAppName() {
      return this.appName;
   }

   public boolean isSetAppName() {
      return this.appName != null;
   }

   public int getShowIcon() {
      return this.showIcon;
   }

   public void setShowIconSet(boolean value) {
      this.fieldSet[10] = value;
   }

   public int getShowDependOnAd() {
      return this.showDependOnAd;
   }

   public void setShowDependOnAdSet(boolean value) {
      this.fieldSet[11] = value;
   }

   public int getShowDependOnLocation() {
      return this.showDependOnLocation;
   }

   public void setShowDependOnLocationSet(boolean value) {
      this.fieldSet[12] = value;
   }

   /**
    * Flag index 13. preloadAdOnScreenOff is read by a and readJson and written by b and writeJson
    * like the other primitives.
    */
   public void setPreloadAdOnScreenOffSet(boolean value) {
      this.fieldSet[13] = value;
   }

   public int getPreloadAdOnScreenOn() {
      return this.preloadAdOnScreenOn;
   }

   public void setPreloadAdOnScreenOnSet(boolean value) {
      this.fieldSet[14] = value;
   }

   public long getPreloadAdOnPoll() {
      return this.preloadAdOnPoll;
   }

   public void setPreloadAdOnPollSet(boolean value) {
      this.fieldSet[15] = value;
   }

   public long getPreloadAdOnPollInterval() {
      return this.preloadAdOnPollInterval;
   }

   /**
    * Flag index 16, the last slot of the 17-element fieldSet array; any added primitive field
    * needs a larger array and its own index.
    */
   public void setPreloadAdOnPollIntervalSet(boolean value) {
      this.fieldSet[16] = value;
   }

   /**
    * Returns the stored Vector itself, not a copy, so a caller's changes show up in later b,
    * writeJson and isEqualTo calls.
    */
   public Vector getBlackList() {
      return this.blackList;
   }

   /**
    * A list that is present but empty counts as set, so b writes it with size 0 and writeJson
    * writes an empty array.
    */
   public boolean isSetBlackList() {
      return this.blackList != null;
   }

   public Vector getOrderList() {
      return this.orderList;
   }

   public boolean isSetOrderList() {
      return this.orderList != null;
   }

   @Override
   public boolean equals(Object that) {
      // Returns false for null and for objects that are not a CoverConfig; otherwise it defers to
      // isEqualTo.
      return that == null?false:(that instanceof CoverConfig?this.isEqualTo((CoverConfig)that):false);
   }

   /**
    * Compares every field in declaration order and returns false at the first difference. Strings
    * and lists match when both are null, or when both are non-null and equal. Primitives match by
    * value alone, so two objects with equal values but different fieldSet flags are equal.
    */
   public boolean isEqualTo(CoverConfig that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_fileVer = this.isSetFileVer();
         boolean that_present_fileVer = that.isSetFileVer();
         if(!this_present_fileVer && !that_present_fileVer || this_present_fileVer && that_present_fileVer && this.fileVer.equals(that.fileVer)) {
            boolean this_present_segmentId = this.isSetSegmentId();
            boolean that_present_segmentId = that.isSetSegmentId();
            if(!this_present_segmentId && !that_present_segmentId || this_present_segmentId && that_present_segmentId && this.segmentId.equals(that.segmentId)) {
               boolean this_present_version = this.isSetVersion();
               boolean that_present_version = that.isSetVersion();
               // Applies the same rule as fileVer in negated form: false when exactly one side is
               // null, or when both are non-null and differ.
               if((this_present_version || that_present_version) && (!this_present_version || !that_present_version || !this.version.equals(that.version))) {
                  return false;
               } else if(this.functionEnable != that.functionEnable) {
                  return false;
               } else if(this.functionClosable != that.functionClosable) {
                  return false;
               } else if(this.forceOn != that.forceOn) {
                  return false;
               } else if(this.autoEnforceOn != that.autoEnforceOn) {
                  return false;
               } else if(this.firstEnforceOnTime != that.firstEnforceOnTime) {
                  return false;
               } else if(this.enforceOnTime != that.enforceOnTime) {
                  return false;
               } else if(this.interval != that.interval) {
                  return false;
               } else if(this.frequency != that.frequency) {
                  return false;
               } else if(this.delayDismiss != that.delayDismiss) {
                  return false;
               } else if(this.showAppName != that.showAppName) {
                  return false;
               } else {
                  boolean this_present_appName = this.isSetAppName();
                  boolean that_present_appName = that.isSetAppName();
                  // appName defaults to "" on both sides, so two fresh objects pass this check.
                  if((this_present_appName || that_present_appName) && (!this_present_appName || !that_present_appName || !this.appName.equals(that.appName))) {
                     return false;
                  } else if(this.showIcon != that.showIcon) {
                     return false;
                  } else if(this.showDependOnAd != that.showDependOnAd) {
                     return false;
                  } else if(this.showDependOnLocation != that.showDependOnLocation) {
                     return false;
                  } else if(this.preloadAdOnScreenOff != that.preloadAdOnScreenOff) {
                     return false;
                  } else if(this.preloadAdOnScreenOn != that.preloadAdOnScreenOn) {
                     return false;
                  } else if(this.preloadAdOnPoll != that.preloadAdOnPoll) {
                     return false;
                  } else if(this.preloadAdOnPollInterval != that.preloadAdOnPollInterval) {
                     return false;
                  } else {
                     boolean this_present_blackList = this.isSetBlackList();
                     boolean that_present_blackList = that.isSetBlackList();
                     // Vector.equals compares element by element in order, so a blackList holding
                     // "x","y" differs from one holding "y","x".
                     if(!this_present_blackList && !that_present_blackList || this_present_blackList && that_present_blackList && this.blackList.equals(that.blackList)) {
                        boolean this_present_orderList = this.isSetOrderList();
                        boolean that_present_orderList = that.isSetOrderList();
                        return !this_present_orderList && !that_present_orderList || this_present_orderList && that_present_orderList && this.orderList.equals(that.orderList);
                     } else {
                        return false;
                     }
                  }
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Returns the same value for every instance, which stays consistent with isEqualTo whatever the
    * fields hold.
    */
   @Override
   public int hashCode() {
      return 0;
   }

   /**
    * Reads fields one at a time until a header's field.b is 0, then calls validate. A field is
    * stored only when its id in field.c and its code in field.b both match a descriptor above;
    * otherwise TProtocolUtil.skip consumes it and the current value stays. Fields that never
    * arrive are not reset, so reading into a used object merges. When an id appears twice the
    * later value wins, and a list is replaced, not appended to.
    */
   @Override
   public void a(TProtocol iprot) throws TException {
      TField field = null;
      iprot.e();

      while(true) {
         field = iprot.g();
         // A 0 code ends the read, and it is the only way out of the loop apart from an exception.
         if(field.b == 0) {
            iprot.f();
            this.validate();
            return;
         }

         // Declared once so the two list cases below can share it.
         TList list;
         switch(field.c) {
         case 1:
            // Each case checks the code before reading. For example, id 30 with code 8 is skipped,
            // and on a fresh object interval keeps 1800.
            if(field.b == 11) {
               this.fileVer = iprot.u();
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 2:
            if(field.b == 11) {
               this.segmentId = iprot.u();
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 3:
            if(field.b == 11) {
               this.version = iprot.u();
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 10:
            if(field.b == 8) {
               this.functionEnable = iprot.r();
               // Only a matched read sets the flag; a skipped field leaves its flag as it was.
               this.setFunctionEnableSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 11:
            if(field.b == 8) {
               this.functionClosable = iprot.r();
               this.setFunctionClosableSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 20:
            if(field.b == 8) {
               this.forceOn = iprot.r();
               this.setForceOnSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 21:
            if(field.b == 8) {
               this.autoEnforceOn = iprot.r();
               this.setAutoEnforceOnSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 22:
            if(field.b == 10) {
               this.firstEnforceOnTime = iprot.s();
               this.setFirstEnforceOnTimeSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 23:
            if(field.b == 10) {
               this.enforceOnTime = iprot.s();
               this.setEnforceOnTimeSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 30:
            if(field.b == 10) {
               this.interval = iprot.s();
               this.setIntervalSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 31:
            if(field.b == 8) {
               this.frequency = iprot.r();
               this.setFrequencySet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 32:
            if(field.b == 8) {
               this.delayDismiss = iprot.r();
               this.setDelayDismissSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 33:
            if(field.b == 8) {
               this.showAppName = iprot.r();
               this.setShowAppNameSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 34:
            if(field.b == 11) {
               // appName, like the other strings, takes no flag; it counts as set only by being
               // non-null.
               this.appName = iprot.u();
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 35:
            if(field.b == 8) {
               this.showIcon = iprot.r();
               this.setShowIconSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 40:
            if(field.b == 8) {
               this.showDependOnAd = iprot.r();
               this.setShowDependOnAdSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 41:
            if(field.b == 8) {
               this.showDependOnLocation = iprot.r();
               this.setShowDependOnLocationSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 42:
            if(field.b == 8) {
               this.preloadAdOnScreenOff = iprot.r();
               this.setPreloadAdOnScreenOffSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 43:
            if(field.b == 8) {
               this.preloadAdOnScreenOn = iprot.r();
               this.setPreloadAdOnScreenOnSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 44:
            if(field.b == 10) {
               this.preloadAdOnPoll = iprot.s();
               this.setPreloadAdOnPollSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 45:
            if(field.b == 10) {
               this.preloadAdOnPollInterval = iprot.s();
               this.setPreloadAdOnPollIntervalSet(true);
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 52:
            if(field.b == 15) {
               // list.b is used as the element count: the Vector is sized by it and the loop reads
               // that many strings. A negative count makes the Vector constructor throw
               // IllegalArgumentException.
               list = iprot.k();
               this.blackList = new Vector(list.b);

               for(int i = 0; i < list.b; ++i) {
                  String element = iprot.u();
                  this.blackList.addElement(element);
               }

               iprot.l();
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         case 53:
            if(field.b == 15) {
               list = iprot.k();
               this.orderList = new Vector(list.b);

               for(int i = 0; i < list.b; ++i) {
                  String element = iprot.u();
                  this.orderList.addElement(element);
               }

               iprot.l();
               break;
            }

            TProtocolUtil.skip(iprot, field.b);
            break;
         // Unknown ids are skipped by their type code, so fields this class does not define do not
         // stop the read.
         default:
            TProtocolUtil.skip(iprot, field.b);
         }

         // Runs after every field, whether it was stored or skipped.
         iprot.h();
      }
   }

   /**
    * Writes the fields in ascending id order: the three strings if non-null, then the primitives
    * from id 10 to 45 with appName (id 34) among them when non-null, then each non-null list.
    * Primitives are written unconditionally, so a field whose flag is false still goes out with
    * its current value, such as interval 1800 on a fresh object.
    */
   @Override
   public void b(TProtocol oprot) throws TException {
      // validate runs before anything reaches oprot, so a throw from it would leave the output
      // untouched.
      this.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      if(this.fileVer != null) {
         oprot.writeFieldBegin(FILE_VER_FIELD_DESC);
         oprot.writeString(this.fileVer);
         oprot.b();
      }

      if(this.segmentId != null) {
         oprot.writeFieldBegin(SEGMENT_ID_FIELD_DESC);
         oprot.writeString(this.segmentId);
         oprot.b();
      }

      if(this.version != null) {
         oprot.writeFieldBegin(VERSION_FIELD_DESC);
         oprot.writeString(this.version);
         oprot.b();
      }

      oprot.writeFieldBegin(FUNCTION_ENABLE_FIELD_DESC);
      oprot.writeI32(this.functionEnable);
      oprot.b();
      oprot.writeFieldBegin(FUNCTION_CLOSABLE_FIELD_DESC);
      oprot.writeI32(this.functionClosable);
      oprot.b();
      oprot.writeFieldBegin(FORCE_ON_FIELD_DESC);
      oprot.writeI32(this.forceOn);
      oprot.b();
      oprot.writeFieldBegin(AUTO_ENFORCE_ON_FIELD_DESC);
      oprot.writeI32(this.autoEnforceOn);
      oprot.b();
      oprot.writeFieldBegin(FIRST_ENFORCE_ON_TIME_FIELD_DESC);
      oprot.writeI64(this.firstEnforceOnTime);
      oprot.b();
      oprot.writeFieldBegin(ENFORCE_ON_TIME_FIELD_DESC);
      oprot.writeI64(this.enforceOnTime);
      oprot.b();
      oprot.writeFieldBegin(INTERVAL_FIELD_DESC);
      oprot.writeI64(this.interval);
      oprot.b();
      oprot.writeFieldBegin(FREQUENCY_FIELD_DESC);
      oprot.writeI32(this.frequency);
      oprot.b();
      oprot.writeFieldBegin(DELAY_DISMISS_FIELD_DESC);
      oprot.writeI32(this.delayDismiss);
      oprot.b();
      oprot.writeFieldBegin(SHOW_APP_NAME_FIELD_DESC);
      oprot.writeI32(this.showAppName);
      oprot.b();
      if(this.appName != null) {
         oprot.writeFieldBegin(APP_NAME_FIELD_DESC);
         oprot.writeString(this.appName);
         oprot.b();
      }

      oprot.writeFieldBegin(SHOW_ICON_FIELD_DESC);
      oprot.writeI32(this.showIcon);
      oprot.b();
      oprot.writeFieldBegin(SHOW_DEPEND_ON_AD_FIELD_DESC);
      oprot.writeI32(this.showDependOnAd);
      oprot.b();
      oprot.writeFieldBegin(SHOW_DEPEND_ON_LOCATION_FIELD_DESC);
      oprot.writeI32(this.showDependOnLocation);
      oprot.b();
      oprot.writeFieldBegin(PRELOAD_AD_ON_SCREEN_OFF_FIELD_DESC);
      oprot.writeI32(this.preloadAdOnScreenOff);
      oprot.b();
      oprot.writeFieldBegin(PRELOAD_AD_ON_SCREEN_ON_FIELD_DESC);
      oprot.writeI32(this.preloadAdOnScreenOn);
      oprot.b();
      oprot.writeFieldBegin(PRELOAD_AD_ON_POLL_FIELD_DESC);
      oprot.writeI64(this.preloadAdOnPoll);
      oprot.b();
      oprot.writeFieldBegin(PRELOAD_AD_ON_POLL_INTERVAL_FIELD_DESC);
      oprot.writeI64(this.preloadAdOnPollInterval);
      oprot.b();
      if(this.blackList != null) {
         oprot.writeFieldBegin(BLACK_LIST_FIELD_DESC);
         // The element code 11 matches the String elements a reads. The count is the Vector's size
         // at this moment, so the list must not change while it is being written, or the count
         // would not match the strings that follow.
         oprot.writeListBegin(new TList((byte)11, this.blackList.size()));
         Enumeration elements = this.blackList.elements();

         while(elements.hasMoreElements()) {
            String element = (String)elements.nextElement();
            oprot.writeString(element);
         }

         oprot.d();
         oprot.b();
      }

      if(this.orderList != null) {
         oprot.writeFieldBegin(ORDER_LIST_FIELD_DESC);
         oprot.writeListBegin(new TList((byte)11, this.orderList.size()));
         Enumeration elements = this.orderList.elements();

         while(elements.hasMoreElements()) {
            String element = (String)elements.nextElement();
            oprot.writeString(element);
         }

         oprot.d();
         oprot.b();
      }

      oprot.c();
      oprot.a();
   }

   /**
    * Has an empty body and throws nothing; a, b, readJson and writeJson all call it.
    */
   public void validate() throws TException {
   }

   /**
    * Copies each key that exists in json into its field, raising the flag of each primitive it
    * sets; absent keys leave fields as they are, so this also merges. Values are coerced by
    * org.json: for an int field the string "12" gives 12, while "abc" gives 0 with the flag still
    * set. Any exception inside the try is rethrown as TException, including the
    * NullPointerException raised when json is null.
    */
   public void readJson(JSONObject json) throws TException {
      this.validate();

      try {
         // has decides presence, so a key that exists always replaces the field; optString gives
         // the value's string form, so the number 5 becomes "5".
         if(json.has(FILE_VER_FIELD_DESC.getName())) {
            this.fileVer = json.optString(FILE_VER_FIELD_DESC.getName());
         }

         if(json.has(SEGMENT_ID_FIELD_DESC.getName())) {
            this.segmentId = json.optString(SEGMENT_ID_FIELD_DESC.getName());
         }

         if(json.has(VERSION_FIELD_DESC.getName())) {
            this.version = json.optString(VERSION_FIELD_DESC.getName());
         }

         if(json.has(FUNCTION_ENABLE_FIELD_DESC.getName())) {
            this.functionEnable = json.optInt(FUNCTION_ENABLE_FIELD_DESC.getName());
            this.setFunctionEnableSet(true);
         }

         if(json.has(FUNCTION_CLOSABLE_FIELD_DESC.getName())) {
            this.functionClosable = json.optInt(FUNCTION_CLOSABLE_FIELD_DESC.getName());
            this.setFunctionClosableSet(true);
         }

         if(json.has(FORCE_ON_FIELD_DESC.getName())) {
            this.forceOn = json.optInt(FORCE_ON_FIELD_DESC.getName());
            this.setForceOnSet(true);
         }

         if(json.has(AUTO_ENFORCE_ON_FIELD_DESC.getName())) {
            this.autoEnforceOn = json.optInt(AUTO_ENFORCE_ON_FIELD_DESC.getName());
            this.setAutoEnforceOnSet(true);
         }

         if(json.has(FIRST_ENFORCE_ON_TIME_FIELD_DESC.getName())) {
            // optLong reads the long fields, and a fractional number is truncated: 2.9 gives 2.
            this.firstEnforceOnTime = json.optLong(FIRST_ENFORCE_ON_TIME_FIELD_DESC.getName());
            this.setFirstEnforceOnTimeSet(true);
         }

         if(json.has(ENFORCE_ON_TIME_FIELD_DESC.getName())) {
            this.enforceOnTime = json.optLong(ENFORCE_ON_TIME_FIELD_DESC.getName());
            this.setEnforceOnTimeSet(true);
         }

         if(json.has(INTERVAL_FIELD_DESC.getName())) {
            this.interval = json.optLong(INTERVAL_FIELD_DESC.getName());
            this.setIntervalSet(true);
         }

         if(json.has(FREQUENCY_FIELD_DESC.getName())) {
            this.frequency = json.optInt(FREQUENCY_FIELD_DESC.getName());
            this.setFrequencySet(true);
         }

         if(json.has(DELAY_DISMISS_FIELD_DESC.getName())) {
            this.delayDismiss = json.optInt(DELAY_DISMISS_FIELD_DESC.getName());
            this.setDelayDismissSet(true);
         }

         if(json.has(SHOW_APP_NAME_FIELD_DESC.getName())) {
            this.showAppName = json.optInt(SHOW_APP_NAME_FIELD_DESC.getName());
            this.setShowAppNameSet(true);
         }

         // Stored with no flag; an existing appName key replaces the "" default even when its
         // value is an empty string.
         if(json.has(APP_NAME_FIELD_DESC.getName())) {
            this.appName = json.optString(APP_NAME_FIELD_DESC.getName());
         }

         if(json.has(SHOW_ICON_FIELD_DESC.getName())) {
            this.showIcon = json.optInt(SHOW_ICON_FIELD_DESC.getName());
            this.setShowIconSet(true);
         }

         if(json.has(SHOW_DEPEND_ON_AD_FIELD_DESC.getName())) {
            this.showDependOnAd = json.optInt(SHOW_DEPEND_ON_AD_FIELD_DESC.getName());
            this.setShowDependOnAdSet(true);
         }

         if(json.has(SHOW_DEPEND_ON_LOCATION_FIELD_DESC.getName())) {
            this.showDependOnLocation = json.optInt(SHOW_DEPEND_ON_LOCATION_FIELD_DESC.getName());
            this.setShowDependOnLocationSet(true);
         }

         if(json.has(PRELOAD_AD_ON_SCREEN_OFF_FIELD_DESC.getName())) {
            this.preloadAdOnScreenOff = json.optInt(PRELOAD_AD_ON_SCREEN_OFF_FIELD_DESC.getName());
            this.setPreloadAdOnScreenOffSet(true);
         }

         if(json.has(PRELOAD_AD_ON_SCREEN_ON_FIELD_DESC.getName())) {
            this.preloadAdOnScreenOn = json.optInt(PRELOAD_AD_ON_SCREEN_ON_FIELD_DESC.getName());
            this.setPreloadAdOnScreenOnSet(true);
         }

         if(json.has(PRELOAD_AD_ON_POLL_FIELD_DESC.getName())) {
            this.preloadAdOnPoll = json.optLong(PRELOAD_AD_ON_POLL_FIELD_DESC.getName());
            this.setPreloadAdOnPollSet(true);
         }

         if(json.has(PRELOAD_AD_ON_POLL_INTERVAL_FIELD_DESC.getName())) {
            this.preloadAdOnPollInterval = json.optLong(PRELOAD_AD_ON_POLL_INTERVAL_FIELD_DESC.getName());
            this.setPreloadAdOnPollIntervalSet(true);
         }

         int i;
         if(json.has(BLACK_LIST_FIELD_DESC.getName())) {
            // optJSONArray gives null when the key holds anything other than an array. The length
            // call then throws, and the catch turns the failure into a TException after all
            // earlier fields have already been assigned.
            JSONArray blackListArray = json.optJSONArray(BLACK_LIST_FIELD_DESC.getName());
            this.blackList = new Vector(blackListArray.length());

            for(i = 0; i < blackListArray.length(); ++i) {
               // Each element is turned into its string form, so an array holding 1 and true
               // becomes the strings "1" and "true".
               String element = blackListArray.optString(i);
               this.blackList.addElement(element);
            }
         }

         if(json.has(ORDER_LIST_FIELD_DESC.getName())) {
            JSONArray orderListArray = json.optJSONArray(ORDER_LIST_FIELD_DESC.getName());
            this.orderList = new Vector(orderListArray.length());

            for(i = 0; i < orderListArray.length(); ++i) {
               String element = orderListArray.optString(i);
               this.orderList.addElement(element);
            }
         }

      } catch (Exception ex) {
         throw new TException(ex);
      }
   }

   /**
    * Puts every field into the given JSONObject under its descriptor name, overwriting those keys
    * and leaving other keys alone. The seventeen primitives are always written; strings and lists
    * only when non-null. Passing the result to readJson on a fresh object restores the same values
    * and sets all seventeen flags, since every primitive key is present.
    */
   @Override
   public void writeJson(JSONObject oprot) throws TException {
      this.validate();

      try {
         if(this.fileVer != null) {
            String fileVerValue = this.fileVer;
            oprot.put(FILE_VER_FIELD_DESC.getName(), fileVerValue);
         }

         if(this.segmentId != null) {
            String segmentIdValue = this.segmentId;
            oprot.put(SEGMENT_ID_FIELD_DESC.getName(), segmentIdValue);
         }

         if(this.version != null) {
            String versionValue = this.version;
            oprot.put(VERSION_FIELD_DESC.getName(), versionValue);
         }

         // Primitives are boxed for put; the long fields go in as Long, so values beyond int range
         // keep their full value.
         Integer intValue = Integer.valueOf(this.functionEnable);
         oprot.put(FUNCTION_ENABLE_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.functionClosable);
         oprot.put(FUNCTION_CLOSABLE_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.forceOn);
         oprot.put(FORCE_ON_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.autoEnforceOn);
         oprot.put(AUTO_ENFORCE_ON_FIELD_DESC.getName(), intValue);
         Long longValue = Long.valueOf(this.firstEnforceOnTime);
         oprot.put(FIRST_ENFORCE_ON_TIME_FIELD_DESC.getName(), longValue);
         longValue = Long.valueOf(this.enforceOnTime);
         oprot.put(ENFORCE_ON_TIME_FIELD_DESC.getName(), longValue);
         longValue = Long.valueOf(this.interval);
         oprot.put(INTERVAL_FIELD_DESC.getName(), longValue);
         intValue = Integer.valueOf(this.frequency);
         oprot.put(FREQUENCY_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.delayDismiss);
         oprot.put(DELAY_DISMISS_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.showAppName);
         oprot.put(SHOW_APP_NAME_FIELD_DESC.getName(), intValue);
         // appName is written under its own key between showAppName and showIcon; its position in
         // this sequence has no effect on the JSON output.
         if(this.appName != null) {
            String appNameValue = this.appName;
            oprot.put(APP_NAME_FIELD_DESC.getName(), appNameValue);
         }

         intValue = Integer.valueOf(this.showIcon);
         oprot.put(SHOW_ICON_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.showDependOnAd);
         oprot.put(SHOW_DEPEND_ON_AD_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.showDependOnLocation);
         oprot.put(SHOW_DEPEND_ON_LOCATION_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.preloadAdOnScreenOff);
         oprot.put(PRELOAD_AD_ON_SCREEN_OFF_FIELD_DESC.getName(), intValue);
         intValue = Integer.valueOf(this.preloadAdOnScreenOn);
         oprot.put(PRELOAD_AD_ON_SCREEN_ON_FIELD_DESC.getName(), intValue);
         longValue = Long.valueOf(this.preloadAdOnPoll);
         oprot.put(PRELOAD_AD_ON_POLL_FIELD_DESC.getName(), longValue);
         longValue = Long.valueOf(this.preloadAdOnPollInterval);
         oprot.put(PRELOAD_AD_ON_POLL_INTERVAL_FIELD_DESC.getName(), longValue);
         JSONArray arr;
         String element;
         Enumeration elements;
         if(this.blackList != null) {
            // Each list becomes a new JSONArray of its strings in Vector order. An empty Vector
            // gives an empty array, which readJson reads back as an empty, non-null list.
            arr = new JSONArray();
            elements = this.blackList.elements();

            while(elements.hasMoreElements()) {
               element = (String)elements.nextElement();
               arr.put(element);
            }

            oprot.put(BLACK_LIST_FIELD_DESC.getName(), arr);
         }

         if(this.orderList != null) {
            arr = new JSONArray();
            elements = this.orderList.elements();

            while(elements.hasMoreElements()) {
               element = (String)elements.nextElement();
               arr.put(element);
            }

            oprot.put(ORDER_LIST_FIELD_DESC.getName(), arr);
         }

      } catch (Exception ex) {
         throw new TException(ex);
      }
   }
}
