/*
 * Models the JSON reply of an ad fetch as Gson-mapped fields: a status and message, an AdWrapper
 * holding the list of Ad entries plus paging values, and per-ad creative image URL lists keyed by
 * size. Callers check isFailed before reading ads. Most numeric values arrive as strings; only
 * clickMode and cacheTime are typed as numbers.
 */
package nativesdk.ad.adsdk.common.network.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FetchAdResult {
	@SerializedName("status")
	public String status;
	@SerializedName("message")
	public String message;
	@SerializedName("ads")
	public AdWrapper ads;

	/**
	 * Paging values total_records, offset and limit stay as the raw strings from the reply, so
	 * callers must parse them before any arithmetic.
	 */
	public static class AdWrapper {
		@SerializedName("ad")
		public List<Ad> ad;
		@SerializedName("total_records")
		public String totalRecords;
		@SerializedName("offset")
		public String offset;
		@SerializedName("limit")
		public String limit;
	}

	/**
	 * Each field maps one JSON key named by pixel size, such as "300x250", to a list of image
	 * URLs; a key absent from the reply leaves its list null.
	 */
	public static class creatives {
		@SerializedName("300x250")
		public ArrayList<String> medium;
		@SerializedName("320x50")
		public ArrayList<String> banner;
		@SerializedName("480x320")
		public ArrayList<String> phone_fullscreen_landscape;
		@SerializedName("1024x768")
		public ArrayList<String> tablet_fullscreen;
		@SerializedName("1200x627")
		public ArrayList<String> content_strean_image;
		@SerializedName("728x90")
		public ArrayList<String> leaderboard;
		@SerializedName("320x480")
		public ArrayList<String> phone_fullscreen;
		@SerializedName("160x600")
		public ArrayList<String> skyscraper;
		@SerializedName("768x1024")
		public ArrayList<String> tablet_fullscreen_landscape;
	}

	public static class Ad {
		@SerializedName("impurls")
		public ArrayList<String> impurls;
		@SerializedName("incent")
		public String incent;
		@SerializedName("devicetype")
		public String devicetype;
		@SerializedName("appcategory")
		public String appCategory;
		@SerializedName("creatives")
		public creatives creatives;
		@SerializedName("payout")
		public String payOut;
		@SerializedName("market")
		public String market;
		@SerializedName("description")
		public String description;
		@SerializedName("appinstalls")
		public String appInstalls;
		@SerializedName("clkurl")
		public String clickURL;
		@SerializedName("apprating")
		public String appRating;
		@SerializedName("appreviewnum")
		public String appReviewNum;
		@SerializedName("os")
		public String os;
		@SerializedName("minosv")
		public String minosv;
		@SerializedName("title")
		public String title;
		@SerializedName("pkgname")
		public String packageName;
		@SerializedName("campaignid")
		public String campaignID;
		@SerializedName("icon")
		public String icon;
		@SerializedName("preclkurl")
		public String preclkurl;
		@SerializedName("convflow")
		public String convflow;
		@SerializedName("trueclkpingurl")
		public String trueclkpingurl;
		@SerializedName("notice_url")
		public String noticeUrl;
		@SerializedName("appsize")
		public String appSize;
		@SerializedName("click_mode")
		public int clickMode;
		@SerializedName("cache_time")
		public long cacheTime;
		@SerializedName("connectiontype")
		public String connectiontype;
		@SerializedName("countries")
		public String countries;

		/**
		 * Every pair of ads compares equal, so a stable sort such as Collections.sort leaves the
		 * list in its original order.
		 */
		public static Comparator<Ad> DEFAULT_COMPARATOR = new Comparator<Ad>() {
			@Override
			public int compare(Ad ad1, Ad ad2) {
				return 0;
			}
		};
	}

	/**
	 * A non-null result with an empty ad list still counts as success; only a null result, a
	 * missing wrapper or a status other than the exact, case-sensitive "OK" fails.
	 */
	public static boolean isFailed(FetchAdResult result) {
		if (result == null || result.ads == null || !"OK".equals(result.status)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Drops the final character and parses the rest, e.g. "3.50x" gives 3.50; null or empty gives
	 * zero, and a one-character string leaves nothing to parse, so the BigDecimal constructor
	 * throws.
	 */
	private BigDecimal getMoney(String moneyString) {
		if (TextUtils.isEmpty(moneyString)) {
			return BigDecimal.ZERO;
		} else {
			String numString = moneyString.substring(0, moneyString.length() - 1);
			return new BigDecimal(numString);
		}
	}
}
