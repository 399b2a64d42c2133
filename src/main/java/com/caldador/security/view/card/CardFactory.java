/*
 * Builds the data models for the cards shown on result screens, one static method per kind of
 * card, and keeps no state of its own. The statistic cards get their counts by summing or
 * adjusting fields of a StatisticResult. The fixed promotion cards read their title, description
 * and button strings from the Context's resources and pair them with drawable, colour and type
 * constants. Call order does not matter, but each method that takes a Context, apart from
 * createAppListCard, needs a non-null one to reach its resources. createScanWeekCard also reads
 * the ScanManager singleton's current scan size.
 */
package com.caldador.security.view.card;

import android.content.Context;

import com.lorbevik.applock.entity.AppInfo;
import com.caldador.security.R;
import com.caldador.security.entity.AppEntity.ProcessType;
import com.caldador.security.entity.AppEntity.StatisticResult;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.view.card.model.AdvertiseCardData;
import com.caldador.security.view.card.model.AppLockCardData;
import com.caldador.security.view.card.model.BaseCardData;
import com.caldador.security.view.card.model.BatteryCardData;
import com.caldador.security.view.card.model.CommonCardData;
import com.caldador.security.view.card.model.FastChargerCardData;
import com.caldador.security.view.card.model.FunctionCardData;
import com.caldador.security.view.card.model.GeneralCardData;
import com.caldador.security.view.card.model.GeneralCardData.GeneralCardType;
import com.caldador.security.view.card.model.IgnoreCardData;
import com.caldador.security.view.card.model.ScanSummaryCardData;
import com.caldador.security.view.card.model.ScanWeekCardData;
import com.caldador.security.view.card.model.ShareCardData;

import java.util.List;

import mobi.android.adlibrary.internal.ad.IAd;

public class CardFactory {
    public static FunctionCardData createProcessCard(ProcessType type) {
        return new FunctionCardData(type);
    }

    public static FastChargerCardData createEmptyCard() {
        return new FastChargerCardData();
    }

    /**
     * The Context parameter is never read; the list goes straight into an AppLockCardData, which
     * is returned under the BaseCardData type.
     */
    public static BaseCardData createAppListCard(Context ctx, List<AppInfo> infos) {
        return new AppLockCardData(infos);
    }

    public static ShareCardData createStatisticCard(StatisticResult result) {
        // Resolved virus threats are those uninstalled plus those the user chose to ignore, e.g. 2
        // uninstalled and 1 ignored give 3.
        int safe = result.uninstallVirusNum + result.ignoreVirusNum;
        // Privacy items are resolved risks plus browser history, search history and clipboard
        // entries, e.g. 1 + 4 + 2 + 1 = 8.
        int isolation = result.resolveRiskNum + result.browserHistoryNum + result.searchHistoryNum + result.clipboard;
        int junk = result.fondProblemNum;
        long junkSize = result.junkSize;
        // The constructor takes the byte size before the problem count, which is the reverse of
        // the order the locals are declared in.
        return new ShareCardData(safe, isolation, junkSize, junk);
    }

    public static ScanSummaryCardData createScanSummaryCard(StatisticResult result) {
        // Two is subtracted from the found-problem count, so 5 found problems show as 3, and any
        // count below 2 gives a negative number.
        int systemProblem = result.fondProblemNum - 2;
        int riskNum = result.resolveRiskNum;
        // Browser history and clipboard together count as at most one problem however many entries
        // there are, e.g. 4 history items plus 1 clipboard entry give 1.
        int privacyNum = (result.browserHistoryNum + result.clipboard) > 0 ? 1 : 0;
        // With that 1, plus 2 resolved risks and 3 search-history entries, the privacy total is 1
        // + 2 + 3 = 6.
        int privacyProblem = privacyNum + riskNum + result.searchHistoryNum;

        // When the user chose to ignore junk, the card reports zero bytes instead of the measured
        // size.
        long junkSize = result.ignoreJunk ? 0 : result.junkSize;
        return new ScanSummaryCardData(systemProblem, privacyProblem, junkSize);
    }

    public static ScanWeekCardData createScanWeekCard(StatisticResult result) {
        // The size comes from the ScanManager singleton's current state, not from the result, so
        // it reflects whatever that manager last recorded.
        long thisScanSize = ScanManager.getInstance().getScanSize();
        int thisSafeNum = result.fondProblemNum;
        // scanNum fills the constructor's first argument, here named as the previous safe count,
        // while the found-problem count fills the third.
        int lastSafeNum = result.scanNum;
        return new ScanWeekCardData(lastSafeNum, thisScanSize, thisSafeNum);
    }

    public static IgnoreCardData createIgnoreCard(Context ctx, StatisticResult result) {
        // Ignored risks and ignored viruses are summed into one hidden-item count, e.g. 3 + 1 = 4.
        int hidden = result.ignoreRiskNum + result.ignoreVirusNum;
        String title = ctx.getResources().getString(R.string.card_igonre);
        String desc = ctx.getResources().getString(R.string.card_igonre_desc);
        return new IgnoreCardData(hidden, title, desc, R.drawable.card_ignore_icon);
    }

    public static GeneralCardData createBatteryCard(Context ctx) {
        String title = ctx.getResources().getString(R.string.card_power_title);
        String subtitle = ctx.getResources().getString(R.string.card_power_desc);
        String btnText = ctx.getResources().getString(R.string.card_power_open);
        // The final long is -1 for general cards that carry no number; only the junk card and the
        // CPU-over card pass a real value.
        return new GeneralCardData(title, subtitle, btnText, R.drawable.card_power_icon, R.color.safety_power_saving, GeneralCardType.BATTERY, -1L);
    }

    public static GeneralCardData createJunkCard(Context ctx, long totalJunk) {
        String title = ctx.getResources().getString(R.string.card_junk_title);
        String subtitle = ctx.getResources().getString(R.string.card_junk_desc);
        String btnText = ctx.getResources().getString(R.string.card_junk_open);
        // The total junk size travels in the final slot that the battery, booster and scan cards
        // fill with -1.
        return new GeneralCardData(title, subtitle, btnText, R.drawable.card_junk_icon, R.color.safety_clean_junk, GeneralCardType.CLEAN, totalJunk);
    }

    public static GeneralCardData createBoosterCard(Context ctx) {
        String title = ctx.getResources().getString(R.string.card_booster_title);
        String subtitle = ctx.getResources().getString(R.string.card_booster_desc);
        String btnText = ctx.getResources().getString(R.string.card_booster_open);
        return new GeneralCardData(title, subtitle, btnText, R.drawable.card_booster_icon, R.color.safety_phone_booster, GeneralCardType.PHONEBOOSTER, -1L);
    }

    public static GeneralCardData createScanCard(Context ctx) {
        String title = ctx.getResources().getString(R.string.card_scan_title);
        String subtitle = ctx.getResources().getString(R.string.card_scan_desc);
        String btnText = ctx.getResources().getString(R.string.card_scan_open);
        return new GeneralCardData(title, subtitle, btnText, R.drawable.card_scan_icon, R.color.safety_scan_files, GeneralCardType.SDSCAN, -1L);
    }

    /**
     * Common cards are built through setters rather than a constructor: summary holds the
     * description, message holds the button text, count holds the icon drawable and total holds
     * the background drawable.
     */
    public static CommonCardData createFacebookCard(Context ctx) {
        String summary = ctx.getResources().getString(R.string.card_facebook_desc);
        String title = ctx.getResources().getString(R.string.card_facebook_title);
        String btnText = ctx.getResources().getString(R.string.card_facebook_open);
        CommonCardData data = new CommonCardData();
        data.setSummary(summary);
        data.setTitle(title);
        data.setMessage(btnText);
        data.setCardType(CommonCardData.CommonCardType.FACEBOOK);
        data.setCount(R.drawable.card_facebook_icon);
        data.setTotal(R.drawable.card_facebook_bg);
        return data;
    }

    /**
     * This card uses the same power title, description and button strings as createBatteryCard,
     * but it yields a CommonCardData of type POWWERSAVE instead of a general BATTERY card.
     */
    public static CommonCardData createPowerSaveCard(Context ctx) {
        String summary = ctx.getResources().getString(R.string.card_power_desc);
        String title = ctx.getResources().getString(R.string.card_power_title);
        String btnText = ctx.getResources().getString(R.string.card_power_open);
        CommonCardData data = new CommonCardData();
        data.setSummary(summary);
        data.setTitle(title);
        data.setMessage(btnText);
        data.setCardType(CommonCardData.CommonCardType.POWWERSAVE);
        data.setCount(R.drawable.card_smart_icon);
        data.setTotal(R.drawable.card_smart_bg);
        return data;
    }

    public static CommonCardData createAppLockCard(Context ctx) {
        CommonCardData data = new CommonCardData();
        data.setSummary(ctx.getResources().getString(R.string.result_card_applock_desc));
        data.setTitle(ctx.getResources().getString(R.string.result_card_applock));
        data.setMessage(ctx.getResources().getString(R.string.result_card_applock_open));
        data.setCardType(CommonCardData.CommonCardType.PROTECTION);
        data.setCount(R.drawable.notification_junk_applock);
        data.setTotal(R.drawable.card_applock_bg);
        return data;
    }

    /**
     * The deep-clean card is tagged COOLDOWN and uses the same background drawable as the booster.
     */
    public static CommonCardData createDeepCleanCard(Context ctx) {
        String summary = ctx.getResources().getString(R.string.card_deep_clean_desc);
        String title = ctx.getResources().getString(R.string.card_deep_clean_title);
        String btnText = ctx.getResources().getString(R.string.card_deep_clean_open);
        CommonCardData data = new CommonCardData();
        data.setSummary(summary);
        data.setTitle(title);
        data.setMessage(btnText);
        data.setCardType(CommonCardData.CommonCardType.COOLDOWN);
        data.setCount(R.drawable.card_phone_icon);
        data.setTotal(R.drawable.card_booster_bg);
        return data;
    }

    public static GeneralCardData createCpuCoolingCard(Context ctx) {
        String title = ctx.getResources().getString(R.string.menu_text_cpu);
        String subtitle = ctx.getResources().getString(R.string.card_cpu_cooling_desc);
        String btnText = ctx.getResources().getString(R.string.card_cpu_cooling_check);
        // Both CPU cards share the CPUCOOLING type and colour; this one passes -1 where
        // createCpuOverCard passes the measured temperature.
        return new GeneralCardData(title, subtitle, btnText, R.drawable.card_cpu_cooling, R.color.safety_cpu_cooling, GeneralCardType.CPUCOOLING, -1);
    }

    public static GeneralCardData createCpuOverCard(Context ctx, int temp) {
        String title = ctx.getResources().getString(R.string.card_cpu_title);
        String subtitle = ctx.getResources().getString(R.string.card_cpu_desc);
        String btnText = ctx.getResources().getString(R.string.card_cpu_open);
        return new GeneralCardData(title, subtitle, btnText, R.drawable.card_cpu_over, R.color.safety_cpu_cooling, GeneralCardType.CPUCOOLING, temp);
    }

    /**
     * The strings are already resolved by the caller, so no Context or resource lookup is needed.
     */
    public static BatteryCardData createTextCard(String title, String desc, String btnText) {
        return new BatteryCardData(title, desc, btnText);
    }

    /**
     * Pairs the ad object with its position id string; no Context is needed.
     */
    public static AdvertiseCardData createAdCard(IAd ad, String posId) {
        return new AdvertiseCardData(ad, posId);
    }

}
