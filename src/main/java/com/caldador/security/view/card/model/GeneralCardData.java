/*
 * Immutable model for a general result card. The constructor sets the text, count, total, a
 * GeneralCardType and a timestamp, and only getters follow. getCardType always returns
 * GeneralCard; the finer kind is read with getGeneralCardType.
 */
package com.caldador.security.view.card.model;

import java.io.Serializable;

public class GeneralCardData extends BaseCardData{
	private String title;
	private String subtitle;
	private String detail;
	private GeneralCardType cardType;
	private int count;
	private int total;
	private long timestamp;

	public enum GeneralCardType implements Serializable {
		BATTERY,
		CLEAN,
		PHONEBOOSTER,
		SDSCAN,
		CPUCOOLING,
	    NOTIFICATION_CLEANER,
	}

	/**
	 * Two cooling states, CPU cooled and CPU overheated; no field of this class holds one.
	 */
	public enum CoolingDataType {
		CPUCOOLING,//cpu冷却
		CPUOVER  //cpu 过热
	}

	public GeneralCardType getGeneralCardType() {
		return cardType;
	}

	

	/**
	 * currentTime is stored unchanged as the timestamp. Mind the argument order: count comes
	 * before total, and the type comes after both.
	 */
	public GeneralCardData(String title, String subtitle, String detail,
			int count, int total, GeneralCardType cardType,long currentTime) {
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
		this.cardType = cardType;
		this.count = count;
		this.total = total;
		this.timestamp = currentTime;
	}

	public int getTotal() {
		return total;
	}

	public int getCount() {
		return count;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDetail() {
		return detail;
	}

	public long getTimestamp() {
		return timestamp;
	}


	@Override
	public CardType getCardType() {
		return CardType.GeneralCard;
	}
}
