package mobi.android.adlibrary.internal.ad;

/**
 * Stand-in for the outside ad SDK: an interstitial ad (never loaded here).
 */
public class WrapInterstitialAd {
}
