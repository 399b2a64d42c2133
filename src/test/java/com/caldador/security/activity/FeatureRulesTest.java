package com.caldador.security.activity;

import static com.caldador.security.activity.FeatureTestSupport.app;
import static com.caldador.security.activity.FeatureTestSupport.cardAt;
import static com.caldador.security.activity.FeatureTestSupport.position;
import static com.caldador.security.activity.FeatureTestSupport.setScanResult;
import static com.caldador.security.activity.FeatureTestSupport.start;
import static com.caldador.security.activity.FeatureTestSupport.types;
import static com.caldador.security.activity.FeatureTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity.ProcessType;
import com.caldador.security.entity.info.BrowsInfo;
import com.caldador.security.entity.info.SearchInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.mgr.CleanManager;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.view.card.model.BaseCardData;
import com.caldador.security.view.card.model.GeneralCardData;
import com.caldador.security.view.card.model.GeneralCardData.GeneralCardType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FeatureRulesTest {
    @org.junit.Before
    public void fresh() throws Exception {
        com.caldador.security.ScanTestSupport.fresh();
    }


    private static ResultSafetyActivity deepScanResult(long junk) throws Exception {
        Field total = CleanManager.class.getDeclaredField("totalSize");
        total.setAccessible(true);
        total.set(CleanManager.getInstance(), junk);
        return start(ResultSafetyActivity.class, new Intent().putExtra(Constant.ProcessKey.ProcessType, ProcessType.DEEP_SCAN));
    }

    private static List<GeneralCardType> suggestions(ResultSafetyActivity page) {
        List<GeneralCardType> types = new ArrayList<GeneralCardType>();
        for (BaseCardData card : page.mCardData) {
            if (card instanceof GeneralCardData) {
                types.add(((GeneralCardData) card).getGeneralCardType());
            }
        }
        return types;
    }

    @Test
    public void muchJunkPutsCoolingBeforeBoostAndTheCurrentFeatureIsLeftOut() throws Exception {
        SettingsPrefs.getInstance().putLong("CPU_COOLER_LAST_TIME", System.currentTimeMillis());
        assertEquals(Arrays.asList(GeneralCardType.CLEAN, GeneralCardType.PHONEBOOSTER, GeneralCardType.CPUCOOLING,
                GeneralCardType.BATTERY, GeneralCardType.NOTIFICATION_CLEANER), suggestions(deepScanResult(1000)));
        assertEquals(Arrays.asList(GeneralCardType.CLEAN, GeneralCardType.CPUCOOLING, GeneralCardType.PHONEBOOSTER,
                GeneralCardType.BATTERY, GeneralCardType.NOTIFICATION_CLEANER), suggestions(deepScanResult(900L << 20)));
    }

    @Test
    public void recentCoolingOpensTheResultInsteadOfTheCooler() throws Exception {
        SettingsPrefs.getInstance().putLong("CPU_COOLER_LAST_TIME", System.currentTimeMillis());
        ResultSafetyActivity page = deepScanResult(1000);
        View cooling = cardAt(page, position(page, GeneralCardType.CPUCOOLING));
        cooling.performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ResultSafetyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ProcessType.CPU_COOLER, next.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals(Constant.DoneWithType.EMPTY, next.getSerializableExtra(Constant.ProcessKey.DoneWithType));

        SettingsPrefs.getInstance().putLong("CPU_COOLER_LAST_TIME", System.currentTimeMillis() - 300001L);
        cooling.performClick();
        assertEquals(CpuCoolActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScanResultCardGoesOnlyOnItsOwnResultCode() throws Exception {
        setScanResult("trojanApps", new java.util.LinkedHashMap<String, Object>());
        setScanResult("privacyApps", new ArrayList<Object>());
        setScanResult("clipboardData", "");
        setScanResult("browsingHistory", new ArrayList<BrowsInfo>(Collections.singletonList(new BrowsInfo())));
        setScanResult("searchHistory", new ArrayList<SearchInfo>(Collections.singletonList(new SearchInfo())));
        setScanResult("vulnerability", true);
        SettingsPrefs.getInstance().setRealTimeProtection(true);
        ScanManager.getInstance().setSecurityLevel(VirusEntity.SecurityLevel.DANGER);
        final ScanResultActivity screen = start(ScanResultActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, ProcessType.SECURITY_SCAN));

        screen.onActivityResult(33, 0, null);
        screen.onActivityResult(44, 33, null);
        screen.onActivityResult(111, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(types(screen).containsAll(Arrays.asList("BROWSING", "SEARCH", "VULNERABILITY")));
        assertTrue(ScanManager.getInstance().hasVulnerability());

        screen.onActivityResult(33, 33, null);
        screen.onActivityResult(111, 111, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !types(screen).contains("BROWSING") && !types(screen).contains("VULNERABILITY");
            }
        });
        assertTrue(types(screen).contains("SEARCH"));
        assertFalse(ScanManager.getInstance().hasVulnerability());
    }

}
