package mobi.caldador.booster.junkclean.data;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.caldador.booster.util.StoragePaths;

/**
 * The cache an installed app keeps on shared storage, from an "app" rule: a default folder plus
 * extra folders, each relative to a storage root and found under every root.
 */
public class AppCacheData extends JunkEntry {
    public List<String> extraTypes = new ArrayList<String>();
    public List<String> extraFiles = new ArrayList<String>();
    private String defaultFile;

    public AppCacheData(Context context, String packageName, String appName, String defaultType,
                        String defaultFile, int ruleFlag, int fileCount) {
        super(context, JunkType.APPCACHE, ruleFlag == 0 ? null : appName, null);
        this.defaultFile = defaultFile;
    }

    @Override
    protected List<String> getFiles() {
        List<String> relative = new ArrayList<String>(extraFiles);
        relative.add(0, defaultFile);
        List<String> found = new ArrayList<String>();
        for (String root : StoragePaths.getStoragePaths()) {
            for (String sub : relative) {
                if (sub != null && new File(root + sub).exists()) {
                    found.add(root + sub);
                }
            }
        }
        return found;
    }
}
