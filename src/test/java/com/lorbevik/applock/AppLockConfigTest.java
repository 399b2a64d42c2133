package com.lorbevik.applock;

import static com.lorbevik.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.caldador.security.entity.config.AvlConfig;
import com.lorbevik.applock.entity.LockerConfigBean;
import com.lorbevik.applock.entity.config.LockerConfig;
import com.lorbevik.applock.mgr.AdManager;
import com.lorbevik.applock.util.OutLockerPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AppLockConfigTest {
    private static final long HOUR = 3600L * 1000L;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppLockTestSupport.restartApp();
    }

    @Test
    public void theAssetConfigGivesTheHeadAdRules() {
        LockerConfigBean.NativeAd rules = LockerConfig.getConfig(app).adConfigBean.nativeAd;
        assertEquals(1, LockerConfig.getConfig(app).getVersion());
        assertTrue(rules.isAvailable());
        assertEquals(24 * HOUR, rules.getFirstTimeInterval());
        assertEquals(HOUR, rules.getShowInterval());

        long now = System.currentTimeMillis();
        OutLockerPrefs.putLong(app, "FIRST_ENTER_LOCKER_TIME", now - HOUR);
        assertFalse(AdManager.getInstance().shouldShowAd("00801"));
        OutLockerPrefs.putLong(app, "FIRST_ENTER_LOCKER_TIME", now - 25 * HOUR);
        assertTrue(AdManager.getInstance().shouldShowAd("00801"));
        OutLockerPrefs.putLong(app, "OUT_LOCKER_HEAD_AD_TIME", now - HOUR / 2);
        assertFalse(AdManager.getInstance().shouldShowAd("00801"));
        OutLockerPrefs.putLong(app, "OUT_LOCKER_HEAD_AD_TIME", now - 2 * HOUR);
        assertTrue(AdManager.getInstance().shouldShowAd("00801"));
        assertFalse(AdManager.getInstance().shouldShowAd(null));
    }

    @Test
    public void aNewerConfigIsDownloadedAndKept() throws Exception {
        LocalServer server = new LocalServer(new File("stubs/localserver-data"), 0);
        int port = server.start();
        try {
            // The shipped avl.json gives the address; this test's server has its own port.
            resetAvlConfig();
            String url = AvlConfig.getConfig(app).getAvlUrl().getUrl(LockerConfig.FILE_NAME);
            String avl = "{\"version\":1,\"avlUrl\":{\"files\":{\"" + LockerConfig.FILE_NAME + "\":\""
                    + url.replace(":8080/", ":" + port + "/") + "\"}}}";
            try (FileOutputStream out = app.openFileOutput(AvlConfig.FILE_NAME, Context.MODE_PRIVATE)) {
                out.write(avl.getBytes("UTF-8"));
            }
            resetAvlConfig();
            LockerConfig.downloadConfig(app);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The loader sets the config before it saves the file.
                    return LockerConfig.getConfig(app).getVersion() == 2
                            && new File(app.getFilesDir(), LockerConfig.FILE_NAME).isFile();
                }
            });
            assertEquals(HOUR / 2, LockerConfig.getConfig(app).adConfigBean.nativeAd.getShowInterval());
        } finally {
            server.stop();
            resetAvlConfig();
        }
    }

    private static void resetAvlConfig() throws Exception {
        Field loader = AvlConfig.class.getDeclaredField("sLoader");
        loader.setAccessible(true);
        loader.set(null, null);
    }
}
