package mobi.android.adlibrary.internal.ad;

/**
 * Stand-in for the outside ad SDK.
 */
public interface OnAdClickListener {
    void onAdClicked();
}
