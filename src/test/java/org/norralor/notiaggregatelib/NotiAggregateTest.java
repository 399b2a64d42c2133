package org.norralor.notiaggregatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.caldador.security.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.view.UsageGudieView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NotiAggregateTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = NotiTestSupport.reset();
    }

    @Test
    public void startAggregateOpensGuideWithoutAccessAndCleanerWithIt() throws Exception {
        assertTrue(NotiAggregate.startAggregate(app, MainActivity.class.getName()));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticesSdkGuideAvtivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), AppPrefs.getResultComponentName(app));
        // The guide asks for access in system settings, and goes on to the cleaner once it is on.
        ActivityController<NoticesSdkGuideAvtivity> guideScreen =
                Robolectric.buildActivity(NoticesSdkGuideAvtivity.class, guide).setup();
        NotiTestSupport.settle();
        guideScreen.get().findViewById(R.id.guide_activity_access_permission).performClick();
        NotiTestSupport.settle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(AppPrefs.canJumpOurApp(app));
        // Then the overlay shows how to switch access on; Back closes it.
        WindowManager windows = (WindowManager) guideScreen.get().getSystemService(Context.WINDOW_SERVICE);
        View overlay = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            overlay = view instanceof UsageGudieView ? view : overlay;
        }
        assertTrue(overlay.isAttachedToWindow());
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        NotiTestSupport.settle();
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        NotiTestSupport.settle();
        assertFalse(overlay.isAttachedToWindow());
        NotiTestSupport.grantAccess(app);
        guideScreen.pause().resume();
        assertEquals(NewNoticesSdkCleanAvtivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guideScreen.get().isFinishing());
        guideScreen.destroy();

        assertTrue(NotiAggregate.startAggregate(app, MainActivity.class.getName()));
        assertEquals(NewNoticesSdkCleanAvtivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        NotiAggregate.initNotificationCleaner(app, false);
        assertTrue(NotiAggregate.startAggregate(app, MainActivity.class.getName()));
        assertEquals(NoticesSdkGuideAvtivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
