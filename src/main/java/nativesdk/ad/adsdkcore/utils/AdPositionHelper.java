package nativesdk.ad.adsdkcore.utils;

import nativesdk.ad.adsdk.modules.activityad.AppFragment;
import nativesdk.ad.adsdk.modules.activityad.FeatureFragment;
import nativesdk.ad.adsdk.modules.activityad.GameFragment;
import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class AdPositionHelper {

    /**
     * The app wall page an ad is shown on, 1-based in pager order (feature, game, app), as
     * AnalyticsMgr counts pages; 0 for any other fragment.
     */
    public static int getAdLevel(BaseAppWallFragment fragment) {
        if (fragment instanceof FeatureFragment) {
            return 1;
        } else if (fragment instanceof GameFragment) {
            return 2;
        } else if (fragment instanceof AppFragment) {
            return 3;
        }
        return 0;
    }
}
