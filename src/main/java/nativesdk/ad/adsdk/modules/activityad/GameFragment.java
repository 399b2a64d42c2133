package nativesdk.ad.adsdk.modules.activityad;

/**
 * The app wall page that lists the cached ads of games.
 */
public class GameFragment extends BaseAppFragment {

    @Override
    protected String getCategory() {
        return "sortgame";
    }
}
