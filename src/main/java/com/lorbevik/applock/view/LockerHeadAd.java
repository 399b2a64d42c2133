/*
 * Lock-screen header holding a back button and an ad slot. The Context constructor inflates the
 * layout, then asks AdManager whether slot "00801" may be shown; if it may, it loads an ad through
 * AdAgent with adContainer as the parent, and reports the result to an IAdLoad listener. Loading
 * starts inside the constructor, before any listener can be attached. For that reason setInterface
 * replays the switched-off failure through adSwitchedOff, while asynchronous load results reach
 * whatever listener is set when they arrive. Clicks on the back button and on a loaded ad go to
 * two optional callbacks.
 */
package com.lorbevik.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorbevik.applock.Iterface.IAdLoad;
import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.mgr.AdManager;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdClickListener;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

public class LockerHeadAd extends FrameLayout {

    private IAdLoad adLoadListener = null;
    private OnBackClickListener backClickListener = null;
    /**
     * Set when loadAd finds the slot disabled, so a listener attached after construction still
     * learns of the failure.
     */
    private boolean adSwitchedOff = false;

    public void setInterface(IAdLoad l) {
        adLoadListener = l;
        // Delivers the failure that loadAd could not report, because no listener existed during
        // the constructor.
        if (adSwitchedOff && l != null) {
            l.onFail("null");
        }
    }

    public void setBackClickInterface(OnBackClickListener l) {
        backClickListener = l;
    }

    private Context context = null;

    private ViewGroup rootView = null;

    private ImageView backButton = null;
    private FrameLayout adContainer = null;

    public LockerHeadAd(Context context) {
        super(context);
        // initViews must run before loadAd, since adContainer is passed to the ad builder as the
        // parent view group.
        this.context = context;

        // Views must exist before loadAd, which passes adContainer to the ad builder as the
        // parent.
        initViews();
        loadAd();
    }

    /**
     * The AttributeSet constructors only call super: they inflate no layout, create no back button
     * and start no ad load, so the callbacks never fire.
     */
    public LockerHeadAd(Context context , AttributeSet attrs) {
        super(context, attrs);
    }

    public LockerHeadAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 返回按钮点击的回调
    public interface OnBackClickListener {
        void onBackClicked();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this FrameLayout and returns it,
        // so rootView is this view.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_view_locker_head_ad ,this);
        backButton = (ImageView) rootView.findViewById(ResourceIds.ViewIds.locker_head_ad_back);
        adContainer = (FrameLayout) rootView.findViewById(ResourceIds.ViewIds.locker_head_ad_content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LockerHeadAd.this.backClickListener != null) {
                    LockerHeadAd.this.backClickListener.onBackClicked();
                }
            }
        });
    }

    private void loadAd() {

        // 开关管理
        if (!AdManager.getInstance().shouldShowAd("00801")) {
            adSwitchedOff = true;
            if (adLoadListener != null) {
                adLoadListener.onFail("null");
            }
            return;
       }
        Log.d("LockerHeadAd" , "ad 00801 get loading!!");
        // The builder gets a custom layout for the ad and adContainer as the parent view group for
        // this slot.
        Ad ad = new Ad.Builder(context, "00801")
                .setAppSelfLayout(ResourceIds.LayoutIds.locker_out_head_ad_view)
                .setParentViewGroup(adContainer)
                .build();
        AdAgent.getInstance().loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

            }

            @Override
            public void onLoad(IAd iAd) {
                // Success is reported and the click callback attached only when both the ad and
                // adLoadListener are non-null; if no listener is set yet, a loaded ad gets no
                // click callback and nothing is reported.
                if (iAd != null) {
                    if (adLoadListener != null) {
                        Log.d("LockerHeadAd" , "ad get successful");
                        adLoadListener.onSuccess();
                        iAd.setOnAdClickListener(new OnAdClickListener() {
                            @Override
                            public void onAdClicked() {
                                // quitToAdListener is read at click time, so it may be set after
                                // the ad has loaded.
                                if (quitToAdListener != null) {
                                    quitToAdListener.onQuitToAd();
                                }
                            }
                        });
                    } else {
                        Log.d("LockerHeadAd" , "ad get failed!!");
                        if (adLoadListener != null) {
                            adLoadListener.onFail("null");
                        }
                    }
                } else {
                    Log.d("LockerHeadAd" , "ad get failed!!");
                    if (adLoadListener != null) {
                        adLoadListener.onFail("null");
                    }
                }
            }

            @Override
            public void onLoadFailed(AdError adError) {
                Log.d("LockerHeadAd" , "ad get failed!!");
                if (adLoadListener != null) {
                    adLoadListener.onFail("null");
                }
            }
        });
    }


    // 进入广告页面接口
    public void setQuitLockerToAdInterface(OnQuitToAdListener l) {
        quitToAdListener = l;
    }

    /**
     * Read only in the ad click callback; null means ad clicks do nothing here.
     */
    private OnQuitToAdListener quitToAdListener = null;

    public interface OnQuitToAdListener {
        void onQuitToAd();
    }
}
