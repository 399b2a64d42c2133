/*
 * Mutable card model filled only through setters. It has no constructor, so total and count start
 * at 0 while the strings and the type start null. getCardType always returns CommonCard. The finer
 * kind is the separate CommonCardType, set with setCardType and read with getCommonCardType.
 */
package com.caldador.security.view.card.model;

import java.io.Serializable;

public class CommonCardData  extends BaseCardData{
    private int total;
    private int count;
    private String message;


    public enum CommonCardType implements Serializable {
        PHONEBOOSTER,
        PROTECTION,
        FACEBOOK,
        POWWERSAVE,
        COOLDOWN
    }

    /**
     * Distinct from the CardType tag: setCardType writes this field and does not affect what
     * getCardType returns.
     */
    private CommonCardType cardType;

    public CommonCardType getCommonCardType() {
        return cardType;
    }

    public void setCardType(CommonCardType cardType) {
        this.cardType = cardType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private String title;
    private String summary;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public CardType getCardType() {
        return CardType.CommonCard;
    }


}
