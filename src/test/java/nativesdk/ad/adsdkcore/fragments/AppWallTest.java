package nativesdk.ad.adsdkcore.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nativesdk.ad.adsdk.database.AdInfo;
import nativesdk.ad.adsdk.database.AvDatabaseUtils;
import nativesdk.ad.adsdk.modules.activityad.FeatureFragment;
import nativesdk.ad.adsdkcore.R;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    private static AdInfo ad(String campaign, String pkg, String title) {
        AdInfo info = new AdInfo();
        info.campaignid = campaign;
        info.pkgname = pkg;
        info.title = title;
        info.appcategory = "tools";
        info.clkurl = "market://details?id=" + pkg;
        return info;
    }

    @Test
    public void hostFragmentShowsTitleTabsPagerAndCachedAdRows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        AvDatabaseUtils.updateAdToDatabase(activity, ad("1", "com.example.installed", "Installed app"));
        AvDatabaseUtils.updateAdToDatabase(activity, ad("2", "com.example.new", "New app"));
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        AvAdFragment wall = new AvAdFragment(host);
        wall.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Button title = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals("Market", title.getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        assertEquals("Featured", ((Button) tabs.getChildAt(0)).getText().toString());
        assertEquals("Apps", ((Button) tabs.getChildAt(2)).getText().toString());
        ViewPager pager = (ViewPager) root.getChildAt(3);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(wall.onBackPressed());

        FeatureFragment page = (FeatureFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = (RecyclerView) page.getView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View first = list.getChildAt(0);
        assertEquals("New app", ((TextView) first.findViewById(R.id.tv_descirption)).getText().toString());
        assertEquals("Install", ((Button) first.findViewById(R.id.btn_install)).getText().toString());
        assertEquals("Launch", ((Button) list.getChildAt(1).findViewById(R.id.btn_install)).getText().toString());

        first.findViewById(R.id.btn_install).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.new", started.getDataString());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
