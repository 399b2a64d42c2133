package org.norralor.notiaggregatelib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.NotiTestSupport;
import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.NotiDbHelper;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = NotiTestSupport.reset();
    }

    private List<HistoryBean> stored() {
        List<HistoryBean> rows = new ArrayList<>();
        NotiDbHelper.getInstance(app).loadAll(rows);
        return rows;
    }

    private String summaryCount() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification summary = shadowOf(manager).getNotification(13245);
        assertNotNull(summary);
        View view = summary.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.remote_view_textview)).getText().toString();
    }

    @Test
    public void capturesListedAppAndLeavesOthersAlone() throws Exception {
        NotificationMonitor monitor = NotiTestSupport.startMonitor();

        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 7, "Hello");
        NotiTestSupport.post(monitor, "com.example.unlisted", 8, "Left");
        NotiTestSupport.settle();

        assertEquals(1, CacheManager.getHistoryBeanList().size());
        assertEquals("Hello", CacheManager.getHistoryBeanList().get(0).title);
        List<HistoryBean> rows = stored();
        assertEquals(1, rows.size());
        assertEquals(NotiTestSupport.CHAT, rows.get(0).packname);
        assertEquals(7, rows.get(0).id);
        // Only the unlisted app's notification is still in the status bar.
        assertEquals(1, monitor.getActiveNotifications().length);
        assertEquals("com.example.unlisted", monitor.getActiveNotifications()[0].getPackageName());
        assertEquals("1", summaryCount());
    }

    @Test
    public void sameIdFromTwoAppsKeepsBothAndSameAppUpdates() throws Exception {
        NotificationMonitor monitor = NotiTestSupport.startMonitor();

        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 5, "Chat");
        NotiTestSupport.post(monitor, NotiTestSupport.MAIL, 5, "Mail");
        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 5, "Chat again");
        NotiTestSupport.settle();

        assertEquals(2, CacheManager.getHistoryBeanList().size());
        assertEquals(2, stored().size());
        for (HistoryBean bean : CacheManager.getHistoryBeanList()) {
            assertEquals(bean.packname.equals(NotiTestSupport.CHAT) ? "Chat again" : "Mail", bean.title);
        }
        assertEquals("2", summaryCount());
    }
}
