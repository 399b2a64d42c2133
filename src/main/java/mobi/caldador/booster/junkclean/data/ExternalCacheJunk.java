package mobi.caldador.booster.junkclean.data;

import android.content.Context;

/**
 * The cache folders other apps keep under the shared external storage.
 */
public class ExternalCacheJunk extends JunkEntry {
    public ExternalCacheJunk(Context context) {
        super(context, JunkType.APPCACHE, "External cache", null);
    }
}
