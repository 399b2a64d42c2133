package com.caldador.security.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.info.ScanResultInfo;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.view.card.model.BaseCardData;
import com.caldador.security.view.card.model.GeneralCardData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the feature screens as the app starts them and waits for their background work.
 */
final class FeatureTestSupport {
    private FeatureTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(app(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (its delayed tasks too) until the condition holds, at most 20 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The next start of the given screen, once the screens' work and animations reach it. */
    static Intent nextStarted(final Class<? extends Activity> screen) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(app()).getNextStartedActivity();
                return next[0] != null && next[0].getComponent() != null
                        && next[0].getComponent().getClassName().equals(screen.getName());
            }
        });
        return next[0];
    }

    /** The security result screen's cards. */
    @SuppressWarnings("unchecked")
    static List<ScanResultInfo> cards(ScanResultActivity screen) throws Exception {
        Field f = ScanResultActivity.class.getDeclaredField("mDatas");
        f.setAccessible(true);
        return (List<ScanResultInfo>) f.get(screen);
    }

    static List<String> types(ScanResultActivity screen) throws Exception {
        List<String> types = new ArrayList<String>();
        for (ScanResultInfo info : cards(screen)) {
            types.add(info.getType());
        }
        return types;
    }

    /** The feed position of the result page's suggestion card of that type, -1 if none. */
    static int position(ResultSafetyActivity page, GeneralCardData.GeneralCardType type) {
        for (int i = 0; i < page.mCardData.size(); i++) {
            BaseCardData card = page.mCardData.get(i);
            if (card instanceof GeneralCardData && ((GeneralCardData) card).getGeneralCardType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** The result page's card at that feed position, scrolled into view. */
    static View cardAt(ResultSafetyActivity page, int position) {
        RecyclerView feed = (RecyclerView) page.findViewById(R.id.result_desc);
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sets a field of ScanManager, as a scan leaves it. */
    static void setScanResult(String field, Object value) throws Exception {
        Field f = ScanManager.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(ScanManager.getInstance(), value);
    }

    /** Whether some visible text on the screen contains the given text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
