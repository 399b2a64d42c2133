/*
 * Weekly scan figures fixed in the constructor and tagged ScanWeekCard. The app count is a long,
 * while the threat and handled counts are ints.
 */
package com.caldador.security.view.card.model;

public class ScanWeekCardData extends BaseCardData {

	private  int threatCount;
	private  long appCount;
	private  int dealCount;


	public ScanWeekCardData(int threatCount,long appCount,int dealCount) {
		this.threatCount = threatCount;
		this.appCount = appCount;
		this.dealCount = dealCount;
	}

	public int getThreatCount() {
		return threatCount;
	}

	public long getAppCount() {
		return appCount;
	}

	public int getDealCount() {
		return dealCount;
	}

	@Override
	public CardType getCardType() {
		return CardType.ScanWeekCard;
	}
}
