package mobi.caldador.booster.junkclean.data;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The internal caches of installed apps as the package stats report them (API 22 and lower).
 * Cleaning asks the system to free storage, which empties all app caches.
 */
public class SystemCacheJunk extends JunkEntry {
    private Map<String, Long> caches = new ConcurrentHashMap<String, Long>();

    public SystemCacheJunk(Context context) {
        super(context, JunkType.APPCACHE, "System cache", null);
    }

    public void add(String packageName, long bytes) {
        caches.put(packageName, bytes);
    }

    @Override
    public long getSize() {
        long total = 0;
        for (Long bytes : caches.values()) {
            total += bytes;
        }
        return total;
    }

    @Override
    public void clean() {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getClass().getMethod("freeStorageAndNotify", long.class,
                    Class.forName("android.content.pm.IPackageDataObserver"))
                    .invoke(pm, Long.MAX_VALUE, null);
            caches.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
