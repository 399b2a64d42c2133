package nativesdk.ad.adsdk.modules.activityad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen body that a host fragment drives: the host calls these from its own lifecycle and
 * hands its back press to onBackPressed, which returns true when it was handled.
 */
public interface DexFragmentInterface {
    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    boolean onBackPressed();
}
