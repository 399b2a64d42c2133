package mobi.caldador.booster.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.caldador.booster.junkclean.JunkCleanApp;

/**
 * The mounted storage roots, each ending with "/": the primary external storage first, then any
 * secondary volume the app can see.
 */
public class StoragePaths {
    public static List<String> getStoragePaths() {
        List<String> roots = new ArrayList<String>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
        if (JunkCleanApp.getInstance() != null) {
            File[] dirs = JunkCleanApp.getInstance().getExternalFilesDirs(null);
            for (int i = 1; dirs != null && i < dirs.length; i++) {
                String path = dirs[i] == null ? null : dirs[i].getAbsolutePath();
                int cut = path == null ? -1 : path.indexOf("/Android/data/");
                if (cut > 0 && !roots.contains(path.substring(0, cut + 1))) {
                    roots.add(path.substring(0, cut + 1));
                }
            }
        }
        return roots;
    }
}
