package nativesdk.ad.adsdkcore.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.caldador.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import localserver.LocalServer;
import nativesdk.ad.adsdk.common.network.data.FetchAppWallConfigResult;
import nativesdk.ad.adsdk.common.network.data.FetchGlobalConfigResult;
import nativesdk.ad.adsdkcore.utils.AppWallStrings;

@RunWith(RobolectricTestRunner.class)
public class FetchConfigTaskTest implements GlobalConfigListener, AppWallConfigListener {
    private static final Executor NOW = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();
    private LocalServer server;
    private int port;

    @Before
    public void startAdServerStandIn() throws Exception {
        server = new LocalServer(new File("stubs/localserver-data"), 0);
        port = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The address the setting gives, on the port the in-process server got. */
    private String setting(int id, String path) {
        URI uri = URI.create(context.getString(id));
        return uri.getScheme() + "://" + uri.getHost() + ":" + port + (path == null ? uri.getPath() : path);
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), "UTF-8");
    }

    @Test
    public void fetchesWriteTheServedConfigAndTellTheListener() throws Exception {
        new FetchGlobalConfigTask(context, setting(R.string.nativesdk_global_config_url, null), this)
                .executeOnExecutor(NOW);
        new FetchAppWallConfigTask(context, setting(R.string.nativesdk_appwall_config_url, null), this)
                .executeOnExecutor(NOW);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[global start, appwall start, global 50, appwall Get]", events.toString());
        assertTrue(read("global.config").contains("\"ad_count_limit\":50"));
        assertTrue(read("appwall.config").contains("\"tab_title\":[\"Picks\",\"Games\",\"Tools\"]"));
        assertEquals("[Picks, Games, Tools]", AppWallStrings.getInstance(context).getTabTitles().toString());
    }

    @Test
    public void failedFetchCallsTheFailListenerAndWritesNothing() {
        new FetchGlobalConfigTask(context, setting(R.string.nativesdk_global_config_url, "/nativesdk/none.json"), this)
                .executeOnExecutor(NOW);
        new FetchAppWallConfigTask(context, setting(R.string.nativesdk_appwall_config_url, "/nativesdk/none.json"), this)
                .executeOnExecutor(NOW);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[global start, appwall start, global fail, appwall fail]", events.toString());
        assertFalse(new File(context.getFilesDir(), "global.config").exists());
        assertEquals("[Featured, Games, Apps]", AppWallStrings.getInstance(context).getTabTitles().toString());
    }

    @Override
    public void onLoadGlobalConfigStart() {
        events.add("global start");
    }

    @Override
    public void onLoadGlobalConfigSuccess(FetchGlobalConfigResult.GlobalConfig config) {
        events.add("global " + config.adCountLimit);
    }

    @Override
    public void onLoadGlobalConfigFail(Error error) {
        events.add("global fail");
    }

    @Override
    public void onLoadAppWallConfigStart() {
        events.add("appwall start");
    }

    @Override
    public void onLoadAppWallConfigSuccess(FetchAppWallConfigResult.AppwallConfig config) {
        events.add("appwall " + config.appwallStyle.install);
    }

    @Override
    public void onLoadAppWallConfigFail(Error error) {
        events.add("appwall fail");
    }
}
