package com.lorbevik.applock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorbevik.applock.entity.config.LockerConfig;
import com.lorbevik.applock.mgr.ActivityStack;
import com.lorbevik.applock.mgr.AdManager;
import com.lorbevik.applock.mgr.AlarmScheduler;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.mgr.LockerViewManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.db.LockedAppDb;
import com.lorbevik.applock.task.TaskRunner;
import com.lorbevik.applock.widget.pattern.PatternView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app lock keeps its state in singletons, which outlive one test's application. Each test
 * clears them and starts the app again, so MyApp joins the app lock afresh.
 */
public final class AppLockTestSupport {
    private AppLockTestSupport() {
    }

    public static Application restartApp() throws Exception {
        if (LockedAppDb.getInstance() != null) {
            LockedAppDb.getInstance().close();
        }
        Class<?>[] holders = {LockerManager.class, LockManager.class, PreferenceManager.class, LockedAppDb.class,
                AdManager.class, AlarmScheduler.class, LockerViewManager.class, ActivityStack.class};
        for (Class<?> c : holders) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field loader = LockerConfig.class.getDeclaredField("sLoader");
        loader.setAccessible(true);
        loader.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // The app scan that the start posts runs first on this serial runner.
        final CountDownLatch scanned = new CountDownLatch(1);
        TaskRunner.getRunner("DB_EXCUTE").post(new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(10, TimeUnit.SECONDS));
        return app;
    }

    public static void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the main looper until the condition holds; the app lock works on its own threads too.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the digits on the first KeyboardNew under root.
     */
    static void typePin(View root, String digits) {
        View keyboard = root.findViewById(ResourceIds.ViewIds.pin_lock_keyboard);
        for (char c : digits.toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    /**
     * Draws cells (1 to 9, row by row) in one stroke on a 600 x 600 pattern view.
     */
    static void draw(PatternView view, int... cells) {
        view.layout(0, 0, 600, 600);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = 100 + 200 * ((cells[i] - 1) % 3);
            float y = 100 + 200 * ((cells[i] - 1) / 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
