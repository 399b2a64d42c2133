package mobi.caldador.booster.junkclean.data;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory held by the processes of one running app. Cleaning kills its background processes.
 */
public class MemoryJunk extends JunkEntry {
    public long totalBytes;
    private String packageName;

    public MemoryJunk(Context context, String label, String packageName) {
        super(context, JunkType.MEMORYJUNK, label, null);
        this.packageName = packageName;
    }

    @Override
    public String getPath() {
        return packageName;
    }

    @Override
    public long getSize() {
        return totalBytes;
    }

    @Override
    public void clean() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }
}
