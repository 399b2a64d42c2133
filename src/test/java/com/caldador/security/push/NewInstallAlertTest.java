package com.caldador.security.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.ScanTestSupport;
import com.caldador.security.activity.PermissionDetailActivity;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.receiver.NewInstallAppReceiver;
import com.caldador.security.view.NewInstallPopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import localserver.LocalServer;

/**
 * Packages as Android announces them to the manifest's receiver: each added one is scanned and
 * raises the alert of its kind; a removed one takes its notice away.
 */
@RunWith(RobolectricTestRunner.class)
public class NewInstallAlertTest {
    private MyApp app;
    private ShadowNotificationManager notifications;

    @Test
    public void addedPackageRaisesTheAlertOfItsKind() throws Exception {
        app = ScanTestSupport.fresh();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        LocalServer server = ScanTestSupport.startServer(app);
        try {
            // A virus: the ongoing danger notice, and the pop-up whose Uninstall removes both.
            Notification danger = added("com.example.blackapp");
            assertTrue((danger.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            assertEquals("com.example.blackapp is dangerous", text(danger, R.id.title));
            ScanTestSupport.waitFor(() -> popUp() != null);
            popUp().findViewById(R.id.btn_clip_cancel).performClick();
            assertEquals(0, notifications.size());
            Intent uninstall = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:com.example.blackapp", uninstall.getDataString());
            assertEquals(null, popUp());

            // A risky app: the risk notice, whose click leads to the app's permission details.
            Notification risk = added("com.example.riskyapp");
            assertTrue((risk.flags & Notification.FLAG_ONGOING_EVENT) == 0);
            Intent detail = shadowOf(risk.contentIntent).getSavedIntent().getParcelableExtra("PUSH_INTENT_KEY");
            assertEquals(PermissionDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("com.example.riskyapp", detail.getStringExtra("PKG_KEY"));
            assertEquals(AppEntity.PermissonActivitySourceType.NOTIFYCHECK, detail.getSerializableExtra("TYPE_KEY"));
            send(Intent.ACTION_PACKAGE_REMOVED, "com.example.riskyapp");
            ScanTestSupport.waitFor(() -> notifications.size() == 0);

            // A clean app: only the toast with its label.
            ScanTestSupport.install(app, "com.example.whiteapp");
            send(Intent.ACTION_PACKAGE_ADDED, "com.example.whiteapp");
            ScanTestSupport.waitFor(() -> toastText() != null);
            assertEquals(app.getPackageManager().getApplicationInfo("com.example.whiteapp", 0)
                    .loadLabel(app.getPackageManager()).toString(), toastText());
            assertEquals(0, notifications.size());
        } finally {
            server.stop();
        }
    }

    /** Installs the test app, announces it and waits for its one notice. */
    private Notification added(String pkg) throws Exception {
        ScanTestSupport.install(app, pkg);
        send(Intent.ACTION_PACKAGE_ADDED, pkg);
        ScanTestSupport.waitFor(() -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    /**
     * Robolectric registers manifest receivers by their actions only, so one whose filter names a
     * data scheme hears no package broadcast: the system's resolution picks it, and it gets the
     * intent as Android sends it.
     */
    private void send(String action, String pkg) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        assertEquals(NewInstallAppReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new NewInstallAppReceiver().onReceive(app, intent);
    }

    private String text(Notification notice, int id) {
        return ((TextView) notice.contentView.apply(app, null).findViewById(id)).getText().toString();
    }

    private ShadowWindowManagerImpl windows() {
        return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    private View popUp() {
        for (View view : windows().getViews()) {
            if (view instanceof NewInstallPopView) {
                return view;
            }
        }
        return null;
    }

    private String toastText() {
        for (View view : windows().getViews()) {
            View text = view.findViewById(mobi.norlevio.browserlibrary.R.id.tv_content);
            if (text instanceof TextView && ((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_TOAST) {
                return ((TextView) text).getText().toString();
            }
        }
        return null;
    }
}
