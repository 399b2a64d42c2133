/*
 * Fieldless model whose only role is to carry the FastCharger tag.
 */
package com.caldador.security.view.card.model;

public class FastChargerCardData extends BaseCardData{
	@Override
	public CardType getCardType() {
		return CardType.FastCharger;
	}
}
