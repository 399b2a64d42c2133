/*
 * A frame view that inflates its own layout and spins its background image when startAnimation is
 * called. After a 500 ms delay, rotateRunnable adds 16 degrees every 20 ms on a main-thread
 * handler until the angle reaches 2160, six full turns. It then calls end on the OneTapAniCallback
 * if one is set.
 */
package com.caldador.security.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldador.security.R;

import mobi.norlevio.browserlibrary.analyse.UiEvents;

public class ShortCutView extends FrameLayout {
    private ViewGroup rootView = null;
    private Context context = null;
    private ImageView bgImage = null;
    float rotation = 0;
    private OneTapAniCallback callback = null;

    public ShortCutView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShortCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ShortCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
        }
    };

    public void setInterface(OneTapAniCallback callback) {
        this.callback = callback;
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout to the view and returns the view
        // itself.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.short_cut_view, this);
        bgImage = (ImageView) rootView.findViewById(R.id.short_cut_bg);
        rotation = 0;
        // Logged on every construction, not on taps.
        UiEvents.logOnetapClick();
    }

    public void startAnimation() {
        // Calling this again while a spin is running resets the angle and posts a second chain, so
        // both chains then advance the same angle.
        rotation = 0;
        handler.postDelayed(rotateRunnable, 500);
    }

    private void finishAnimation() {
    }

    Runnable rotateRunnable = new Runnable() {

        @Override
        public void run() {
            rotation += 16.0f;
            // 16*135 = 2160, so angles 16 to 2144 are applied in 134 steps and the 135th run calls
            // end, about 3.2 s after startAnimation.
            if (rotation < 16.0 * 135) {
                bgImage.setRotation(rotation);
                handler.postDelayed(rotateRunnable, 20);
            } else {
                if (callback != null) {
                    callback.end();
                }
                finishAnimation();
            }
        }

    };

    public interface OneTapAniCallback {
        public void start();

        public void end();
    }
}
