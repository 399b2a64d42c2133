/*
 * Holds an ad object and its id for an advertisement card tagged AdvertiseMent. The no-argument
 * constructor leaves both fields null.
 */
package com.caldador.security.view.card.model;

import mobi.android.adlibrary.internal.ad.IAd;

public class AdvertiseCardData extends BaseCardData {

	private IAd ad;

	private String adId;

	public AdvertiseCardData() {
	}

	public AdvertiseCardData(IAd ad, String adId) {
		this.ad = ad;
		this.adId = adId;
	}

	@Override
	public CardType getCardType() {
		return CardType.AdvertiseMent;
	}


	public String getAdId() {
		return adId;
	}

	public IAd getAd() {
		return ad;
	}
}
