package com.lorbevik.applock;

import static com.lorbevik.applock.AppLockTestSupport.installApp;
import static com.lorbevik.applock.AppLockTestSupport.typePin;
import static com.lorbevik.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevik.applock.activity.AppLockerActivity;
import com.lorbevik.applock.activity.SetPwdActivity;
import com.lorbevik.applock.adapter.GroupAdapter;
import com.lorbevik.applock.db.LockedAppDb;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.entity.GroupAppInfo;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.util.IconCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {

    @Before
    public void setUp() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.example.notes", "Notes");
        AppLockTestSupport.restartApp();
    }

    @Test
    public void firstSetupProtectsTheChosenAppsAndSetsThePin() throws Exception {
        final AppLockerActivity home = Robolectric.buildActivity(AppLockerActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.listview.getAdapter() != null;
            }
        });
        assertEquals("Protect(1)", home.tv_protect.getText().toString());
        AppInfo whatsapp = null;
        for (AppInfo info : home.recommend_list) {
            if (info.getPkgName().equals("com.whatsapp")) {
                whatsapp = info;
            }
            assertEquals(info.getPkgName(), info.isRecommend(), info.isSelect());
        }
        assertTrue(whatsapp.isSelect());

        home.bt_button.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LockedAppDb.getInstance().isLockedApp("com.whatsapp"));
        assertFalse(LockedAppDb.getInstance().isLockedApp("com.example.notes"));

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        typePin(setPwd.getWindow().getDecorView(), "1357");
        assertFalse(PreferenceManager.getInstance().hasPassword());
        typePin(setPwd.getWindow().getDecorView(), "1357");
        assertTrue(PreferenceManager.getInstance().isLockOpenState());
        assertTrue(DisplayUtils2.verifyPassword("1,3,5,7"));
        assertTrue(setPwd.isFinishing());
        Intent back = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(AppLockerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("com.lorbevik.applock.ACTION_PWD_SET_SUCCESS", back.getAction());

        // Another install's salt gives the same PIN another stored hash.
        String stored = PreferenceManager.getInstance().getPassword();
        setPwd.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
        PreferenceManager.getInstance().setPassword("1,3,5,7");
        assertNotEquals(stored, PreferenceManager.getInstance().getPassword());
        assertTrue(DisplayUtils2.verifyPassword("1,3,5,7"));
    }

    @Test
    public void aMismatchedSecondEntryStartsThePinAgain() throws Exception {
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        typePin(setPwd.getWindow().getDecorView(), "1111");
        typePin(setPwd.getWindow().getDecorView(), "2222");
        TextView hint = (TextView) setPwd.findViewById(ResourceIds.ViewIds.set_pwd_hint);
        assertEquals(setPwd.getString(ResourceIds.StringIds.set_pwd_mismatch), hint.getText().toString());
        typePin(setPwd.getWindow().getDecorView(), "2222");
        assertFalse(PreferenceManager.getInstance().hasPassword());
        typePin(setPwd.getWindow().getDecorView(), "2222");
        assertTrue(DisplayUtils2.verifyPassword("2,2,2,2"));
    }

    @Test
    public void theHomeListSwitchLocksAndUnlocksAnApp() throws Exception {
        PreferenceManager.getInstance().setPassword("1,2,3,4");
        PreferenceManager.getInstance().setLockOpenState(true);
        final AppLockerActivity home = Robolectric.buildActivity(AppLockerActivity.class).setup().get();
        final ExpandableListView list = home.lv_main;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        GroupAdapter adapter = (GroupAdapter) list.getExpandableListAdapter();
        // An icon not cached yet is loaded for its row.
        IconCache.getInstance().getCache().clear();
        View row = adapter.getChildView(0, 0, false, null, list);
        assertNotNull(((ImageView) row.findViewById(ResourceIds.ViewIds.app_icon)).getDrawable());

        tapApp(adapter, list, "Installed apps", "com.example.notes");
        assertTrue(LockedAppDb.getInstance().isLockedApp("com.example.notes"));
        tapApp(adapter, list, "Locked apps", "com.example.notes");
        assertFalse(LockedAppDb.getInstance().isLockedApp("com.example.notes"));
        assertTrue(appsOf(adapter, "Installed apps").contains("com.example.notes"));
    }

    private static String appsOf(GroupAdapter adapter, String title) {
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            GroupAppInfo group = (GroupAppInfo) adapter.getGroup(g);
            if (group.getTitle().equals(title)) {
                for (AppInfo info : group.getList()) {
                    sb.append(info.getPkgName()).append(' ');
                }
            }
        }
        return sb.toString();
    }

    private static void tapApp(GroupAdapter adapter, ExpandableListView list, String title, String pkg) {
        assertTrue(appsOf(adapter, title), appsOf(adapter, title).contains(pkg));
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            GroupAppInfo group = (GroupAppInfo) adapter.getGroup(g);
            for (int c = 0; c < group.getList().size(); c++) {
                if (group.getTitle().equals(title) && group.getList().get(c).getPkgName().equals(pkg)) {
                    adapter.getChildView(g, c, false, null, list).performClick();
                    return;
                }
            }
        }
    }
}
