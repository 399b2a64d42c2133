/*
 * Plays the guide's chained animation on views it finds once by id: itemOne swells, the items
 * layout scrolls past items two to six one at a time as each shrinks and its small icon pops in,
 * the items collapse, the before-phone view fades while the after-phone view slides up, a blue
 * mask drops in, then the stars blink and the permission button bounces. Each step is started by a
 * listener or posted runnable calling the next method here. The step methods return early when
 * isStopped is true, which lets stopAllAnimations halt the chain; startAnimation resets the views
 * and starts over.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.norralor.notiaggregatelib.AppResources;
import org.norralor.notiaggregatelib.util.DisplayUtils;
import org.norralor.notiaggregatelib.view.PercentLinearLayout;

public class GuideAnimator {
    private Button accessPermissionButton;

    //strs//

    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    private ImageView starSix;
    private ImageView starSeven;
    //strs//

    List<ImageView> stars = new ArrayList<>();
    /**
     * itemOne is kept out of the items list: it is the item that swells, settles and stays, while
     * items two to six scroll past and are hidden.
     */
    private LinearLayout itemOne;
    private LinearLayout itemTwo;
    private LinearLayout itemThree;
    private LinearLayout itemFour;
    private LinearLayout itemFive;
    private LinearLayout itemSix;
    //items//

    List<LinearLayout> items = new ArrayList<>();
    LinearLayout itemsLayout;
    LinearLayout phoneBeforeLayout;
    LinearLayout phoneAfterLayout;
    private PercentLinearLayout itemBase;
    private ImageView settingIcon;
    private ImageView gameIcon;
    private ImageView shoppingIcon;
    private ImageView giftIcon;
    private ImageView toolsIcon;
    //smallicon//

    List<ImageView> smallIcons = new ArrayList<>();
    View rootView;
    /**
     * Each set field keeps the last set started for its step so stopAllAnimations can cancel it if
     * still running.
     */
    private AnimatorSet diaMissSet;
    private AnimatorSet itemsSet;
    /**
     * Replaced on every scaleItem call, so it holds only the newest item's scale set.
     */
    private AnimatorSet itemScaleSet;
    private AnimatorSet iconShowSet;
    private AnimatorSet phoneSet;
    private AnimatorSet fallBlueSet;
    private AnimatorSet starSet;
    /**
     * Keeps every star's set, since starSet holds only the newest; their alpha pulse repeats
     * forever, so they run until cancelled.
     */
    private final List<AnimatorSet> starSets = new ArrayList<>();
    private AnimatorSet buttonSet;
    int itemHeight;
    Activity activity;

    Handler handler;

    public GuideAnimator(Activity activity, View view) {
        this.rootView = view;
        this.activity = activity;
        bindViews(view);
        // Scroll distance per item: screen height × 0.85 × 0.097, e.g. 1920 px gives about 158.3,
        // truncated to 158.
        itemHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85 * 0.097);
        // No-argument Handler, so delayed runnables run on the constructing thread's looper.
        handler = new Handler();
    }

    /**
     * Fills stars (seven), items (two to six) and smallIcons (five) in a fixed order;
     * startItemsScroll pairs items and smallIcons by the same index.
     */
    private void bindViews(View view) {
        itemBase = (PercentLinearLayout) view.findViewById(AppResources.IdResources.item_base);
        accessPermissionButton = (Button) view.findViewById(AppResources.IdResources.guide_activity_access_permission);

        starOne = (ImageView) view.findViewById(AppResources.IdResources.star_one);
        starTwo = (ImageView) view.findViewById(AppResources.IdResources.star_two);
        starThree = (ImageView) view.findViewById(AppResources.IdResources.star_three);
        starFour = (ImageView) view.findViewById(AppResources.IdResources.star_four);
        starFive = (ImageView) view.findViewById(AppResources.IdResources.star_five);
        starSix = (ImageView) view.findViewById(AppResources.IdResources.star_six);
        starSeven = (ImageView) view.findViewById(AppResources.IdResources.star_seven);

        stars.add(starOne);
        stars.add(starTwo);
        stars.add(starThree);
        stars.add(starFour);
        stars.add(starFive);
        stars.add(starSix);
        stars.add(starSeven);

        itemOne = (LinearLayout) view.findViewById(AppResources.IdResources.item_one);
        itemTwo = (LinearLayout) view.findViewById(AppResources.IdResources.item_two);
        itemThree = (LinearLayout) view.findViewById(AppResources.IdResources.item_three);
        itemFour = (LinearLayout) view.findViewById(AppResources.IdResources.item_four);
        itemFive = (LinearLayout) view.findViewById(AppResources.IdResources.item_five);
        itemSix = (LinearLayout) view.findViewById(AppResources.IdResources.item_six);

        items.add(itemTwo);
        items.add(itemThree);
        items.add(itemFour);
        items.add(itemFive);
        items.add(itemSix);
        itemsLayout = (LinearLayout) view.findViewById(AppResources.IdResources.items_layout);
        phoneBeforeLayout = (LinearLayout) view.findViewById(AppResources.IdResources.phone_before_layout);
        phoneAfterLayout = (LinearLayout) view.findViewById(AppResources.IdResources.phone_after_layout);

        settingIcon = (ImageView) view.findViewById(AppResources.IdResources.small_icon_setting);
        gameIcon = (ImageView) view.findViewById(AppResources.IdResources.small_icon_game);
        shoppingIcon = (ImageView) view.findViewById(AppResources.IdResources.small_icon_shopping);
        giftIcon = (ImageView) view.findViewById(AppResources.IdResources.small_icon_gift);
        toolsIcon = (ImageView) view.findViewById(AppResources.IdResources.small_icon_tools);

        smallIcons.add(settingIcon);
        smallIcons.add(gameIcon);
        smallIcons.add(shoppingIcon);
        smallIcons.add(giftIcon);
        smallIcons.add(toolsIcon);

    }

    /**
     * Restores the starting layout (items and before-phone shown, after-phone and mask hidden) so
     * the sequence can be replayed after stopAllAnimations.
     */
    public void startAnimation() {
        traceStep("startAnimation");
        // Must be cleared first, or the first step's stop check would end the chain at once.
        stopped = false;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisibility(View.VISIBLE);
        }
        phoneBeforeLayout.setVisibility(View.VISIBLE);
        phoneAfterLayout.setVisibility(View.GONE);
        View phoneAfterMask = rootView.findViewById(AppResources.IdResources.phone_after_mask);
        phoneAfterMask.setVisibility(View.GONE);
        playDiaMissAnimation();
    }

    /**
     * Swells itemOne to 1.15 over 400 ms, then its end listener calls startItemsScroll; itemOne is
     * left at 1.15, the value createHideAnimation starts from.
     */
    private void playDiaMissAnimation() {
        traceStep("doDiaMissAnimation");
        if (isStopped()) return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemOne, "scaleX", 1, 1.15f).setDuration(400);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemOne, "scaleY", 1, 1.15f).setDuration(400);
        diaMissSet = new AnimatorSet();
        diaMissSet.setDuration(400);
        diaMissSet.play(scaleX).with(scaleY);
        diaMissSet.addListener(new MissAnimEndListener(this));
        diaMissSet.start();
    }

    boolean stopped;

    /**
     * True once stopped is set or the activity is finishing; checking it first keeps end callbacks
     * and delayed runnables from starting another step after a stop.
     */
    private boolean isStopped() {
        boolean ret = stopped || activity.isFinishing();
        if (ret) {
            traceStep("isfinshing");
        }
        return ret;
    }

    private void traceStep(String step) {

    }

    /**
     * Plays five 600 ms scroll animators one after another, each moving itemsLayout by one
     * itemHeight; with itemHeight 158, the third goes from 316 to 474. Each one's start listener
     * shrinks items[i] and pops smallIcons[i], so the count 5 must fit both lists. Always returns
     * null; the set is kept in itemsSet.
     */
    final AnimatorSet startItemsScroll() {
        if (isStopped()) return null;
        List<Animator> list = new ArrayList<>(5);
        for (int i = 0; i < 5; ++i) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(i * itemHeight, (i + 1) * itemHeight)
                    .setDuration(600);
            valueAnimator.addUpdateListener(new ItemsScrollUpdateListener(this));
            valueAnimator.addListener(new ItemScrollStartListener(this, i));

            list.add(valueAnimator);
        }
        itemsSet = new AnimatorSet();
        itemsSet.playSequentially(list);
        itemsSet.start();

        // Its end listener, fired also on cancel, calls onItemsShowEnd.
        itemsSet.addListener(new ItemsShowEndListener(this));
        return null;
    }

    /**
     * Shrinks one item to half size over 2000 ms with overshoot; a new scroll step starts every
     * 600 ms, so these sets overlap.
     */
    void scaleItem(LinearLayout item){
        traceStep("scaleItem");
        if (isStopped()) return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(item, "scaleX", 1, 0.5f).setDuration(2000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(item, "scaleY", 1, 0.5f).setDuration(2000);
        itemScaleSet = new AnimatorSet();
        itemScaleSet.setInterpolator(new OvershootInterpolator());
        itemScaleSet.play(scaleX).with(scaleY);
        itemScaleSet.addListener(new ScaleItemStartListener(this));
        itemScaleSet.start();
    }

    /**
     * Grows the icon from zero to full size over 600 ms; its listener makes the icon visible as
     * the set starts.
     */
    void showSmallIcon(ImageView icon){
        traceStep("showSmallIconItem");
        if (isStopped()) return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0, 1).setDuration(600);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0, 1).setDuration(600);

        iconShowSet = new AnimatorSet();
        iconShowSet.setInterpolator(new OvershootInterpolator());
        iconShowSet.play(scaleX).with(scaleY);
        iconShowSet.addListener(new SmallIconShowListener(this, icon));
        iconShowSet.start();
    }

   /**
    * Hides items two to six and scrolls back to the top, leaving itemOne in view, then waits 800
    * ms before showAfterPhone. The posted runnable is not removed on stop; showAfterPhone's own
    * stop check covers it.
    */
   public void onItemsShowEnd() {
       traceStep("itemShowEnd");
       if (isStopped()) return;
       for (int i = 0; i < items.size(); i++) {
           items.get(i).setVisibility(View.GONE);
       }
       itemsLayout.scrollTo(0,0);
       handler.postDelayed(new ShowPhoneRunnable(this), 800);
   }

    /**
     * Plays three animations together: itemOne settles back to 1, the before-phone view fades out
     * in 300 ms, and the after-phone view slides up from 449 dp below its place in 600 ms. The set
     * ends with its longest children at 600 ms (the settle is 100 + 500), which leads to
     * playFallBlue.
     */
    final void showAfterPhone() {
        traceStep("showAfterPhone");
        if (isStopped()) return;
        AnimatorSet itemOneSettle = createHideAnimation();
        ObjectAnimator hideBeforeAnim = ObjectAnimator.ofFloat(phoneBeforeLayout, "alpha", 1, 0);
        hideBeforeAnim.addListener(new PhoneBeforeHideListener(this));
        hideBeforeAnim.setDuration(300);

        float height = DisplayUtils.dp2Px(activity, 449);
        ObjectAnimator showAfterAnim = ObjectAnimator.ofFloat(phoneAfterLayout, "translationY", height, 0).setDuration(600);
        showAfterAnim.addListener(new ShowPanelListener(this));
        phoneSet = new AnimatorSet();
        phoneSet.play(itemOneSettle).with(hideBeforeAnim).with(showAfterAnim);
        phoneSet.start();
        phoneSet.addListener(new AfterPhoneEndListener(this));

    }

    /**
     * Pushes itemOne from 1.15 to 1.2 in 100 ms, then returns it to 1 in 500 ms with
     * EaseOutInterpolator, whose 1.125 at half time puts the scale at 1.2 − 0.2 × 1.125 = 0.975
     * before it ends at 1. Its only caller, showAfterPhone, does the stop check.
     */
    private AnimatorSet createHideAnimation() {
        traceStep("getHideAnimation");
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemOne, "scaleX", 1.15f, 1.2f).setDuration(100);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemOne, "scaleY", 1.15f, 1.2f).setDuration(100);

        AnimatorSet firstAnim = new AnimatorSet();
        firstAnim.play(scaleX).with(scaleY);
        firstAnim.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(itemOne, "scaleX", 1.2f, 1).setDuration(500);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(itemOne, "scaleY", 1.2f, 1).setDuration(500);
        AnimatorSet secondAnim = new AnimatorSet();
        secondAnim.play(scaleX2).with(scaleY2);
        EaseOutInterpolator interpolator = new EaseOutInterpolator();
        secondAnim.setInterpolator(interpolator);


        AnimatorSet ret = new AnimatorSet();
        ret.playSequentially(firstAnim, secondAnim);
        return ret;
    }

    /**
     * Grows the mask content downward from its top edge over 400 ms while the blue image drops
     * from 389 dp above into place, then moves the image 100 dp further; all parts use linear
     * timing.
     */
    final void playFallBlue() {
        traceStep("fallBlue");
        if (isStopped()) return;

        RelativeLayout after = (RelativeLayout) rootView.findViewById(AppResources.IdResources.phone_after_mask);
        RelativeLayout content = (RelativeLayout) after.findViewById(AppResources.IdResources.phone_after_mask_layout);
        ImageView blue = (ImageView) after.findViewById(AppResources.IdResources.phone_after_mask_image);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(content, "scaleY", 0f, 1f).setDuration(400);
        content.setPivotY(0);
        scaleY.addListener(new MaskAnimListener(this, content));
        float height = DisplayUtils.dp2Px(activity, 389);
        float offset = DisplayUtils.dp2Px(activity, 100);
        ObjectAnimator slowLocationY = ObjectAnimator.ofFloat(blue, "translationY", -height, 0).setDuration(400);
        // Keeps the first drop's speed for the extra fall: duration = 400 / height × offset, e.g.
        // 778 px and 200 px give about 102.8, cast to 102 ms.
        ObjectAnimator fallLocationY = ObjectAnimator.ofFloat(blue, "translationY", 0, offset)
                .setDuration((long) (1f * 400 / height * offset));
        fallBlueSet = new AnimatorSet();
        fallBlueSet.play(scaleY).with(slowLocationY).before(fallLocationY);
        fallBlueSet.setInterpolator(new LinearInterpolator());
        fallBlueSet.addListener(new FallBlueEndListener(this));
        fallBlueSet.start();
    }

    /**
     * Posts one runnable per star with its own random delay of 0 to 1999 ms, so the seven stars
     * appear in random order; queued runnables after a stop end at animateStar's check.
     */
    final void startStarBlinks() {
        if (isStopped()) return;
        for (int i = 0; i < stars.size(); i++) {
            handler.postDelayed(new DelayedStarRunnable(this, i), new Random().nextInt(2000));
        }
    }
    /**
     * Shows the star and grows it from 0 to a random size in [1, 3) over 600 ms, e.g. nextFloat
     * 0.25 gives 1.5. The alpha then swings between 1 and 0.3 every 600 ms, reversing forever, so
     * the set never ends unless cancelled.
     */
    final void animateStar(ImageView starView) {
        if (isStopped()) return;
        float scale = new Random().nextFloat() * 2 + 1;
        ObjectAnimator aniX = ObjectAnimator.ofFloat(starView, "scaleX", 0, scale).setDuration(600);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(starView, "scaleY", 0, scale).setDuration(600);
        starView.setVisibility(View.VISIBLE);
        aniX.addListener(new StarScaleListener(this));
        ObjectAnimator alphaPulse = ObjectAnimator.ofFloat(starView, "alpha", 1, 0.3f).setDuration(600);
        alphaPulse.setRepeatCount(ValueAnimator.INFINITE);
        alphaPulse.setRepeatMode(ValueAnimator.REVERSE);
        starSet = new AnimatorSet();
        // before() is tied to the play() node aniX, so the pulse waits for the scale-up.
        starSet.play(aniX).with(aniY).before(alphaPulse);
        starSet.start();
        starSets.add(starSet);
    }

    /**
     * Pops the permission button to 1.1 in 200 ms, then bounces back to 1 in 400 ms; this last
     * step has no end listener.
     */
    final void showButton() {
        traceStep("showButton");
        if (isStopped()) return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(accessPermissionButton, "scaleX", 1, 1.1f).setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(accessPermissionButton, "scaleY", 1, 1.1f).setDuration(200);
        AnimatorSet popSet = new AnimatorSet();
        popSet.play(scaleX).with(scaleY);
        popSet.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator settleX = ObjectAnimator.ofFloat(accessPermissionButton, "scaleX", 1.1f, 1).setDuration(400);
        ObjectAnimator settleY = ObjectAnimator.ofFloat(accessPermissionButton, "scaleY", 1.1f, 1).setDuration(400);
        AnimatorSet settleSet = new AnimatorSet();
        settleSet.play(settleX).with(settleY);
        settleSet.setInterpolator(new BounceInterpolator());

        buttonSet = new AnimatorSet();
        buttonSet.playSequentially(popSet, settleSet);
        buttonSet.start();
    }

    public void stopAllAnimations() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisibility(View.VISIBLE);
        }
        phoneBeforeLayout.setVisibility(View.VISIBLE);
        phoneAfterLayout.setVisibility(View.GONE);
        // Set before the cancels: cancel also calls onAnimationEnd on the listeners, and the next
        // step they call then returns at its stop check.
        stopped = true;
        if (diaMissSet != null && diaMissSet.isRunning()) diaMissSet.cancel();
        if (itemsSet != null && itemsSet.isRunning()) itemsSet.cancel();
        if(itemScaleSet != null && itemScaleSet.isRunning()) itemScaleSet.cancel();
        if (iconShowSet != null && iconShowSet.isRunning()) iconShowSet.cancel();
        if (phoneSet != null && phoneSet.isRunning()) phoneSet.cancel();
        if (fallBlueSet != null && fallBlueSet.isRunning()) fallBlueSet.cancel();
        if (starSet != null && starSet.isRunning()) starSet.cancel();
        for (AnimatorSet set : starSets) {
            if (set.isRunning()) set.cancel();
        }
        // Emptied so a later run starts with no old star sets.
        starSets.clear();
        if (buttonSet != null && buttonSet.isRunning()) buttonSet.cancel();
    }
}
