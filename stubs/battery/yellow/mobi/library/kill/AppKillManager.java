package battery.yellow.mobi.library.kill;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Replacement for the outside battery-saver library's app killer: killBackgroundProcesses on a
 * worker thread, then the callback on the main thread.
 */
public class AppKillManager {
    public interface KillCallback {
        void onFinished();
    }

    public static void kill(final Context context, final List<String> packages, final KillCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (String pkg : packages) {
                    am.killBackgroundProcesses(pkg);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished();
                    }
                });
            }
        }, "battery kill").start();
    }
}
