/*
 * Holds one update record and converts it to and from a Thrift-style binary protocol and a JSON
 * object. Each primitive field always holds a value, some starting from non-zero defaults, and the
 * matching slot in an eleven-slot flag array is marked when a reader or flag setter supplies it.
 * String and nested-struct fields count as present only when they are non-null. read and
 * readFromJson fill only the fields their input carries and leave the rest as they were. write and
 * writeJson send every primitive and each non-null object field, and nested AppUpdate,
 * StringMapPayload and ScheduleConfig values go through their own read and write methods.
 */
package com.google.android.gms.update.model;

import com.google.android.gms.cleaner.thrift.TBase;
import com.google.android.gms.cleaner.thrift.TException;
import com.google.android.gms.cleaner.thrift.protocol.TField;
import com.google.android.gms.cleaner.thrift.protocol.TProtocol;
import com.google.android.gms.cleaner.thrift.protocol.TProtocolUtil;
import com.google.android.gms.cleaner.thrift.protocol.TStruct;

import org.json.JSONObject;

/**
 * A new instance has every string and struct field null and every primitive at its declared
 * default. Writing it straight away sends versionCode 0, networkLevel 10, promptCount 1, weight 1,
 * style 0 and resumable false, and nothing else.
 */
public class UpdateInfo implements TBase {
	private int versionCode;
	private String versionName;
	private int source;
	private int force;
	private int strategy;
	private AppUpdate packageInfo;
	private String url;
	private String packageName;
	private int prompt;
	private String updateId;
	private String iconUrl;
	/**
	 * The defaults on this field and the next four survive read and readFromJson whenever the
	 * input omits the field. write and writeJson always emit them, so a reader on the other side
	 * sees networkLevel 10 rather than 0 when it was never set.
	 */
	private boolean resumable = false;
	private int priority;
	private int networkLevel = 10;
	private int promptCount = 1;
	private int weight = 1;
	private int style = 0;
	/**
	 * Travels under field id 18, and in JSON under the key segment_id, which is the name its
	 * descriptor gives rather than the member name.
	 */
	private String segmentId;
	private StringMapPayload title;
	private StringMapPayload content;
	private StringMapPayload confirm;
	private String confirmTextColor;
	private String imageUrl;
	/**
	 * Uses field id 30, the highest id here. Ids 25 through 29 have no member and are skipped by
	 * read.
	 */
	private ScheduleConfig occurrenceInfo;

	// "is set" flags for the primitive fields, in field order
	private boolean[] __isset_vector = new boolean[11];

	private static final TStruct STRUCT_DESC = new TStruct("");
	/**
	 * Each descriptor pairs a name, which is used as-is as the JSON key, with a type byte and a
	 * field id. The type byte matches the reader that read pairs it with: 8 with readI32, 11 with
	 * readString, 12 with a nested struct's read, and 2 with readBool.
	 */
	private static final TField VERSION_CODE_FIELD_DESC = new TField("versionCode",
			(byte) 8, (short) 1);
	private static final TField VERSION_NAME_FIELD_DESC = new TField("versionName",
			(byte) 11, (short) 2);
	private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 8,
			(short) 3);
	private static final TField FORCE_FIELD_DESC = new TField("force", (byte) 8,
			(short) 4);
	private static final TField STRATEGY_FIELD_DESC = new TField("strategy", (byte) 8,
			(short) 5);
	private static final TField PACKAGE_INFO_FIELD_DESC = new TField("packageInfo",
			(byte) 12, (short) 6);
	private static final TField URL_FIELD_DESC = new TField("url", (byte) 11, (short) 7);
	private static final TField PACKAGE_NAME_FIELD_DESC = new TField("packageName",
			(byte) 11, (short) 8);
	private static final TField PROMPT_FIELD_DESC = new TField("prompt", (byte) 8,
			(short) 9);
	private static final TField UPDATE_ID_FIELD_DESC = new TField("updateId", (byte) 11,
			(short) 10);
	private static final TField ICON_URL_FIELD_DESC = new TField("iconUrl", (byte) 11,
			(short) 11);
	private static final TField RESUMABLE_FIELD_DESC = new TField("resumable", (byte) 2,
			(short) 12);
	private static final TField PRIORITY_FIELD_DESC = new TField("priority", (byte) 8,
			(short) 13);
	private static final TField NETWORK_LEVEL_FIELD_DESC = new TField("networkLevel",
			(byte) 8, (short) 14);
	private static final TField PROMPT_COUNT_FIELD_DESC = new TField("promptCount",
			(byte) 8, (short) 15);
	private static final TField WEIGHT_FIELD_DESC = new TField("weight", (byte) 8,
			(short) 16);
	private static final TField STYLE_FIELD_DESC = new TField("style", (byte) 8,
			(short) 17);
	/**
	 * This JSON key differs from the member name, so JSON produced elsewhere must use segment_id
	 * for readFromJson to pick the value up.
	 */
	private static final TField SEGMENT_ID_FIELD_DESC = new TField("segment_id",
			(byte) 11, (short) 18);
	/**
	 * Ids jump from 18 to 20. A field with id 19 in the stream falls into read's default branch
	 * and is skipped.
	 */
	private static final TField TITLE_FIELD_DESC = new TField("title", (byte) 12,
			(short) 20);
	private static final TField CONTENT_FIELD_DESC = new TField("content", (byte) 12,
			(short) 21);
	private static final TField CONFIRM_FIELD_DESC = new TField("confirm", (byte) 12,
			(short) 22);
	private static final TField CONFIRM_TEXT_COLOR_FIELD_DESC = new TField(
			"confirmTextColor", (byte) 11, (short) 23);
	private static final TField IMAGE_URL_FIELD_DESC = new TField("imageUrl", (byte) 11,
			(short) 24);
	private static final TField OCCURRENCE_INFO_FIELD_DESC = new TField("occurrenceInfo",
			(byte) 12, (short) 30);

	public int getVersionCode() {
		return this.versionCode;
	}

	/**
	 * Only flips slot 0 of the flag array. The value itself is assigned directly by read or
	 * readFromJson, and none of write, writeJson or isEqualTo reads the flag.
	 */
	public void setVersionCodeSet(boolean value) {
		this.__isset_vector[0] = value;
	}

	/**
	 * Strings and nested structs track presence by null instead of through the flag array, so
	 * every has method simply checks the reference.
	 */
	public boolean hasVersionName() {
		return this.versionName != null;
	}

	public int getSource() {
		return this.source;
	}

	public void setSourceSet(boolean value) {
		this.__isset_vector[1] = value;
	}

	public void setForceSet(boolean value) {
		this.__isset_vector[2] = value;
	}

	public void setStrategySet(boolean value) {
		this.__isset_vector[3] = value;
	}

	/**
	 * Returns the stored reference, so changes made through it change this record too.
	 */
	public AppUpdate getPackageInfo() {
		return this.packageInfo;
	}

	public boolean hasPackageInfo() {
		return this.packageInfo != null;
	}

	public boolean hasUrl() {
		return this.url != null;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public boolean hasPackageName() {
		return this.packageName != null;
	}

	public int getPrompt() {
		return this.prompt;
	}

	public void setPromptSet(boolean value) {
		this.__isset_vector[4] = value;
	}

	public String getUpdateId() {
		return this.updateId;
	}

	public boolean hasUpdateId() {
		return this.updateId != null;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public boolean hasIconUrl() {
		return this.iconUrl != null;
	}

	public boolean isResumable() {
		return this.resumable;
	}

	public void setResumableSet(boolean value) {
		this.__isset_vector[5] = value;
	}

	public void setPrioritySet(boolean value) {
		this.__isset_vector[6] = value;
	}

	/**
	 * Gives 10 when neither read nor readFromJson supplied a value.
	 */
	public int getNetworkLevel() {
		return this.networkLevel;
	}

	public void setNetworkLevelSet(boolean value) {
		this.__isset_vector[7] = value;
	}

	public int getPromptCount() {
		return this.promptCount;
	}

	/**
	 * Unlike the flag-only setters, assigns the value and marks slot 8 in one call. For example,
	 * setPromptCount(3) leaves getPromptCount at 3 and slot 8 true.
	 */
	public void setPromptCount(int promptCount) {
		this.promptCount = promptCount;
		setPromptCountSet(true);
	}

	public void setPromptCountSet(boolean value) {
		this.__isset_vector[8] = value;
	}

	public int getWeight() {
		return this.weight;
	}

	public void setWeightSet(boolean value) {
		this.__isset_vector[9] = value;
	}

	public int getStyle() {
		return this.style;
	}

	public void setStyleSet(boolean value) {
		this.__isset_vector[10] = value;
	}

	public String getSegmentId() {
		return this.segmentId;
	}

	/**
	 * Touches no flag. Passing null makes hasSegmentId false, so write and writeJson then leave
	 * the field out.
	 */
	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}

	public boolean hasSegmentId() {
		return this.segmentId != null;
	}

	/**
	 * Returns the stored nested payload, not a copy, so changes made through it change this
	 * record.
	 */
	public StringMapPayload getTitle() {
		return this.title;
	}

	public boolean hasTitle() {
		return this.title != null;
	}

	public StringMapPayload getContent() {
		return this.content;
	}

	public boolean hasContent() {
		return this.content != null;
	}

	public StringMapPayload getConfirm() {
		return this.confirm;
	}

	public boolean hasConfirm() {
		return this.confirm != null;
	}

	public String getConfirmTextColor() {
		return this.confirmTextColor;
	}

	public boolean hasConfirmTextColor() {
		return this.confirmTextColor != null;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public boolean hasImageUrl() {
		return this.imageUrl != null;
	}

	public ScheduleConfig getOccurrenceInfo() {
		return this.occurrenceInfo;
	}

	public boolean hasOccurrenceInfo() {
		return this.occurrenceInfo != null;
	}

	/**
	 * Rejects null and objects that are not an UpdateInfo before delegating. A subclass instance
	 * passes the instanceof check and is compared field by field.
	 */
	@Override
	public boolean equals(Object that) {
		if ((that == null) || ((that instanceof UpdateInfo)) == false) {
			return false;
		}
		return isEqualTo((UpdateInfo) that);
	}

	/**
	 * Compares all 24 data fields one after another in field-id order, and each match opens the
	 * next nested check. The flag array is never looked at, so two records with the same values
	 * but different flags are equal. A null argument skips every check and returns false.
	 */
	public boolean isEqualTo(UpdateInfo that) {
		boolean result = false;
		if (that != null) {
			// Both present flags for a primitive are fixed at true, so the first half of the test
			// always holds and the primitive is compared by value alone. For example, versionCode
			// 0 that was never set equals versionCode 0 that was read.
			boolean this_present_versionCode = true;
			boolean that_present_versionCode = true;
			if ((this_present_versionCode == that_present_versionCode)
					&& (this.versionCode == that.versionCode)) {
				boolean this_present_versionName = hasVersionName();
				boolean that_present_versionName = that.hasVersionName();
				// Two strings match when both are null, or when both are non-null and equal. If
				// url is null on one side and set on the other, the chain stops at that field and
				// the method returns false.
				if (((this_present_versionName == false) && (that_present_versionName == false))
						|| ((this_present_versionName)
								&& (that_present_versionName) && (this.versionName
								.equals(that.versionName)))) {
					boolean this_present_source = true;
					boolean that_present_source = true;
					if ((this_present_source == that_present_source)
							&& (this.source == that.source)) {
						boolean this_present_force = true;
						boolean that_present_force = true;
						if ((this_present_force == that_present_force)
								&& (this.force == that.force)) {
							boolean this_present_strategy = true;
							boolean that_present_strategy = true;
							if ((this_present_strategy == that_present_strategy)
									&& (this.strategy == that.strategy)) {
								boolean this_present_packageInfo = hasPackageInfo();
								boolean that_present_packageInfo = that
										.hasPackageInfo();
								// Nested structs follow the same both-null-or-both-present rule,
								// but the contents are compared with deepEquals rather than
								// equals.
								if (((this_present_packageInfo == false) && (that_present_packageInfo == false))
										|| ((this_present_packageInfo)
												&& (that_present_packageInfo) && (this.packageInfo
												.deepEquals(that.packageInfo)))) {
									boolean this_present_url = hasUrl();
									boolean that_present_url = that.hasUrl();
									if (((this_present_url == false) && (that_present_url == false))
											|| ((this_present_url)
													&& (that_present_url) && (this.url
													.equals(that.url)))) {
										boolean this_present_packageName = hasPackageName();
										boolean that_present_packageName = that
												.hasPackageName();
										if (((this_present_packageName == false) && (that_present_packageName == false))
												|| ((this_present_packageName)
														&& (that_present_packageName) && (this.packageName
														.equals(that.packageName)))) {
											boolean this_present_prompt = true;
											boolean that_present_prompt = true;
											if ((this_present_prompt == that_present_prompt)
													&& (this.prompt == that.prompt)) {
												boolean this_present_updateId = hasUpdateId();
												boolean that_present_updateId = that
														.hasUpdateId();
												if (((this_present_updateId == false) && (that_present_updateId == false))
														|| ((this_present_updateId)
																&& (that_present_updateId) && (this.updateId
																.equals(that.updateId)))) {
													boolean this_present_iconUrl = hasIconUrl();
													boolean that_present_iconUrl = that
															.hasIconUrl();
													if (((this_present_iconUrl == false) && (that_present_iconUrl == false))
															|| ((this_present_iconUrl)
																	&& (that_present_iconUrl) && (this.iconUrl
																	.equals(that.iconUrl)))) {
														// resumable is compared by value only, so false from
														// the default and false from the input count as the
														// same.
														boolean this_present_resumable = true;
														boolean that_present_resumable = true;
														if ((this_present_resumable == that_present_resumable)
																&& (this.resumable == that.resumable)) {
															boolean this_present_priority = true;
															boolean that_present_priority = true;
															if ((this_present_priority == that_present_priority)
																	&& (this.priority == that.priority)) {
																boolean this_present_networkLevel = true;
																boolean that_present_networkLevel = true;
																if ((this_present_networkLevel == that_present_networkLevel)
																		&& (this.networkLevel == that.networkLevel)) {
																	boolean this_present_promptCount = true;
																	boolean that_present_promptCount = true;
																	if ((this_present_promptCount == that_present_promptCount)
																			&& (this.promptCount == that.promptCount)) {
																		boolean this_present_weight = true;
																		boolean that_present_weight = true;
																		if ((this_present_weight == that_present_weight)
																				&& (this.weight == that.weight)) {
																			boolean this_present_style = true;
																			boolean that_present_style = true;
																			if ((this_present_style == that_present_style)
																					&& (this.style == that.style)) {
																				boolean this_present_segment_id = hasSegmentId();
																				boolean that_present_segment_id = that
																						.hasSegmentId();
																				if (((this_present_segment_id == false) && (that_present_segment_id == false))
																						|| ((this_present_segment_id)
																								&& (that_present_segment_id) && (this.segmentId
																								.equals(that.segmentId)))) {
																					boolean this_present_title = hasTitle();
																					boolean that_present_title = that
																							.hasTitle();
																					if (((this_present_title == false) && (that_present_title == false))
																							|| ((this_present_title)
																									&& (that_present_title) && (this.title
																									.deepEquals(that.title)))) {
																						boolean this_present_content = hasContent();
																						boolean that_present_content = that
																								.hasContent();
																						if (((this_present_content == false) && (that_present_content == false))
																								|| ((this_present_content)
																										&& (that_present_content) && (this.content
																										.deepEquals(that.content)))) {
																							boolean this_present_confirm = hasConfirm();
																							boolean that_present_confirm = that
																									.hasConfirm();
																							if (((this_present_confirm == false) && (that_present_confirm == false))
																									|| ((this_present_confirm)
																											&& (that_present_confirm) && (this.confirm
																											.deepEquals(that.confirm)))) {
																								boolean this_present_confirmTextColor = hasConfirmTextColor();
																								boolean that_present_confirmTextColor = that
																										.hasConfirmTextColor();
																								if (((this_present_confirmTextColor == false) && (that_present_confirmTextColor == false))
																										|| ((this_present_confirmTextColor)
																												&& (that_present_confirmTextColor) && (this.confirmTextColor
																												.equals(that.confirmTextColor)))) {
																									boolean this_present_imageUrl = hasImageUrl();
																									boolean that_present_imageUrl = that
																											.hasImageUrl();
																									if (((this_present_imageUrl == false) && (that_present_imageUrl == false))
																											|| ((this_present_imageUrl)
																													&& (that_present_imageUrl) && (this.imageUrl
																													.equals(that.imageUrl)))) {
																										boolean this_present_occurrenceInfo = hasOccurrenceInfo();
																										boolean that_present_occurrenceInfo = that
																												.hasOccurrenceInfo();
																										// This last test, on occurrenceInfo, is the only
																										// place where result becomes true.
																										if (((this_present_occurrenceInfo == false) && (that_present_occurrenceInfo == false))
																												|| ((this_present_occurrenceInfo)
																														&& (that_present_occurrenceInfo) && (this.occurrenceInfo
																														.deepEquals(that.occurrenceInfo))))
																											result = true;
																									}
																									// Reached only when every field before
																									// occurrenceInfo matched. The method then returns
																									// true, or false if occurrenceInfo alone differs.
																									return result;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when the argument is null or when any field other than occurrenceInfo fails to
		// match.
		return false;
	}

	/**
	 * Returns the same value for every instance. Equal records therefore always share a hash, and
	 * hashed collections must rely on equals to tell records apart.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Consumes one struct from the protocol and overwrites only the fields it finds. Fields absent
	 * from the stream keep whatever this instance held before. If an id appears twice, the later
	 * value wins.
	 */
	@Override
	public void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();
		while (true) {
			// A header of type 0 ends the loop. write emits that marker through writeFieldStop, so
			// the two methods must agree on it.
			TField field = iprot.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
			case 1:
				// A known id that arrives with a different type byte is skipped instead of read.
				// This keeps the stream aligned for the next header and leaves the member and its
				// flag unchanged.
				if (field.type == 8) {
					this.versionCode = iprot.readI32();
					// The flag is marked only after the int has been read, so a skipped or missing
					// field leaves its slot as it was.
					setVersionCodeSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 11) {
					this.versionName = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == 8) {
					this.source = iprot.readI32();
					setSourceSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 4:
				if (field.type == 8) {
					this.force = iprot.readI32();
					setForceSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 5:
				if (field.type == 8) {
					this.strategy = iprot.readI32();
					setStrategySet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 6:
				if (field.type == 12) {
					// A fresh AppUpdate replaces any earlier one before reading, so nested values
					// are never merged with old contents.
					this.packageInfo = new AppUpdate();
					this.packageInfo.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 7:
				if (field.type == 11) {
					this.url = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 8:
				if (field.type == 11) {
					this.packageName = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 9:
				if (field.type == 8) {
					this.prompt = iprot.readI32();
					setPromptSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 10:
				if (field.type == 11) {
					this.updateId = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 11:
				if (field.type == 11) {
					this.iconUrl = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 12:
				if (field.type == 2) {
					// Read as a bool to match type 2 in the resumable descriptor, and it
					// overwrites the default false.
					this.resumable = iprot.readBool();
					setResumableSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 13:
				if (field.type == 8) {
					this.priority = iprot.readI32();
					setPrioritySet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 14:
				if (field.type == 8) {
					this.networkLevel = iprot.readI32();
					setNetworkLevelSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 15:
				if (field.type == 8) {
					this.promptCount = iprot.readI32();
					setPromptCountSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 16:
				if (field.type == 8) {
					this.weight = iprot.readI32();
					setWeightSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 17:
				if (field.type == 8) {
					this.style = iprot.readI32();
					setStyleSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 18:
				if (field.type == 11) {
					this.segmentId = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 20:
				if (field.type == 12) {
					// title, content and confirm each get a new StringMapPayload, so reading one
					// never affects the others.
					this.title = new StringMapPayload();
					this.title.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 21:
				if (field.type == 12) {
					this.content = new StringMapPayload();
					this.content.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 22:
				if (field.type == 12) {
					this.confirm = new StringMapPayload();
					this.confirm.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 23:
				if (field.type == 11) {
					this.confirmTextColor = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 24:
				if (field.type == 11) {
					this.imageUrl = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 30:
				if (field.type == 12) {
					// Id 30 is handled here. Ids between 24 and 30 fall to the default branch.
					this.occurrenceInfo = new ScheduleConfig();
					this.occurrenceInfo.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			// Any id without a case is skipped by its declared type, so extra fields in the stream
			// do not disturb the fields around them.
			default:
				TProtocolUtil.skip(iprot, field.type);
			}
			// Closes each field before the next header is read, including skipped ones, so the
			// protocol's position stays correct.
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		// Runs only after the whole struct has been consumed. validate has an empty body, so this
		// call does not throw.
		validate();
	}

	/**
	 * Writes fields in ascending id order, from 1 to 30, and closes with a stop marker.
	 */
	@Override
	public void write(TProtocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		// Primitives go out whether or not their flag slot is set, so a never-assigned versionCode
		// is sent as 0.
		oprot.writeFieldBegin(VERSION_CODE_FIELD_DESC);
		oprot.writeI32(this.versionCode);
		oprot.writeFieldEnd();
		// Strings and nested structs are written only when non-null. A reader of this output
		// therefore leaves those members as they were, which matches the null-as-absent rule of
		// the has methods.
		if (this.versionName != null) {
			oprot.writeFieldBegin(VERSION_NAME_FIELD_DESC);
			oprot.writeString(this.versionName);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(SOURCE_FIELD_DESC);
		oprot.writeI32(this.source);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(FORCE_FIELD_DESC);
		oprot.writeI32(this.force);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(STRATEGY_FIELD_DESC);
		oprot.writeI32(this.strategy);
		oprot.writeFieldEnd();
		if (this.packageInfo != null) {
			oprot.writeFieldBegin(PACKAGE_INFO_FIELD_DESC);
			// The nested struct writes its own fields and stop marker between this field's begin
			// and end calls.
			this.packageInfo.write(oprot);
			oprot.writeFieldEnd();
		}
		if (this.url != null) {
			oprot.writeFieldBegin(URL_FIELD_DESC);
			oprot.writeString(this.url);
			oprot.writeFieldEnd();
		}
		if (this.packageName != null) {
			oprot.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
			oprot.writeString(this.packageName);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(PROMPT_FIELD_DESC);
		oprot.writeI32(this.prompt);
		oprot.writeFieldEnd();
		if (this.updateId != null) {
			oprot.writeFieldBegin(UPDATE_ID_FIELD_DESC);
			oprot.writeString(this.updateId);
			oprot.writeFieldEnd();
		}
		if (this.iconUrl != null) {
			oprot.writeFieldBegin(ICON_URL_FIELD_DESC);
			oprot.writeString(this.iconUrl);
			oprot.writeFieldEnd();
		}
		// resumable is written with writeBool, which matches type 2 in its descriptor and the
		// readBool call in read.
		oprot.writeFieldBegin(RESUMABLE_FIELD_DESC);
		oprot.writeBool(this.resumable);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(PRIORITY_FIELD_DESC);
		oprot.writeI32(this.priority);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(NETWORK_LEVEL_FIELD_DESC);
		oprot.writeI32(this.networkLevel);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(PROMPT_COUNT_FIELD_DESC);
		oprot.writeI32(this.promptCount);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(WEIGHT_FIELD_DESC);
		oprot.writeI32(this.weight);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(STYLE_FIELD_DESC);
		oprot.writeI32(this.style);
		oprot.writeFieldEnd();
		if (this.segmentId != null) {
			oprot.writeFieldBegin(SEGMENT_ID_FIELD_DESC);
			oprot.writeString(this.segmentId);
			oprot.writeFieldEnd();
		}
		if (this.title != null) {
			oprot.writeFieldBegin(TITLE_FIELD_DESC);
			this.title.write(oprot);
			oprot.writeFieldEnd();
		}
		if (this.content != null) {
			oprot.writeFieldBegin(CONTENT_FIELD_DESC);
			this.content.write(oprot);
			oprot.writeFieldEnd();
		}
		if (this.confirm != null) {
			oprot.writeFieldBegin(CONFIRM_FIELD_DESC);
			this.confirm.write(oprot);
			oprot.writeFieldEnd();
		}
		if (this.confirmTextColor != null) {
			oprot.writeFieldBegin(CONFIRM_TEXT_COLOR_FIELD_DESC);
			oprot.writeString(this.confirmTextColor);
			oprot.writeFieldEnd();
		}
		if (this.imageUrl != null) {
			oprot.writeFieldBegin(IMAGE_URL_FIELD_DESC);
			oprot.writeString(this.imageUrl);
			oprot.writeFieldEnd();
		}
		if (this.occurrenceInfo != null) {
			oprot.writeFieldBegin(OCCURRENCE_INFO_FIELD_DESC);
			this.occurrenceInfo.write(oprot);
			oprot.writeFieldEnd();
		}
		// This stop marker is the type-0 header that ends read's loop. Without it a reader would
		// keep consuming past this struct.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Called at the start of write, readFromJson and writeJson, and at the end of read. Because
	 * its body is empty, none of those calls can fail here.
	 */
	public void validate() throws TException {
		// no required fields to check
	}

	/**
	 * Reads only the keys present in json and leaves every other field at its current value. A
	 * null json makes the first has call throw inside the try, and that exception, like any other
	 * here, comes out wrapped in a TException.
	 */
	public void readFromJson(JSONObject json) throws TException {
		validate();
		try {
			// The has check means a missing key keeps the field's default. If the key is present
			// but its value cannot be converted to an int, optInt gives 0 and the flag is still
			// marked.
			if (json.has(VERSION_CODE_FIELD_DESC.getName())) {
				this.versionCode = json.optInt(VERSION_CODE_FIELD_DESC.getName());
				setVersionCodeSet(true);
			}
			if (json.has(VERSION_NAME_FIELD_DESC.getName())) {
				this.versionName = json.optString(VERSION_NAME_FIELD_DESC
						.getName());
			}
			if (json.has(SOURCE_FIELD_DESC.getName())) {
				this.source = json.optInt(SOURCE_FIELD_DESC.getName());
				setSourceSet(true);
			}
			if (json.has(FORCE_FIELD_DESC.getName())) {
				this.force = json.optInt(FORCE_FIELD_DESC.getName());
				setForceSet(true);
			}
			if (json.has(STRATEGY_FIELD_DESC.getName())) {
				this.strategy = json.optInt(STRATEGY_FIELD_DESC.getName());
				setStrategySet(true);
			}
			// If the key is present but its value is not a JSON object, optJSONObject gives null,
			// and that null is what the nested readJson receives.
			if (json.has(PACKAGE_INFO_FIELD_DESC.getName())) {
				this.packageInfo = new AppUpdate();
				this.packageInfo.readJson(json
						.optJSONObject(PACKAGE_INFO_FIELD_DESC.getName()));
			}
			if (json.has(URL_FIELD_DESC.getName())) {
				this.url = json.optString(URL_FIELD_DESC.getName());
			}
			if (json.has(PACKAGE_NAME_FIELD_DESC.getName())) {
				this.packageName = json.optString(PACKAGE_NAME_FIELD_DESC
						.getName());
			}
			if (json.has(PROMPT_FIELD_DESC.getName())) {
				this.prompt = json.optInt(PROMPT_FIELD_DESC.getName());
				setPromptSet(true);
			}
			if (json.has(UPDATE_ID_FIELD_DESC.getName())) {
				this.updateId = json.optString(UPDATE_ID_FIELD_DESC.getName());
			}
			if (json.has(ICON_URL_FIELD_DESC.getName())) {
				this.iconUrl = json.optString(ICON_URL_FIELD_DESC.getName());
			}
			// optBoolean gives false for a present value it cannot convert to a boolean, and the
			// flag is still marked.
			if (json.has(RESUMABLE_FIELD_DESC.getName())) {
				this.resumable = json.optBoolean(RESUMABLE_FIELD_DESC
						.getName());
				setResumableSet(true);
			}
			if (json.has(PRIORITY_FIELD_DESC.getName())) {
				this.priority = json.optInt(PRIORITY_FIELD_DESC.getName());
				setPrioritySet(true);
			}
			if (json.has(NETWORK_LEVEL_FIELD_DESC.getName())) {
				this.networkLevel = json.optInt(NETWORK_LEVEL_FIELD_DESC
						.getName());
				setNetworkLevelSet(true);
			}
			if (json.has(PROMPT_COUNT_FIELD_DESC.getName())) {
				this.promptCount = json.optInt(PROMPT_COUNT_FIELD_DESC
						.getName());
				setPromptCountSet(true);
			}
			if (json.has(WEIGHT_FIELD_DESC.getName())) {
				this.weight = json.optInt(WEIGHT_FIELD_DESC.getName());
				setWeightSet(true);
			}
			if (json.has(STYLE_FIELD_DESC.getName())) {
				this.style = json.optInt(STYLE_FIELD_DESC.getName());
				setStyleSet(true);
			}
			// Looks up the key segment_id, as the descriptor names it, not segmentId.
			if (json.has(SEGMENT_ID_FIELD_DESC.getName())) {
				this.segmentId = json.optString(SEGMENT_ID_FIELD_DESC
						.getName());
			}
			if (json.has(TITLE_FIELD_DESC.getName())) {
				// Each payload gets a new StringMapPayload, so values never mix with an earlier
				// title.
				this.title = new StringMapPayload();
				this.title.readJson(json.optJSONObject(TITLE_FIELD_DESC
						.getName()));
			}
			if (json.has(CONTENT_FIELD_DESC.getName())) {
				this.content = new StringMapPayload();
				this.content.readJson(json
						.optJSONObject(CONTENT_FIELD_DESC.getName()));
			}
			if (json.has(CONFIRM_FIELD_DESC.getName())) {
				this.confirm = new StringMapPayload();
				this.confirm.readJson(json
						.optJSONObject(CONFIRM_FIELD_DESC.getName()));
			}
			if (json.has(CONFIRM_TEXT_COLOR_FIELD_DESC.getName())) {
				this.confirmTextColor = json
						.optString(CONFIRM_TEXT_COLOR_FIELD_DESC
								.getName());
			}
			if (json.has(IMAGE_URL_FIELD_DESC.getName())) {
				this.imageUrl = json.optString(IMAGE_URL_FIELD_DESC.getName());
			}
			if (json.has(OCCURRENCE_INFO_FIELD_DESC.getName())) {
				// occurrenceInfo is rebuilt from scratch like the other nested structs, and
				// exceptions from its readJson are wrapped below.
				this.occurrenceInfo = new ScheduleConfig();
				this.occurrenceInfo.readJson(json
						.optJSONObject(OCCURRENCE_INFO_FIELD_DESC
								.getName()));
			}
		} catch (Exception e) {
			// Every exception, including those raised by nested readJson calls, reaches the caller
			// as a TException with the original as its cause.
			throw new TException(e);
		}
	}

	/**
	 * Adds keys to the given object, replacing any existing key with the same name and leaving all
	 * other keys alone. Primitives are always written; strings and structs only when they are
	 * non-null.
	 */
	@Override
	public void writeJson(JSONObject json) throws TException {
		validate();
		try {
			// Primitive values are boxed before put. A never-set versionCode is written as 0, and
			// networkLevel is written as 10 unless it was changed.
			json.put(VERSION_CODE_FIELD_DESC.getName(),
					Integer.valueOf(this.versionCode));
			if (this.versionName != null) {
				json.put(VERSION_NAME_FIELD_DESC.getName(), this.versionName);
			}
			json.put(SOURCE_FIELD_DESC.getName(), Integer.valueOf(this.source));
			json.put(FORCE_FIELD_DESC.getName(), Integer.valueOf(this.force));
			json.put(STRATEGY_FIELD_DESC.getName(),
					Integer.valueOf(this.strategy));
			if (this.packageInfo != null) {
				// Each nested struct writes into its own new JSONObject, which is then stored
				// under the field's key. This gives the nested layout that readFromJson expects.
				JSONObject tjson = new JSONObject();
				this.packageInfo.writeJson(tjson);
				json.put(PACKAGE_INFO_FIELD_DESC.getName(), tjson);
			}
			if (this.url != null) {
				json.put(URL_FIELD_DESC.getName(), this.url);
			}
			if (this.packageName != null) {
				json.put(PACKAGE_NAME_FIELD_DESC.getName(), this.packageName);
			}
			json.put(PROMPT_FIELD_DESC.getName(), Integer.valueOf(this.prompt));
			if (this.updateId != null) {
				json.put(UPDATE_ID_FIELD_DESC.getName(), this.updateId);
			}
			if (this.iconUrl != null) {
				json.put(ICON_URL_FIELD_DESC.getName(), this.iconUrl);
			}
			json.put(RESUMABLE_FIELD_DESC.getName(),
					Boolean.valueOf(this.resumable));
			json.put(PRIORITY_FIELD_DESC.getName(),
					Integer.valueOf(this.priority));
			json.put(NETWORK_LEVEL_FIELD_DESC.getName(),
					Integer.valueOf(this.networkLevel));
			json.put(PROMPT_COUNT_FIELD_DESC.getName(),
					Integer.valueOf(this.promptCount));
			json.put(WEIGHT_FIELD_DESC.getName(), Integer.valueOf(this.weight));
			json.put(STYLE_FIELD_DESC.getName(), Integer.valueOf(this.style));
			if (this.segmentId != null) {
				// Stored under the key segment_id, so readFromJson on this output finds the value
				// again.
				json.put(SEGMENT_ID_FIELD_DESC.getName(), this.segmentId);
			}
			if (this.title != null) {
				JSONObject tjson = new JSONObject();
				this.title.writeJson(tjson);
				json.put(TITLE_FIELD_DESC.getName(), tjson);
			}
			if (this.content != null) {
				JSONObject tjson = new JSONObject();
				this.content.writeJson(tjson);
				json.put(CONTENT_FIELD_DESC.getName(), tjson);
			}
			if (this.confirm != null) {
				JSONObject tjson = new JSONObject();
				this.confirm.writeJson(tjson);
				json.put(CONFIRM_FIELD_DESC.getName(), tjson);
			}
			if (this.confirmTextColor != null) {
				json.put(CONFIRM_TEXT_COLOR_FIELD_DESC.getName(),
						this.confirmTextColor);
			}
			if (this.imageUrl != null) {
				json.put(IMAGE_URL_FIELD_DESC.getName(), this.imageUrl);
			}
			if (this.occurrenceInfo != null) {
				JSONObject tjson = new JSONObject();
				this.occurrenceInfo.writeJson(tjson);
				json.put(OCCURRENCE_INFO_FIELD_DESC.getName(), tjson);
			}
		} catch (Exception e) {
			// Any failure in put or in a nested writeJson is rethrown as a TException, so keys
			// added before the failure stay in the caller's object.
			throw new TException(e);
		}
	}
}
