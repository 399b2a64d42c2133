/*
 * Fieldless model that only tags a rating card as ScoreCard; RateCard is built on it.
 */
package com.caldador.security.view.card.model;

public class ScoreCardData extends BaseCardData{
    @Override
    public CardType getCardType() {
        return CardType.ScoreCard;
    }
}
