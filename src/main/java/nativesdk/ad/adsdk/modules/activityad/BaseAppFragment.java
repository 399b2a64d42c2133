package nativesdk.ad.adsdk.modules.activityad;

import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

/**
 * A page of the app wall pager.
 */
public abstract class BaseAppFragment extends BaseAppWallFragment {

    /**
     * A page keeps no back stack of its own, so the back press is left to the host.
     */
    public boolean onBackPressed() {
        return false;
    }
}
