package com.caldador.security.view.card.model;

/**
 * Model of the share card: the viruses, privacy risks and junk dealt with so far.
 */
public class ShareCardData extends BaseCardData {
    private final int virusCount;
    private final int privateCount;
    private final long junkSize;

    public ShareCardData(int virusCount, int privateCount, long junkSize, int junkCount) {
        this.virusCount = virusCount;
        this.privateCount = privateCount;
        this.junkSize = junkSize;
    }

    public int getVirusCount() {
        return virusCount;
    }

    public int getPrivateCount() {
        return privateCount;
    }

    public long getJunkSize() {
        return junkSize;
    }

    @Override
    public CardType getCardType() {
        return CardType.ShareCard;
    }
}
