package nativesdk.ad.adsdk.modules.activityad;

/**
 * The app wall page that lists every cached ad.
 */
public class FeatureFragment extends BaseAppFragment {

    @Override
    protected String getCategory() {
        return "sortall";
    }
}
