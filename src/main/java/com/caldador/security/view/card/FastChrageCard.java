/*
 * Offers the fast-charge feature on a card that flips away when tapped. createView builds the
 * two-part text and prepares a 0–180 ValueAnimator. The animator rotates the card about its Y axis
 * and swaps the front layout for the back layout at the halfway point. A wide camera distance is
 * set for the flip. The first tap starts the animation, enables fast charge and logs the click;
 * when the animation ends, the CardCallback is told to remove the card.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.fc.sdk.FastCharge;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.caldador.security.R;
import com.caldador.security.view.card.model.FastChargerCardData;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class FastChrageCard extends BaseCard<FastChargerCardData> {

    private TextView contentText;

    private LinearLayout startLayout;

    private LinearLayout endLayout;

    private LinearLayout endContentLayout;

    private boolean animationStarted = false;

    /**
     * Receives onCardRemoved once the flip animation ends.
     */
    CardCallback callback;

    public FastChrageCard(Context context, FastChargerCardData model, CardCallback callback) {
        super(context, model);
        this.callback = callback;

    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onCardRefresh() {

    }

    @Override
    protected void createView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_smart_charger, parent, false);
        startLayout = (LinearLayout) view.findViewById(R.id.ll_card_start);
        endLayout = (LinearLayout) view.findViewById(R.id.ll_card_end);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        endContentLayout = (LinearLayout) view.findViewById(R.id.ll_card_end_content);

        setupText();
        // With a single value, the animator runs from 0 to 180 degrees over 1000 ms.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(180);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The first half turns the card from 0 to 90 degrees, edge-on. Past 90, the back
                // layout is shown once and the rotation becomes 180 plus the value; for example,
                // 135 gives 315, which reads as -45. The back face thus turns toward the viewer
                // and ends flat at 360.
                if ((float) animation.getAnimatedValue() <= 90f) {
                    view.setRotationY((float) animation.getAnimatedValue());
                } else {
                    if (endLayout.getVisibility() != View.VISIBLE) {
                        startLayout.setVisibility(View.GONE);
                        endLayout.setVisibility(View.VISIBLE);
                    }
                    view.setRotationY(180 + (float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onCardRemoved();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        setupCameraDistance();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the action one-shot: the flag is set after starting, so later taps do
                // nothing, even after the animation ends.
                if (!animationStarted) {
                    valueAnimator.start();
                    FastCharge.setUserSwitchEnable(context, true);
                    animationStarted = true;
                    ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.FAST_CHARGE);
                }
            }
        });

    }

    private void setupText() {
        String begin = context.getResources().getString(R.string.card_smart_charger_part_one);
        String end = context.getResources().getString(R.string.card_smart_charger_part_two);
        int beginLength = begin.length();
        int endLength = end.length();
        SpannableStringBuilder sp = new SpannableStringBuilder(begin + end);
        TextAppearanceSpan endSpan = new TextAppearanceSpan(context, R.style.card_fast_charger_txt);
        // Styles only the second string; with a 10-character first part and a 5-character second,
        // the span covers 10 to 15.
        sp.setSpan(endSpan, beginLength, beginLength + endLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(sp);
    }

    public interface CardCallback {
        void onCardRemoved();
    }

    private void setupCameraDistance() {
        // Scales the camera distance by density; for example, density 2.0 gives 12000. A larger
        // distance limits perspective stretch during the Y rotation.
        int distance = 6000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        view.setCameraDistance(scale);
    }

}
