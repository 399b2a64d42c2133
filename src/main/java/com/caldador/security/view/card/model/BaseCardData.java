/*
 * Base for the card models: each subclass here returns a fixed CardType tag from getCardType. All
 * of them share a selected flag that starts false and changes only through setSelected.
 */
package com.caldador.security.view.card.model;

public abstract class BaseCardData {
	public boolean isSelected() {
		return selected;
	}

	public enum CardType {
		PagerCard,
		IgnoreCard,
		ShareCard,
		ScanSummerCard,
		ScanWeekCard,
		ScoreCard,
		CommonCard,
		GeneralCard,
		Battery,
		AdvertiseMent,
		FuncitonCard,
		FastCharger,
		AppLock;
	}
	private boolean selected = false;
	public abstract CardType getCardType();

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
