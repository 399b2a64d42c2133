/*
 * A full-screen guide view that animates a hand switching a toggle on, over and over until it is
 * dismissed. The constructor inflates the layout and fades the root in over 500 ms; 300 ms later
 * the top-layout fade starts, and its end starts the first swipe. The helper listeners and
 * runnables then chain the toggle-open, hide-hand and toggle-close steps through this view's
 * handler. The back and menu keys call the dismiss listener set by the host. While attached, the
 * view watches the close-system-dialogs broadcast, and detaching stops the animator and any
 * pending steps.
 */
package org.norralor.notiaggregatelib.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.norralor.notiaggregatelib.R;

public class UsageGudieView extends LinearLayout {

    /**
     * Every step of the guide loop is posted to this handler, so clearing it on detach stops the
     * whole loop.
     */
    Handler handler = new Handler();
    private Button confirmButton;
    private Context context;
    RelativeLayout topLayout;
    ImageView handImage;
    ImageView toggleImage;
    private ImageView waveImage;
    private OnPopViewDismssListener dismissListener;
    private ObjectAnimator handAnimator;

    public void setOnPopViewDimissListener(OnPopViewDismssListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private View rootView;

    public UsageGudieView(Context context) {
        super(context);
        this.context = context;
        // Views must be inflated before startFadeIn animates rootView; adding rootView last places
        // it to fill this layout.
        initState();
        initViews();
        startFadeIn();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    private void initState() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach pairs with unregistering on detach, so the receiver is only active
        // while the view is in a window.
        registerCloseReceiver();
    }




    /**
     * 监听关闭系统对话框的广播
     */
    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getContext().registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(closeReceiver);
        // Cancelling a running animator also fires onAnimationEnd, which posts a hide-hand step;
        // clearing the handler afterwards removes that step too, so this order matters.
        if (handAnimator != null) {
            handAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver closeReceiver = new CloseDialogReceiver(this);


    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_notification_cleaner_guide, null);
        confirmButton = (Button) rootView.findViewById(R.id.btn_ok);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        handImage = (ImageView) rootView.findViewById(R.id.iv_hand);
        toggleImage = (ImageView) rootView.findViewById(R.id.iv_toggle);
        waveImage = (ImageView) rootView.findViewById(R.id.iv_wave);
        confirmButton.setOnClickListener(new GuideButtonListener(this));
    }


    //透明度渐变动画 ，透明度从0变化到1
    private void startFadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        rootView.startAnimation(animation);

        handler.postDelayed(new FadeInRunnable(this), 300);

    }

    final void startHandAnimation() {
        // Each call builds a new animator that moves the hand right by usage_guide_translate (cast
        // to whole pixels) over 800 ms. It is stored in handAnimator so that detach cancels the
        // latest one.
        ObjectAnimator mAnimatorToHand = ObjectAnimator.ofFloat(handImage, "translationX",
                0, (int) getResources().getDimension(R.dimen.usage_guide_translate));
        mAnimatorToHand.setDuration(800);
        ObjectAnimator mAnimatorFromHand = ObjectAnimator.ofFloat(handImage, "translationX",
                (int) getResources().getDimension(R.dimen.usage_guide_translate), 0);
        mAnimatorFromHand.setDuration(800);
        mAnimatorToHand.addListener(new HandAnimatorListener(this));
        mAnimatorToHand.start();
        handAnimator = mAnimatorToHand;
    }

    final void scheduleToggleClose() {
        // One loop works out as: swipe 0 to 800 ms, toggle opens at 600 ms, hand hidden at 1600
        // ms, toggle closes and the next swipe starts at 2300 ms.
        handler.postDelayed(new ToggleCloseRunnable(this), 700);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                dismissGuide();
                break;
            case KeyEvent.KEYCODE_BACK:
                dismissGuide();
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }


    public interface OnPopViewDismssListener {
        void dismiss();
    }


    /**
     * The dismiss listener must be set through setOnPopViewDimissListener before any dismissal
     * path runs, because it is called here directly.
     */
    final void dismissGuide() {
        dismissListener.dismiss();
    }
}
