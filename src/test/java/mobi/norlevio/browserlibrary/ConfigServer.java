package mobi.norlevio.browserlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import localserver.LocalServer;

/**
 * Test help: the local config server on a copy of this part's data, an app config (the private
 * file) that points the app at it, and a fresh start of the library's holders.
 */
public class ConfigServer {
    public final File root;
    public final String domain;
    private final LocalServer server;

    public ConfigServer(File folder) throws Exception {
        root = folder;
        Path source = new File("stubs/localserver-data").toPath();
        try (Stream<Path> files = Files.walk(source.resolve("browserlibrary"))) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path target = folder.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = new LocalServer(folder, 0);
        domain = "http://127.0.0.1:" + server.start() + "/browserlibrary";
    }

    /** Writes the app's own config file pointing at this server and drops the loaded holders. */
    public void useFromApp(Context context) throws Exception {
        String json = "{\"version\":1,\"protocolUrl\":{\"ad_app_domain\":\"" + domain
                + "\",\"feedback\":\"" + domain + "/feedback/report\"}}";
        try (FileOutputStream out = context.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write(json.getBytes("UTF-8"));
        }
        resetHolders();
    }

    public void stop() {
        server.stop();
    }

    public static void resetHolders() throws Exception {
        setStatic("mobi.norlevio.browserlibrary.config.AppConfigManager", "loader");
        setStatic("mobi.norlevio.browserlibrary.config.NavConfigHolder", "navLoader");
        setStatic("mobi.norlevio.browserlibrary.dal.RequestManager", "instance");
        setStatic("mobi.norlevio.browserlibrary.push.manager.PushManager", "instance");
    }

    private static void setStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return await(condition, 10000);
    }

    public static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
