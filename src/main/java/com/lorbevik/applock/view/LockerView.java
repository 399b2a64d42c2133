/*
 * Builds the full-screen lock overlay shown over a locked package. The constructor first inflates
 * the layout and then styles the header from the package name. The header is a ViewPager whose
 * first page is the app info view; a second, ad page is appended once the ad reports a successful
 * load. The content area holds either a PIN or a pattern locker, chosen from the stored lock type.
 * Results from the locker are forwarded to the ILockerInterface set through setLockerInterface.
 * That listener must be set before Back, the menu entries or quit-to-ad are used, because those
 * paths call it without a null check. release() tears down pages, pending callbacks and bitmaps.
 */
package com.lorbevik.applock.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevik.applock.Iterface.IAdLoad;
import com.lorbevik.applock.Iterface.ILockerInterface;
import com.lorbevik.applock.Iterface.IPatternLocker;
import com.lorbevik.applock.Iterface.IPinLocker;
import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.activity.SetSecurityQuestionActivity;
import com.lorbevik.applock.activity.SettingActivity;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.util.AnalyticsEvents;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.util.BitmapUtils;
import com.lorbevik.applock.util.OutLockerPrefs;
import com.lorbevik.applock.widget.LockerPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class LockerView extends LinearLayout implements View.OnClickListener {

    private Context context = null;

    private Drawable iconDrawable = null;
    private String label = null;

    private ViewGroup rootView = null;
    private ImageView iconView = null;

    private View setView = null;
    private View giftView = null;
    private View headDivider = null;
    private TextView appNameView = null;
    private ViewPager headPager = null;
    private FrameLayout contentContainer = null;

    private TextView sysSetNameView = null;
    private ImageView sysSetIconView = null;

    private ImageView headIcon = null;
    private ImageView placeholderIcon = null;
    private View sysSetLayout = null;

    private LockerHeadAd headAd = null;
    private LockerAppInfo appInfo = null;

    private String lockPkgName = null;

    /**
     * The handler delays insertion of the ad page. release() removes all of its pending callbacks.
     */
    private Handler handler = new Handler();

    private ILockerInterface lockerListener = null;

    private LockerPagerAdapter adapter = null;
    private List<View> pages = null;

    /**
     * This defaults to the PIN ordinal and is replaced in setupLocker by the value stored in
     * preferences.
     */
    private int lockType = Constant.LOCK_TYPE.PIN.ordinal();

    private boolean destroyed = false;

    private boolean useCustomIcon = true;

    private int maxAttempts = 5;
    /**
     * The blur radius is passed to BitmapUtils.blur when the background is built from the app
     * icon.
     */
    private int blurRadius = 15;

    private ImageView bgView = null;

    private View menuView = null;
    private View changePwdView = null, forgetPwdView = null;
    private View forgetTipView = null;

    private View outLockDivider = null;
    private View adContainer = null;

    /**
     * It holds the menu's visibility as it was just before the most recent settings click.
     */
    private boolean menuVisible = false;

    /**
     * This is the last page reported by onPageSelected. onPageScrolled uses it to choose the
     * direction in which the header fades.
     */
    private int currentPage = 0;

    /**
     * The order matters here. applyLockerStyle writes into views that initViews looks up, and
     * loadBackground needs bgView.
     */
    public LockerView(Context context, String lockPkgName) {
        super(context);
        this.context = context;
        this.lockPkgName = lockPkgName;

        initViews();
        applyLockerStyle(lockPkgName);
    }

    /**
     * The creation time is recorded in initViews. dispatchKeyEvent ignores Back until more than
     * 300 ms have passed since this moment.
     */
    private long createTime = 0;

    private void initViews() {
        Log.d("AppLockerView", "Create view");

        createTime = System.currentTimeMillis();

        // Inflating with this view as the root attaches the layout as this LinearLayout's
        // children, and inflate then returns this same view.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                ResourceIds.LayoutIds.locker_view_supo_locker, this);

        headPager = (ViewPager) rootView.findViewById(ResourceIds.ViewIds.locker_head_vp);
        contentContainer = (FrameLayout) rootView.findViewById(ResourceIds.ViewIds.locker_content);
        iconView = (ImageView) rootView.findViewById(ResourceIds.ViewIds.locker_icon);
        appNameView = (TextView) rootView.findViewById(ResourceIds.ViewIds.locker_app_name);
        setView = rootView.findViewById(ResourceIds.ViewIds.locker_set);
        giftView = rootView.findViewById(ResourceIds.ViewIds.locker_gift);

        sysSetNameView = (TextView) rootView.findViewById(ResourceIds.ViewIds.sys_set_name);
        sysSetIconView = (ImageView) rootView.findViewById(ResourceIds.ViewIds.sys_set_icon);
        sysSetLayout = rootView.findViewById(ResourceIds.ViewIds.locker_sys_set);

        bgView = (ImageView) rootView.findViewById(ResourceIds.ViewIds.iv_bg);

        menuView = rootView.findViewById(ResourceIds.ViewIds.locker_menu);
        changePwdView = rootView.findViewById(ResourceIds.ViewIds.locker_change_pwd);
        forgetPwdView = rootView.findViewById(ResourceIds.ViewIds.locker_forget_pwd);
        forgetTipView = rootView.findViewById(ResourceIds.ViewIds.lock_forget_tip);

        headDivider = rootView.findViewById(ResourceIds.ViewIds.locker_head_div);

        // dividers
        outLockDivider = rootView.findViewById(ResourceIds.ViewIds.out_lock_div);

        adContainer = rootView.findViewById(ResourceIds.ViewIds.locker_ad_container);

        setView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        forgetTipView.setOnClickListener(this);

        headDivider.setOnClickListener(this);

        // The forget-password entry and its divider appear only when a security question has been
        // saved. The click listener is attached only in that case.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getSecurityQuestion())) {
            forgetPwdView.setVisibility(GONE);
            outLockDivider.setVisibility(GONE);
        } else {
            forgetPwdView.setVisibility(VISIBLE);
            outLockDivider.setVisibility(VISIBLE);
            forgetPwdView.setOnClickListener(this);
        }

        setupPager();
        setupLocker();
    }


    public long getCreateTime() {
        return createTime;
    }

    private void setupPager() {

        // The pages list backs LockerPagerAdapter. Page 0 is the app info view, and page 1 is the
        // ad, added only after a successful load.
        pages = new ArrayList<View>();

        adapter = new LockerPagerAdapter();

        headPager.setAdapter(adapter);
        // A limit of 2 keeps both header pages attached while the user swipes between them.
        headPager.setOffscreenPageLimit(2);
        headPager.setPageTransformer(true, new LockerPageTransformer());

        appInfo = new LockerAppInfo(context, lockPkgName);
        appInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuView.setVisibility(View.GONE);
                setForgetTipVisible(false);
            }
        });
        pages.add(appInfo);
        adapter.notifyDataSetChanged();

        try {

            headPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // onPageChanged receives the new position directly, so updating currentPage
                    // afterwards does not affect it.
                    onPageChanged(position);
                    currentPage = position;
                }

                @Override
                public void onPageScrolled(int index, float offset, int offsetPixels) {
                    // Swiping away from page 0 with offset 0.3 sets alpha to 0.7. Swiping from
                    // page 1 back toward page 0, ViewPager reports an offset that falls from 1
                    // toward 0, so alpha falls with it. When the pager settles at offset 0, alpha
                    // returns to 1.
                    if (currentPage == 0) {
                        if (offset > 0.0f) {
                            iconView.setAlpha(1.0f - offset);
                            appNameView.setAlpha(1.0f - offset);
                        } else if (offset == 0.0f) {
                            iconView.setAlpha(1.0f);
                            appNameView.setAlpha(1.0f);
                        }

                    } else if (currentPage == 1) {
                        if (offset > 0.0f) {
                            iconView.setAlpha(offset);
                            appNameView.setAlpha(offset);
                        } else if (offset == 0.0f) {
                            iconView.setAlpha(1.0f);
                            appNameView.setAlpha(1.0f);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The ad page's back action returns to page 0. Its quit-to-ad action tears down the
            // overlay in the same way as Back.
            headAd = new LockerHeadAd(context);
            headAd.setBackClickInterface(new LockerHeadAd.OnBackClickListener() {

                @Override
                public void onBackClicked() {
                    if (headPager != null)
                        headPager.setCurrentItem(0);
                }
            });

            headAd.setQuitLockerToAdInterface(new LockerHeadAd.OnQuitToAdListener() {

                @Override
                public void onQuitToAd() {
                    lockerListener.onDestroyView();
                    release();
                }
            });

            headAd.setInterface(new IAdLoad() {

                @Override
                public void onTimeOut() {

                }

                @Override
                public void onSuccess() {
                    // The ad view is appended and selected after a 1500 ms delay on the handler,
                    // so release() cancels it if the overlay closes first. The load time is saved
                    // to OutLockerPrefs immediately rather than after the delay.
                    if (pages != null) {

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                pages.add(headAd);
                                adapter.notifyDataSetChanged();
                                headPager.setCurrentItem(1);
                            }
                        }, 1500);

                        OutLockerPrefs.putLong(context, "OUT_LOCKER_HEAD_AD_TIME",
                                System.currentTimeMillis());

                    }

                }

                @Override
                public void onFail(String message) {

                }
            });

            // The gift view is always hidden here, whether or not the ad setup succeeds.
            hideGiftView();

        } catch (Exception e) {
            Log.e("AppLockerView", "APPLOCKER erorr : " + e.toString());
            e.printStackTrace();
        }
    }

    private void hideGiftView() {
        // gift
        giftView.setVisibility(View.GONE);

    }

    private void setupLocker() {

        // If the stored value matches neither the PIN nor the PATTERN ordinal, no locker is added
        // and the content area stays empty.
        lockType = PreferenceManager.getInstance().getLockType();

        if (lockType == Constant.LOCK_TYPE.PIN.ordinal()) {
            // pin
            PinLocker appLockLocker = new PinLocker(context);
            appLockLocker.setHintTextVisible(false);
            appLockLocker.setKeyBoardTextColor(getResources().getColor(
                    ResourceIds.ColorIds.applock_white));
            appLockLocker.setDeleteIcon(ResourceIds.DrawableIds.out_delete);
            appLockLocker.setIndicatorDefaultColor(ResourceIds.ColorIds.transparent);
            appLockLocker.setLockPkgName(lockPkgName);

            appLockLocker.setInterface(new IPinLocker() {

                @Override
                public void onPwdCorrect() {
                    if (lockerListener != null)
                        lockerListener.onPwdCorrect();
                }

                @Override
                public void onPwdError() {
                    if (lockerListener != null)
                        lockerListener.onPwdError();
                }

                @Override
                public void onErrorTooMore() {
                    if (lockerListener != null)
                        lockerListener.onErrorTooMore();

                    // After too many failed attempts the forget tip is shown, but only if a
                    // security question exists.
                    setForgetTipVisible(true);
                }

                @Override
                public void onJumpToMain() {

                }

                @Override
                public void onDestroyView() {

                }

                @Override
                public void onInputting() {
                    // Typing on the PIN pad closes the menu.
                    menuView.setVisibility(View.GONE);
                }
            });

            // The locker is added to the content container, and its callbacks forward to
            // lockerListener.
            contentContainer.addView(appLockLocker);
        } else if (lockType == Constant.LOCK_TYPE.PATTERN.ordinal()) {
            // pattern
            PatternLocker appLockLocker = new PatternLocker(context);
            appLockLocker.setLockPkgName(lockPkgName);
            appLockLocker.setPatternMetrics(ResourceIds.DrawableIds.out_pattern_default,
                    ResourceIds.DrawableIds.out_pattern_correct, ResourceIds.DrawableIds.out_pattern_error);

            appLockLocker.setInterface(new IPatternLocker() {

                @Override
                public void onPwdCorrect() {
                    if (lockerListener != null)
                        lockerListener.onPwdCorrect();
                }

                @Override
                public void onPwdError() {
                    if (lockerListener != null)
                        lockerListener.onPwdError();
                }

                @Override
                public void onErrorTooMore() {
                    if (lockerListener != null)
                        lockerListener.onErrorTooMore();

                    setForgetTipVisible(true);
                }

                @Override
                public void onDestroyView() {

                }

                @Override
                public void onJumpToMain() {

                }

                @Override
                public void onStart() {
                    // Starting a pattern closes the menu, in the same way that PIN input does.
                    menuView.setVisibility(View.GONE);
                }
            });

            contentContainer.addView(appLockLocker);

        }

        invalidate();
    }

    /**
     * Showing the tip requires a saved security question and also hides the menu. Hiding the tip
     * is unconditional.
     */
    private void setForgetTipVisible(boolean isVisible) {
        if (isVisible == true) {
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getSecurityQuestion())) {
                forgetTipView.setVisibility(VISIBLE);
                menuView.setVisibility(GONE);
            }
        } else {
            forgetTipView.setVisibility(GONE);
        }
    }

    /**
     * Pending handler work is removed first, so that the delayed ad insertion cannot act on the
     * cleared page list. Each bitmap field is set to null after it is recycled, so a second call
     * skips them.
     */
    public void release() {
        destroyed = true;

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (appInfo != null)
            appInfo.release();

        pages.clear();
        adapter.notifyDataSetChanged();

        contentContainer.removeAllViews();

        iconDrawable = null;
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("AppLockerView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    /**
     * A Back press within 300 ms of creation is ignored. After that, Back closes the menu if it is
     * open; otherwise it notifies lockerListener and releases the view. In every case the event is
     * still passed to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                long period = System.currentTimeMillis() - createTime;
                if (period > 300) {
                    if (menuView.getVisibility() == View.VISIBLE) {
                        menuView.setVisibility(View.GONE);
                    } else {
                        lockerListener.onDestroyView();
                        release();
                    }
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.locker_gift) {
            menuView.setVisibility(View.GONE);
            setForgetTipVisible(false);
        } else if (id == ResourceIds.ViewIds.locker_set) {
            // The current visibility is captured before it is flipped. A visible menu becomes
            // GONE, and any other state becomes VISIBLE.
            menuVisible = menuView.getVisibility() == View.VISIBLE;
            menuView.setVisibility(menuVisible ? View.GONE : View.VISIBLE);
            setForgetTipVisible(false);

        } else if (id == ResourceIds.ViewIds.locker_change_pwd) {
            openChangePassword();
        } else if (id == ResourceIds.ViewIds.locker_forget_pwd) {
            openSecurityQuestion();
        } else if (id == ResourceIds.ViewIds.lock_forget_tip) {
            openSecurityQuestion();
        } else if (id == ResourceIds.ViewIds.locker_head_div) {
            menuView.setVisibility(View.GONE);
            setForgetTipVisible(false);
        }
    }

    /**
     * Full-screen, translucent, portrait-only overlay anchored at the top-left corner. The type is
     * TYPE_APPLICATION_OVERLAY from Android 8, TYPE_TOAST on KitKat and later and TYPE_SYSTEM_ALERT
     * on older releases, overriding the type passed to the constructor.
     */
    public WindowManager.LayoutParams getViewLayoutParams() {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                PixelFormat.TRANSLUCENT);

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        return params;
    }

    public void setLockerInterface(ILockerInterface lockerListener) {
        this.lockerListener = lockerListener;
    }

    /**
     * The four built-in names WIFI, BLUE_TEETH, RECENT_APPS and CLEAN map to bundled icons and
     * labels and show the system-setting layout. Any other name is treated as an app, and its icon
     * is used for the blurred background. In both cases the header icon and name come from
     * LockerManager.titleRes and LockerManager.lockClassName.
     */
    public void applyLockerStyle(String pkgName) {

        useCustomIcon = false;

        if ("WIFI".equals(pkgName)) {
            iconDrawable = getResources().getDrawable(
                    ResourceIds.DrawableIds.locker_wifi);
            label = getResources().getString(ResourceIds.StringIds.wifi);
        } else if ("BLUE_TEETH".equals(pkgName)) {
            iconDrawable = getResources().getDrawable(
                    ResourceIds.DrawableIds.locker_blueteeth);
            label = getResources().getString(ResourceIds.StringIds.blueteeth);
        } else if ("RECENT_APPS".equals(pkgName)) {
            iconDrawable = getResources().getDrawable(
                    ResourceIds.DrawableIds.locker_menu);
            label = getResources().getString(ResourceIds.StringIds.recent);
        } else if ("CLEAN".equals(pkgName)) {
            iconDrawable = getResources().getDrawable(
                    ResourceIds.DrawableIds.clean_lock);
            label = getResources().getString(ResourceIds.StringIds.clean);
        } else {

            try {
                // The flag is set before loading, so the pager is still shown as an app header
                // even if the icon or label lookup throws.
                useCustomIcon = true;
                iconDrawable = AppUtils.loadAppIcon(pkgName);
                label = AppUtils.getAppLabel(pkgName);

                // bg
                loadBackground();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // apply
        iconView.setImageDrawable(getResources().getDrawable(LockerManager.titleRes));
        appNameView.setText(LockerManager.lockClassName);

        if (useCustomIcon) {
            headPager.setVisibility(View.VISIBLE);
            sysSetLayout.setVisibility(View.GONE);
        } else {
            headPager.setVisibility(View.GONE);
            sysSetLayout.setVisibility(View.VISIBLE);

            // In system-setting mode, tapping the ad container closes the menu and the forget tip.
            adContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    menuView.setVisibility(View.GONE);
                    setForgetTipVisible(false);
                }
            });

            sysSetIconView.setImageDrawable(iconDrawable);
            sysSetNameView.setText(label);
        }
    }

    /**
     * Page 0 shows the LockerManager title and icon. Page 1 shows the locked item's own icon and
     * label.
     */
    private void onPageChanged(int position) {

        if (position == 0) {
            iconView.setImageDrawable(getResources().getDrawable(
                    LockerManager.titleRes));
            appNameView.setText(LockerManager.lockClassName);
        } else if (position == 1) {
            iconView.setImageDrawable(iconDrawable);
            appNameView.setText(label);
        }
    }

    /**
     * The scale factor is passed to BitmapUtils.blurScaled when the background is built.
     */
    private float blurScale = 0.7f;
    private Bitmap sourceBitmap = null;
    private Bitmap blurredBitmap = null;
    private Bitmap scaledBitmap = null;

    /**
     * The icon is converted to a bitmap, blurred, and then scaled. If the icon is missing, or the
     * scaled bitmap is null or recycled, the default background is used instead. The intermediate
     * bitmaps are kept in fields so that release() can recycle them.
     */
    private void loadBackground() {

        if (iconDrawable == null) {
            bgView.setImageResource(ResourceIds.DrawableIds.out_locker_bg);
        } else {

            sourceBitmap = BitmapUtils.toBitmap(iconDrawable);
            blurredBitmap = BitmapUtils.blur(sourceBitmap, blurRadius);

            if (blurredBitmap != null) {
                scaledBitmap = BitmapUtils.blurScaled(blurredBitmap, context, blurScale);
            }

            if (scaledBitmap != null && !scaledBitmap.isRecycled())
                bgView.setImageBitmap(scaledBitmap);
            else
                bgView.setImageResource(ResourceIds.DrawableIds.out_locker_bg);

        }
    }

    /**
     * The adapter reads the shared pages list. Each page view is also its own key object, so
     * isViewFromObject compares identity.
     */
    class LockerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null page list counts as zero pages.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(pages.get(position), 0);

            // The page view itself is returned as the key that ViewPager later passes to
            // isViewFromObject and destroyItem.
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means that no pager state is saved or restored.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * The listener is told about the jump before the activity starts. NEW_TASK is needed because
     * the context may not be an Activity. CLEAR_TASK replaces any existing task for the target.
     */
    private void openSecurityQuestion() {
        AnalyticsEvents.logOutPwdClick();

        lockerListener.onJumpToMain();

        Intent i = new Intent(context, SetSecurityQuestionActivity.class);
        i.putExtra("EXTRA_QUESTION_TYPE",
                SetSecurityQuestionActivity.QUESTION_TYPE.ANSWER.ordinal());
        // The ANSWER question type together with FROM_OUT_RESET tells the target activity that it
        // was opened from the lock overlay to reset the password.
        i.putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);

    }

    /**
     * This follows the same sequence as openSecurityQuestion, but it opens SettingActivity with an
     * explicit action instead of a question type.
     */
    private void openChangePassword() {
        AnalyticsEvents.logOutSetClick();

        lockerListener.onJumpToMain();

        Intent i = new Intent(context, SettingActivity.class);
        i.putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setAction("com.lorbevik.applock.ACTION_LOCK");
        context.startActivity(i);
    }
}
