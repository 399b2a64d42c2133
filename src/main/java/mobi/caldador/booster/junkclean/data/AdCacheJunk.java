package mobi.caldador.booster.junkclean.data;

import android.content.Context;

/**
 * A group of ad, thumbnail, log or temp files, or empty folders, under one label.
 */
public class AdCacheJunk extends JunkEntry {
    public AdCacheJunk(Context context, String label, String path) {
        super(context, JunkType.ADCACHE, label, path);
    }
}
