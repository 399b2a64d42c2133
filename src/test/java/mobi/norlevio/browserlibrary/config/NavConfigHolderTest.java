package mobi.norlevio.browserlibrary.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.norlevio.browserlibrary.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class NavConfigHolderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void refreshFetchesSavesAndAnnouncesTheNavConfig() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ConfigServer server = new ConfigServer(folder.getRoot());
        try {
            server.useFromApp(app);
            final AtomicInteger changes = new AtomicInteger();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    changes.incrementAndGet();
                }
            }, new IntentFilter("com.caldador.security.APP_CONF_FILE_CHANGE"));

            // nothing stored and no asset: the default bean, which names no resource
            assertFalse(NavConfigHolder.getNavConfig(app).isValid());
            NavConfigHolder.refreshNavConfig(app);

            final File saved = new File(app.getFilesDir(), "app_conf_file_config.json");
            assertTrue(ConfigServer.await(() -> NavConfigHolder.getNavConfig(app).getVersion() == 2 && saved.exists()));
            assertEquals("http://127.0.0.1:8080/browserlibrary/resource/app_conf_file.zip",
                    NavConfigHolder.getNavConfig(app).getUrl());
            assertTrue(ConfigServer.await(() -> changes.get() == 2));
        } finally {
            server.stop();
        }
    }
}
