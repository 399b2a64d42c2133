package nativesdk.ad.adsdk.modules.activityad;

/**
 * The app wall page that lists the cached ads of other apps.
 */
public class AppFragment extends BaseAppFragment {

    @Override
    protected String getCategory() {
        return "sortapp";
    }
}
