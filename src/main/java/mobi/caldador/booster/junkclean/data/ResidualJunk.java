package mobi.caldador.booster.junkclean.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Files an uninstalled app left behind, from a "junk" rule: the folder relative to a storage root,
 * the app's name, and the packages that own it (comma separated). paths holds those package
 * names; the scanner sets matchedPath to the folder it found.
 */
public class ResidualJunk extends JunkEntry {
    public List<String> contentTypes = new ArrayList<String>();
    public List<String> paths = new ArrayList<String>();
    public String matchedPath;

    public ResidualJunk(Context context, String packageNames, String appName, String relativePath) {
        super(context, JunkType.RESIDUALJUNK, appName, null);
        if (packageNames != null) {
            paths.addAll(Arrays.asList(packageNames.split(",")));
        }
    }

    @Override
    protected List<String> getFiles() {
        return matchedPath == null ? Collections.<String>emptyList() : Collections.singletonList(matchedPath);
    }
}
