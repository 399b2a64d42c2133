package mobi.fenvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.a.cloud.CloudManager;
import com.google.firebase.messaging.RemoteMessage;
import com.sdk.cloud.RouteInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import mobi.fenvoza.cm.CloudMessageListener;
import mobi.fenvoza.cm.MnMsgInstIdService;
import mobi.fenvoza.cm.MnMsgService;
import mobi.fenvoza.rs.RsService;

@RunWith(RobolectricTestRunner.class)
public class CloudServicesTest {

    @After
    public void tearDown() {
        CloudManager.getInstance().setListener(null);
    }

    @Test
    public void tokenRefreshAndMessageReachTheListener() {
        final List<Object> received = new ArrayList<>();
        CloudManager.getInstance().setListener(new CloudMessageListener() {
            @Override
            public void onTokenRefresh() {
                received.add("token");
            }

            @Override
            public void onMessageReceived(RemoteMessage message) {
                received.add(message);
            }
        });

        Robolectric.buildService(MnMsgInstIdService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        Robolectric.buildService(MnMsgService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "cloud")).create().startCommand(0, 1);

        assertEquals(2, received.size());
        assertEquals("token", received.get(0));
        assertNotNull((RemoteMessage) received.get(1));
    }

    @Test
    public void firstRouteCallReportsOnce() throws Exception {
        Intent bind = new Intent();
        RouteInterface route = RouteInterface.Stub.asInterface(
                Robolectric.buildService(RsService.class, bind).create().get().onBind(bind));

        assertTrue(route.route("a"));
        assertFalse(route.route("b"));
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RouterManager")) {
            reports++;
        }
        assertEquals(1, reports);
    }
}
