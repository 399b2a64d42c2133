package nativesdk.ad.adsdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvDatabaseUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static AdInfo ad(String campaign, String pkg, String category) {
        AdInfo info = new AdInfo();
        info.campaignid = campaign;
        info.pkgname = pkg;
        info.appcategory = category;
        info.title = pkg;
        info.clkurl = "market://details?id=" + pkg;
        info.cacheTime = 1000L;
        return info;
    }

    private List<String> campaigns(int adnum, String category) {
        List<String> ids = new ArrayList<String>();
        for (AdInfo info : AvDatabaseUtils.getCacheAdData(context, adnum, category)) {
            ids.add(info.campaignid);
        }
        return ids;
    }

    @Test
    public void storesFindsListsByCategoryAndRemovesAds() {
        AvDatabaseUtils.updateAdToDatabase(context, ad("c1", "com.example.game", "game-puzzle"));
        AdInfo tool = ad("c2", "com.example.tool", "tools");
        AvDatabaseUtils.updateAdToDatabase(context, tool);
        tool.title = "Tool two";
        AvDatabaseUtils.updateAdToDatabase(context, tool);

        assertEquals(2, campaigns(-1, "sortall").size());
        assertEquals("[c1]", campaigns(-1, "sortgame").toString());
        assertEquals("[c2]", campaigns(-1, "sortapp").toString());
        AdInfo found = AvDatabaseUtils.getCachedAdInfo(context, "com.example.tool");
        assertEquals("Tool two", found.title);
        assertEquals(1000L, found.cacheTime);
        assertTrue(AvDatabaseUtils.isAdExists(context, tool));

        AvDatabaseUtils.removeData(context, tool);
        assertNull(AvDatabaseUtils.getCachedAdInfo(context, "com.example.tool"));
        assertEquals("[c1]", campaigns(-1, "sortall").toString());
    }

    @Test
    public void limitCountsOnlyAdsOfAppsNotInstalledAndPutsInstalledOnesLast() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(context.getPackageManager()).installPackage(installed);
        AvDatabaseUtils.updateAdToDatabase(context, ad("a", "com.example.installed", "tools"));
        AvDatabaseUtils.updateAdToDatabase(context, ad("b", "com.example.b", "tools"));
        AvDatabaseUtils.updateAdToDatabase(context, ad("c", "com.example.c", "tools"));

        assertEquals("[b, a]", campaigns(1, "sortall").toString());
        assertEquals("[b, c, a]", campaigns(-1, "sortall").toString());
        AdInfo moved = ad("b", "com.example.b", "tools");
        moved.clkurl = "market://details?id=other";
        assertFalse(AvDatabaseUtils.isAdExists(context, moved));
    }
}
