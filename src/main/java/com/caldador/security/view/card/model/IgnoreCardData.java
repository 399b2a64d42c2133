/*
 * Immutable model for an ignored item tagged IgnoreCard. Its source id, title, description and
 * level are fixed in the constructor.
 */
package com.caldador.security.view.card.model;

/**
 * 已忽略卡片的数据模型
 */
public class IgnoreCardData extends BaseCardData {
	
	private String title;
	private String description;
	private int level;
	private int sourceId;
	
	public int getSourceId() {
		return sourceId;
	}

	/**
	 * Argument order is source id first, then title and description, then level last.
	 */
	public IgnoreCardData(int mSourceId, String title, String description, int mLevel) {
		this.sourceId = mSourceId;
		this.title = title;
		this.description = description;
		this.level = mLevel;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public CardType getCardType() {
		return CardType.IgnoreCard;
	}
}
