package nativesdk.ad.adsdk.common;

/**
 * Where an ad was shown when it was clicked: the app wall page level, the row style and the
 * 1-based row position.
 */
public class AdPosition {
    public final int adLevel;
    public final int showType;
    public final int position;

    public AdPosition(int adLevel, int showType, int position) {
        this.adLevel = adLevel;
        this.showType = showType;
        this.position = position;
    }

    @Override
    public String toString() {
        return adLevel + "_" + showType + "_" + position;
    }
}
