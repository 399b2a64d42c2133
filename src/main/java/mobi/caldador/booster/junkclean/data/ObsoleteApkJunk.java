package mobi.caldador.booster.junkclean.data;

import android.content.Context;

/**
 * An APK file left on storage, whether its app is installed or not.
 */
public class ObsoleteApkJunk extends JunkEntry {
    public ObsoleteApkJunk(Context context, String label, String apkPath, boolean installed) {
        super(context, JunkType.OBSOLUTEAPK, label, apkPath);
    }
}
