package org.norralor.notiaggregatelib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldador.security.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.NotiAggregate;
import org.norralor.notiaggregatelib.NotiTestSupport;
import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.NotiDbHelper;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewNoticesSdkCleanAvtivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = NotiTestSupport.reset();
        NotiTestSupport.grantAccess(app);
    }

    private int storedRows() {
        List<HistoryBean> rows = new ArrayList<>();
        NotiDbHelper.getInstance(app).loadAll(rows);
        return rows.size();
    }

    @Test
    public void listsTapsAndCleansThenOpensHostResultOnce() throws Exception {
        NotificationMonitor monitor = NotiTestSupport.startMonitor();
        Intent chatScreen = new Intent(app, MainActivity.class).putExtra("chat", true);
        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 7, "Hello",
                PendingIntent.getActivity(app, 0, chatScreen, PendingIntent.FLAG_IMMUTABLE));
        NotiTestSupport.post(monitor, NotiTestSupport.MAIL, 8, "Mail");
        NotiTestSupport.settle();
        assertTrue(NotiAggregate.startAggregate(app, MainActivity.class.getName()));
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<NewNoticesSdkCleanAvtivity> controller =
                Robolectric.buildActivity(NewNoticesSdkCleanAvtivity.class, open).setup();
        NewNoticesSdkCleanAvtivity cleaner = controller.get();
        NotiTestSupport.settle();

        RecyclerView list = (RecyclerView) cleaner.findViewById(R.id.clean_activity_data_container);
        assertEquals(3, list.getAdapter().getItemCount());
        View hello = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.show_title);
            if (title != null && "Hello".contentEquals(title.getText())) {
                hello = list.getChildAt(i);
            }
        }
        hello.performClick();
        NotiTestSupport.settle();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("chat", false));
        assertEquals(1, CacheManager.getHistoryBeanList().size());
        assertEquals(1, storedRows());

        controller.pause().resume();
        cleaner.findViewById(R.id.clean_activity_clean).performClick();
        NotiTestSupport.settle();
        NotiTestSupport.settle();

        assertEquals(0, CacheManager.getHistoryBeanList().size());
        assertEquals(0, storedRows());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(13245));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("listSize", -1));
        assertEquals(112, result.getIntExtra("ProcessTypeSource", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(cleaner.isFinishing());
    }

    @Test
    public void monitorBoundAgainListsEachCaptureOnce() throws Exception {
        NotificationMonitor monitor = NotiTestSupport.startMonitor();
        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 1, "Chat");
        NotiTestSupport.post(monitor, NotiTestSupport.MAIL, 2, "Mail");
        NotiTestSupport.post(monitor, NotiTestSupport.CHAT, 3, "Chat again");
        NotiTestSupport.settle();
        // Access switched off and on: the system destroys the listener and creates it again.
        monitor.onDestroy();
        NotiTestSupport.startMonitor();
        assertTrue(NotiAggregate.startAggregate(app, MainActivity.class.getName()));
        NewNoticesSdkCleanAvtivity cleaner = Robolectric.buildActivity(NewNoticesSdkCleanAvtivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        NotiTestSupport.settle();

        RecyclerView list = (RecyclerView) cleaner.findViewById(R.id.clean_activity_data_container);
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        assertEquals(3, storedRows());
    }
}
