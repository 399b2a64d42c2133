package mobi.android.adlibrary.internal.ad;

/**
 * Stand-in for the outside ad SDK: the result of a load.
 */
public interface OnAdLoadListener {
    void onLoadInterstitialAd(WrapInterstitialAd ad);

    void onLoad(IAd ad);

    void onLoadFailed(AdError error);
}
