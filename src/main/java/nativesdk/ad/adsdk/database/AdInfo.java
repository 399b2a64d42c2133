package nativesdk.ad.adsdk.database;

/**
 * One cached ad, a row of the adinfos table. It holds what FetchAdResult.Ad holds in the
 * table's own form (impression urls as one string) plus the cache's own values: the loaded
 * click url, the preclick time and the cache time.
 */
public class AdInfo {
    public String campaignid;
    public String clkurl;
    public String description;
    public String payout;
    public String pkgname;
    public String title;
    public String icon;
    public String appcategory;
    public String appinstalls;
    public String apprating;
    public String appreviewnum;
    public String preclickurl;
    public String trueclickpingurl;
    public String loadedclickurl;
    public String impurls;
    public String noticeUrl;
    public String appsize;
    public String connectiontype;
    public String countries;
    public String devicetype;
    public long preclickTime;
    public long cacheTime;
    public int clickMode;

    @Override
    public String toString() {
        return campaignid + " " + pkgname + " " + title;
    }
}
