/*
 * Shows a preloaded ad from the card model inside a card. createView inflates the layout, finds
 * the frame container and passes the model's ad id to showAd. showAd takes the ad object from the
 * model, swaps its view into the container and signals that it is shown. Both lifecycle hooks are
 * empty, so the ad is placed once, when the view is first built.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caldador.security.R;
import com.caldador.security.view.card.model.AdvertiseCardData;

import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdClickListener;

import org.dragonboy.alog.ALog;

public class AdCard extends BaseCard<AdvertiseCardData> {

    private FrameLayout container;

    private final String tag = "AdCard";

    private IAd ad;

    private View adView = null;

    private Context appContext;

    public AdCard(Context context, AdvertiseCardData model) {
        super(context, model);
        appContext = context;
    }

    @Override
    public View getView(ViewGroup parent) {
        return super.getView(parent);
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onCardRefresh() {

    }

    @Override
    protected void createView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_ad, parent, false);
        container = (FrameLayout) view.findViewById(R.id.item_card_view);
        showAd(model.getAdId());
    }

    /**
     * placementId appears only in log messages; the ad itself always comes from model.getAd(), not
     * from the id.
     */
    private void showAd(String placementId) {
        ALog.d(tag, 4, "Ad_item view ad loading");
        ad = model.getAd();
        if (ad != null) {
            View adContent = ad.getAdView();
            // The container is cleared before adding so the ad view is its only child; it is
            // cleared even when the ad returns no view.
            container.removeAllViews();
            if (adContent != null) {
                container.addView(adContent);
                ad.showCustomAdView();
                ALog.d(tag, 4, "Ad_" + placementId + "add to view!");
            } else {
                ALog.d(tag, 4, "Ad_adView is null!");
            }
            ad.setOnAdClickListener(new OnAdClickListener() {
                @Override
                public void onAdClicked() {

                }
            });

        } else {
            ALog.d(tag, 4, "Ad_ iAd is null!");
        }
    }

}
