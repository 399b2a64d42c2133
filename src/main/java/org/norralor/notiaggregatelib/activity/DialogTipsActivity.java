/*
 * Shows a bottom-anchored panel that slides in and out. onCreate sizes the panel to the screen
 * width and 184 dp of height, then asks the handler for message 2 after 300 ms. slideIn animates
 * the panel up from below its own height. finish() is overridden to play slideOut, and
 * finishWithoutAnimation gives the listener a way to close the activity once that animation ends.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

public class DialogTipsActivity extends Activity {

    RelativeLayout containerLayout;
    TextView titleText;
    /**
     * Bound to the main looper, so its messages run on the UI thread, where the views may be
     * touched.
     */
    Handler handler = new DialogTipsHandler(this, Looper.getMainLooper());
    TextView messageText;
    ImageView iconView;

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 184 dp at density
        // 1.33 gives 244.72 + 0.5 = 245.22, which becomes 245.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_layout);
        // Pins the window to the bottom of the screen, so the panel rises from the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        containerLayout = (RelativeLayout) findViewById(R.id.packge_container);
        // Uses the default display width in pixels, so the panel spans the full screen width.
        int screenWidth = ((WindowManager) getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(screenWidth, dpToPx(getApplicationContext(), 184));
        containerLayout.setLayoutParams(layoutParams);
        containerLayout.setOnClickListener(new CloseClickListener(this));
        // Message code 2 is delivered to DialogTipsHandler 300 ms after creation.
        handler.sendEmptyMessageDelayed(2, 300);

    }

    final void slideIn() {
        // Starts one panel height below the current position and ends at the current position, so
        // the panel rises into view over 200 ms.
        ObjectAnimator animator = ObjectAnimator.
                ofFloat(containerLayout, "translationY",
                        containerLayout.getTranslationY() + containerLayout.getHeight(),
                        containerLayout.getTranslationY());
        animator.setDuration(200);
        animator.addListener(new AppInfoLoader(this));
        animator.start();
    }

    @Override
    public void finish() {
        // Any finish request, including from the click listener, plays the slide-out animation
        // instead of closing at once.
        slideOut();
    }

    private void slideOut() {
        // The reverse of slideIn: it moves the panel down by its own height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(containerLayout, "translationY",
                containerLayout.getTranslationY(),
                containerLayout.getTranslationY() + containerLayout.getHeight());
        animator.setDuration(200);
        animator.addListener(new DialogExitListener(this));
        animator.start();
    }

    // 动画结束后真正关闭页面
    void finishWithoutAnimation() {
        // Calls Activity.finish directly, skipping the override that would start another
        // slide-out.
        super.finish();
    }

}
