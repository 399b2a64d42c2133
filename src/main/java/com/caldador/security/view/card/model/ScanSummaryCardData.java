/*
 * Scan result counts (problems, privacy items and junk size) fixed in the constructor and tagged
 * ScanSummerCard. PhoneStateCard treats values above zero as something found.
 */
package com.caldador.security.view.card.model;

public class ScanSummaryCardData extends BaseCardData {
	
	private int problemCount;
	private int privacyCount;
	private long junkSize;
	public int getProblemCount() {
		return problemCount;
	}
	public int getPrivacyCount() {
		return privacyCount;
	}
	public long getJunkSize() {
		return junkSize;
	}
	
	/**
	 * Argument order is problemCount before privacyCount, though the assignments inside run in the
	 * other order.
	 */
	public ScanSummaryCardData(int problemCount, int privacyCount,
			long junkSize) {
		this.privacyCount = privacyCount;
		this.problemCount = problemCount;
		this.junkSize = junkSize;
	}
	

	@Override
	public CardType getCardType() {
		return CardType.ScanSummerCard;
	}

}
