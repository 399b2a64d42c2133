package org.norralor.notiaggregatelib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.NotiTestSupport;
import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.view.SettingConfirmDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticesSdkSettingActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = NotiTestSupport.reset();
        NotiTestSupport.grantAccess(app);
    }

    @Test
    public void perAppBoxAndMasterSwitchChangeWhatIsCaptured() throws Exception {
        NotificationMonitor monitor = NotiTestSupport.startMonitor();
        NotiTestSupport.post(monitor, NotiTestSupport.MAIL, 1, "Mail");
        NoticesSdkSettingActivity settings =
                Robolectric.buildActivity(NoticesSdkSettingActivity.class).setup().get();
        NotiTestSupport.settle();

        RecyclerView apps = (RecyclerView) settings.findViewById(R.id.setting_items_container);
        CheckBox mailBox = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if (NotiTestSupport.MAIL.contentEquals(((TextView) row.findViewById(R.id.app_label)).getText())) {
                mailBox = (CheckBox) row.findViewById(R.id.app_notification_intercept);
            }
        }
        assertTrue(mailBox.isChecked());
        mailBox.performClick();
        NotiTestSupport.settle();
        assertEquals(0, CacheManager.getHistoryBeanList().size());
        NotiTestSupport.post(monitor, NotiTestSupport.MAIL, 2, "Mail again");
        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 3, "Chat");
        assertEquals(1, CacheManager.getHistoryBeanList().size());
        assertEquals(NotiTestSupport.CHAT, CacheManager.getHistoryBeanList().get(0).packname);
        // Checked again: the app's notifications still in the status bar are taken in.
        mailBox.performClick();
        NotiTestSupport.settle();
        assertEquals(2, CacheManager.getHistoryBeanList().size());
        assertEquals("Mail again", CacheManager.getHistoryBeanList().get(1).title);
        assertEquals(0, monitor.getActiveNotifications().length);

        settings.findViewById(R.id.setting_checkbox_toggle).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof SettingConfirmDialog);
        assertTrue(AppPrefs.isInterceptionFunction(app));
        confirm.findViewById(R.id.disable).performClick();
        NotiTestSupport.settle();

        assertFalse(AppPrefs.isInterceptionFunction(app));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mask_view).getVisibility());
        assertEquals(0, CacheManager.getHistoryBeanList().size());
        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 4, "Chat again");
        assertEquals(0, CacheManager.getHistoryBeanList().size());
    }
}
