/*
 * Process-wide singleton whose integer mode is read once from shared preferences (default 2) when
 * getInstance first runs, and written through to preferences on every setMode, with ContextHolder
 * supplying the context both times.
 */
package mobi.norlevio.browserlibrary.config.door;

import com.common.lib.util.ContextHolder;
import com.common.lib.util.SharedPrefUtil;

public class ApplicationMode {
    private static ApplicationMode instance = null;
    private int mode = 2;

    private ApplicationMode() {
        mode = SharedPrefUtil.getInt(ContextHolder.getContext(), "application_mode_pref", 2);
    }

    public synchronized static ApplicationMode getInstance() {
        if (instance == null) {
            instance = new ApplicationMode();
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The preference is written before the field changes, so the next process start sees the same
     * mode.
     */
    public void setMode(int mode) {
        SharedPrefUtil.putInt(ContextHolder.getContext(), "application_mode_pref", mode);
        this.mode = mode;
    }
}
