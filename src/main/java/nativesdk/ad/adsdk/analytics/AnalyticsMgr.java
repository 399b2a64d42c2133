package nativesdk.ad.adsdk.analytics;

import nativesdk.ad.adsdk.common.utils.L;

/**
 * Stand-in for the ad SDK's analytics service: it keeps the app wall page being shown and logs it
 * locally; nothing is sent.
 */
public class AnalyticsMgr {
    private static final AnalyticsMgr INSTANCE = new AnalyticsMgr();

    private int curPage;

    public static AnalyticsMgr getInstance() {
        return INSTANCE;
    }

    public void setCurPage(int page) {
        curPage = page;
        L.d("AnalyticsMgr: current page", curPage);
    }
}
