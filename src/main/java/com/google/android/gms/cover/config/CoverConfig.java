package com.google.android.gms.cover.config;

import com.google.android.gms.cover.thrift.TBase;
import com.google.android.gms.cover.thrift.TException;
import com.google.android.gms.cover.thrift.protocol.TField;
import com.google.android.gms.cover.thrift.protocol.TProtocol;
import com.google.android.gms.cover.thrift.protocol.TProtocolUtil;
import com.google.android.gms.cover.thrift.protocol.TStruct;

import org.json.JSONObject;

public class CoverConfig implements TBase {

	private static final TStruct STRUCT_DESC = new TStruct("");
	private static final TField DOMAIN_URL_FIELD_DESC = new TField("domainUrl", (byte) 11, (short) 1);
	private static final TField DOMAIN_PATH_FIELD_DESC = new TField("domainPath", (byte) 11, (short) 2);
	private static final TField PUBID_FIELD_DESC = new TField("pubid", (byte) 11, (short) 3);
	private static final TField MODULE_ID_FIELD_DESC = new TField("moduleid", (byte) 11, (short) 4);
	private static final TField COVER_ENABLED_FIELD_DESC = new TField("coverEnabled", (byte) 2, (short) 20);
	private static final TField TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 21);
	private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 22);
	private static final TField APP_RANGE_MIN_FIELD_DESC = new TField("appRangeMin", (byte) 8, (short) 23);
	private static final TField APP_RANGE_MAX_FIELD_DESC = new TField("appRangeMax", (byte) 8, (short) 24);
	private static final TField SLOT_ID_FIELD_DESC = new TField("slotId", (byte) 11, (short) 40);
	private String domainUrl;
	private String domainPath;
	private String pubid;
	private String moduleid;
	private boolean coverEnabled;
	private String title;
	private String message;
	private int appRangeMin;
	private int appRangeMax;
	private String slotId;

	// Set flags for the primitive fields: coverEnabled, appRangeMin, appRangeMax
	private boolean[] isSet = new boolean[3];

	/**
	 * Defaults leave every presence flag false, so coverEnabled, appRangeMin and appRangeMax are
	 * not written, exported or compared until a setter or read marks them. The non-null string
	 * defaults are written unless later set to null.
	 */
	public CoverConfig() {
		this.domainPath = "/p/config";
		this.moduleid = "3000";
		this.coverEnabled = true;
		this.title = "### is Boosting";
		this.message = "### % Speed up.";
		this.appRangeMin = 120;
		this.appRangeMax = 180;
		this.slotId = "00301";
	}

	/**
	 * Fields start at null, false and zero here, not at the defaults of the no-arg constructor, so
	 * a null string in other stays null. Flags are copied first, and primitives are copied
	 * regardless of their flags, so each flag stays paired with its value.
	 */
	public CoverConfig(CoverConfig other) {
		System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
		if (other.isSetDomainUrl()) {
			this.domainUrl = other.domainUrl;
		}
		if (other.isSetDomainPath()) {
			this.domainPath = other.domainPath;
		}
		if (other.isSetPubid()) {
			this.pubid = other.pubid;
		}
		if (other.isSetModuleid()) {
			this.moduleid = other.moduleid;
		}
		this.coverEnabled = other.coverEnabled;
		if (other.isSetTitle()) {
			this.title = other.title;
		}
		if (other.isSetMessage()) {
			this.message = other.message;
		}
		this.appRangeMin = other.appRangeMin;
		this.appRangeMax = other.appRangeMax;
		if (other.isSetSlotId()) {
			this.slotId = other.slotId;
		}
	}

	public CoverConfig copy() {
		return new CoverConfig(this);
	}

	public String getDomainUrl() {
		return this.domainUrl;
	}

	public void setDomainUrl(String domainUrl) {
		this.domainUrl = domainUrl;
	}

	public boolean isSetDomainUrl() {
		return this.domainUrl != null;
	}

	public String getDomainPath() {
		return this.domainPath;
	}

	public void setDomainPath(String domainPath) {
		this.domainPath = domainPath;
	}

	public boolean isSetDomainPath() {
		return this.domainPath != null;
	}

	public String getPubid() {
		return this.pubid;
	}

	public void setPubid(String pubid) {
		this.pubid = pubid;
	}

	public boolean isSetPubid() {
		return this.pubid != null;
	}

	public String getModuleid() {
		return this.moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public boolean isSetModuleid() {
		return this.moduleid != null;
	}

	public boolean isCoverEnabled() {
		return this.coverEnabled;
	}

	/**
	 * Marks coverEnabled present (flag index 0), so write and the JSON export emit it.
	 */
	public void setCoverEnabled(boolean coverEnabled) {
		this.coverEnabled = coverEnabled;
		setCoverEnabledSet(true);
	}

	public boolean isCoverEnabledSet() {
		return this.isSet[0];
	}

	/**
	 * Passing false hides coverEnabled from write, export and equality without changing its value.
	 */
	public void setCoverEnabledSet(boolean coverEnabledSet) {
		this.isSet[0] = coverEnabledSet;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSetTitle() {
		return this.title != null;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSetMessage() {
		return this.message != null;
	}

	public int getAppRangeMin() {
		return this.appRangeMin;
	}

	/**
	 * Marks appRangeMin present (flag index 1).
	 */
	public void setAppRangeMin(int appRangeMin) {
		this.appRangeMin = appRangeMin;
		setAppRangeMinSet(true);
	}

	public boolean isAppRangeMinSet() {
		return this.isSet[1];
	}

	/**
	 * Changes only the presence flag of appRangeMin; the value is untouched.
	 */
	public void setAppRangeMinSet(boolean appRangeMinSet) {
		this.isSet[1] = appRangeMinSet;
	}

	public int getAppRangeMax() {
		return this.appRangeMax;
	}

	/**
	 * Marks appRangeMax present (flag index 2).
	 */
	public void setAppRangeMax(int appRangeMax) {
		this.appRangeMax = appRangeMax;
		setAppRangeMaxSet(true);
	}

	public boolean isAppRangeMaxSet() {
		return this.isSet[2];
	}

	/**
	 * Changes only the presence flag of appRangeMax; the value is untouched.
	 */
	public void setAppRangeMaxSet(boolean appRangeMaxSet) {
		this.isSet[2] = appRangeMaxSet;
	}

	public String getSlotId() {
		return this.slotId;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public boolean isSetSlotId() {
		return this.slotId != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof CoverConfig) {
			return isEqualTo((CoverConfig) obj);
		}
		return false;
	}

	/**
	 * Each field is equal when it is unset on both sides, or set on both sides with equal values.
	 * A field set on one side only makes the objects unequal. Primitive values are compared only
	 * when both flags are set, so differing unset values do not matter.
	 */
	public boolean isEqualTo(CoverConfig other) {
		if (other == null) {
			return false;
		}
		boolean equal = true;
		boolean thisHasDomainUrl = isSetDomainUrl();
		boolean thatHasDomainUrl = other.isSetDomainUrl();
		equal = equal && (!(thisHasDomainUrl || thatHasDomainUrl) || (thisHasDomainUrl && thatHasDomainUrl && domainUrl.equals(other.domainUrl)));
		boolean thisHasDomainPath = isSetDomainPath();
		boolean thatHasDomainPath = other.isSetDomainPath();
		equal = equal && (!(thisHasDomainPath || thatHasDomainPath) || (thisHasDomainPath && thatHasDomainPath && domainPath.equals(other.domainPath)));
		boolean thisHasPubid = isSetPubid();
		boolean thatHasPubid = other.isSetPubid();
		equal = equal && (!(thisHasPubid || thatHasPubid) || (thisHasPubid && thatHasPubid && pubid.equals(other.pubid)));
		boolean thisHasModuleid = isSetModuleid();
		boolean thatHasModuleid = other.isSetModuleid();
		equal = equal && (!(thisHasModuleid || thatHasModuleid) || (thisHasModuleid && thatHasModuleid && moduleid.equals(other.moduleid)));
		boolean thisHasCoverEnabled = isCoverEnabledSet();
		boolean thatHasCoverEnabled = other.isCoverEnabledSet();
		equal = equal && (!(thisHasCoverEnabled || thatHasCoverEnabled) || (thisHasCoverEnabled && thatHasCoverEnabled && coverEnabled == other.coverEnabled));
		boolean thisHasTitle = isSetTitle();
		boolean thatHasTitle = other.isSetTitle();
		equal = equal && (!(thisHasTitle || thatHasTitle) || (thisHasTitle && thatHasTitle && title.equals(other.title)));
		boolean thisHasMessage = isSetMessage();
		boolean thatHasMessage = other.isSetMessage();
		equal = equal && (!(thisHasMessage || thatHasMessage) || (thisHasMessage && thatHasMessage && message.equals(other.message)));
		boolean thisHasAppRangeMin = isAppRangeMinSet();
		boolean thatHasAppRangeMin = other.isAppRangeMinSet();
		equal = equal && (!(thisHasAppRangeMin || thatHasAppRangeMin) || (thisHasAppRangeMin && thatHasAppRangeMin && appRangeMin == other.appRangeMin));
		boolean thisHasAppRangeMax = isAppRangeMaxSet();
		boolean thatHasAppRangeMax = other.isAppRangeMaxSet();
		equal = equal && (!(thisHasAppRangeMax || thatHasAppRangeMax) || (thisHasAppRangeMax && thatHasAppRangeMax && appRangeMax == other.appRangeMax));
		boolean thisHasSlotId = isSetSlotId();
		boolean thatHasSlotId = other.isSetSlotId();
		equal = equal && (!(thisHasSlotId || thatHasSlotId) || (thisHasSlotId && thatHasSlotId) && slotId.equals(other.slotId));
		return equal;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();
		// Fields may arrive in any order, and the loop ends at the stop marker, type 0. The type
		// codes are Thrift's: 11 string, 2 bool, 8 i32.
		while (true) {
			TField field = iprot.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			// An unknown id, or a known id carrying an unexpected type, is skipped so the rest of
			// the struct still parses. That field keeps its previous value, for example the
			// constructor default.
			switch (field.id) {
			case 1:
				if (field.type == 11) {
					this.domainUrl = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 11) {
					this.domainPath = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == 11) {
					this.pubid = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 4:
				if (field.type == 11) {
					this.moduleid = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 20:
				if (field.type == 2) {
					this.coverEnabled = iprot.readBool();
					// A bool read from the wire marks the field present even when false, so a
					// later write emits it again.
					setCoverEnabledSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 21:
				if (field.type == 11) {
					this.title = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 22:
				if (field.type == 11) {
					this.message = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 23:
				if (field.type == 8) {
					this.appRangeMin = iprot.readI32();
					setAppRangeMinSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 24:
				if (field.type == 8) {
					this.appRangeMax = iprot.readI32();
					setAppRangeMaxSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 40:
				if (field.type == 11) {
					this.slotId = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, field.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		// Runs only after readStructEnd, so it sees the fully read object.
		validate();
	}

	@Override
	public void write(TProtocol oprot) throws TException {
		// Runs before the struct begins, so an object it rejects writes nothing.
		validate();
		oprot.writeStructBegin(STRUCT_DESC);
		// Fields go out in ascending id order. Strings are written only when non-null, primitives
		// only when their flag is set.
		if (domainUrl != null) {
			oprot.writeFieldBegin(DOMAIN_URL_FIELD_DESC);
			oprot.writeString(domainUrl);
			oprot.writeFieldEnd();
		}
		if (domainPath != null) {
			oprot.writeFieldBegin(DOMAIN_PATH_FIELD_DESC);
			oprot.writeString(domainPath);
			oprot.writeFieldEnd();
		}
		if (pubid != null) {
			oprot.writeFieldBegin(PUBID_FIELD_DESC);
			oprot.writeString(pubid);
			oprot.writeFieldEnd();
		}
		if (moduleid != null) {
			oprot.writeFieldBegin(MODULE_ID_FIELD_DESC);
			oprot.writeString(moduleid);
			oprot.writeFieldEnd();
		}
		if (isCoverEnabledSet()) {
			oprot.writeFieldBegin(COVER_ENABLED_FIELD_DESC);
			oprot.writeBool(coverEnabled);
			oprot.writeFieldEnd();
		}
		if (title != null && isSetTitle()) {
			oprot.writeFieldBegin(TITLE_FIELD_DESC);
			oprot.writeString(title);
			oprot.writeFieldEnd();
		}
		if (message != null && isSetMessage()) {
			oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
			oprot.writeString(message);
			oprot.writeFieldEnd();
		}
		if (isAppRangeMinSet()) {
			oprot.writeFieldBegin(APP_RANGE_MIN_FIELD_DESC);
			oprot.writeI32(appRangeMin);
			oprot.writeFieldEnd();
		}
		if (isAppRangeMaxSet()) {
			oprot.writeFieldBegin(APP_RANGE_MAX_FIELD_DESC);
			oprot.writeI32(appRangeMax);
			oprot.writeFieldEnd();
		}
		if (slotId != null) {
			oprot.writeFieldBegin(SLOT_ID_FIELD_DESC);
			oprot.writeString(slotId);
			oprot.writeFieldEnd();
		}
		// The stop marker ends the reader's loop; without it read would run on past this struct.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	public void validate() throws TException {
	}

	@Override
	public void writeJson(JSONObject jso) throws TException {
		validate();
		try {
			// 直接使用put方法来写入
			if (this.domainUrl != null) {
				String strdomainUrl = this.domainUrl;
				jso.put(CoverConfig.DOMAIN_URL_FIELD_DESC.getName(),
						strdomainUrl);
			}
			if (this.domainPath != null) {
				String strdomainPath = this.domainPath;
				jso.put(CoverConfig.DOMAIN_PATH_FIELD_DESC.getName(),
						strdomainPath);
			}
			if (this.pubid != null) {
				String strpubid = this.pubid;
				jso.put(CoverConfig.PUBID_FIELD_DESC.getName(), strpubid);
			}
			if (this.moduleid != null) {
				String strmoduleid = this.moduleid;
				jso.put(CoverConfig.MODULE_ID_FIELD_DESC.getName(), strmoduleid);
			}
			if (isCoverEnabledSet()) {
				Boolean boolcoverEnabled = this.coverEnabled;
				jso.put(CoverConfig.COVER_ENABLED_FIELD_DESC.getName(),
						boolcoverEnabled);
			}
			if (this.title != null && isSetTitle()) {
				String strtitle = this.title;
				jso.put(CoverConfig.TITLE_FIELD_DESC.getName(), strtitle);
			}
			if (this.message != null && isSetMessage()) {
				String strmessage = this.message;
				jso.put(CoverConfig.MESSAGE_FIELD_DESC.getName(), strmessage);
			}
			if (isAppRangeMinSet()) {
				Integer intappRangeMin = this.appRangeMin;
				jso.put(CoverConfig.APP_RANGE_MIN_FIELD_DESC.getName(),
						intappRangeMin);
			}
			if (isAppRangeMaxSet()) {
				Integer intappRangeMax = this.appRangeMax;
				jso.put(CoverConfig.APP_RANGE_MAX_FIELD_DESC.getName(),
						intappRangeMax);
			}
			if (this.slotId != null) {
				String strslotId = this.slotId;
				jso.put(CoverConfig.SLOT_ID_FIELD_DESC.getName(), strslotId);
			}
		} catch (Exception ex) {
			// Any exception raised while filling jso is wrapped, so callers handle the same
			// exception type as read and write.
			throw new TException(ex);
		}
	}

}
