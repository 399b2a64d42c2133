package mobi.android.adlibrary.internal.ad;

/**
 * Stand-in for the outside ad SDK: a loaded ad.
 */
public interface IAd {
    void setOnAdClickListener(OnAdClickListener listener);

    android.view.View getAdView();

    void showCustomAdView();
}
