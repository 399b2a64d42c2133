/*
 * Battery card model tagged Battery. Its title, subtitle and detail strings are set once in the
 * constructor. There are no setters, so changing them needs a new object.
 */
package com.caldador.security.view.card.model;

public class BatteryCardData extends BaseCardData{
	
	private String title;
	private String subtitle;
	private String detail;
	public BatteryCardData(String title, String subtitle, String detail) {
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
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
	@Override
	public CardType getCardType() {
		return CardType.Battery;
	}

}
