/*
 * Groups child card models for a pager card. The given list is stored by reference. A separate
 * card type, set with setCardType and read with getPagerCardType, is kept apart from getCardType,
 * which always returns PagerCard.
 */
package com.caldador.security.view.card.model;

import java.util.List;

public class PagerCardData extends BaseCardData {
	List<BaseCardData> cards;
	private CardType cardType;

	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	public CardType getPagerCardType() {
		return cardType;
	}

	public PagerCardData(List<BaseCardData> cards){
		this.cards = cards;
	}

	public List<BaseCardData> getCards() {
		return cards;
	}

	@Override
	public CardType getCardType() {
		return CardType.PagerCard;
	}
}
