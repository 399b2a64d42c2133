/*
 * Renders one of several promotional cards, chosen by the model's CommonCardType, and runs that
 * type's action when its button is pressed. createView fills the title, summary, button text and
 * two images from the model, and colors the title by type. The click listener first logs an
 * analytics event mapped by toAnalyseResult. It then dispatches on the same type to open a guide,
 * the app locker, a Facebook link or a promoted app install. Finally it calls onCardRefresh, which
 * is empty here.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.util.GuideUtils;
import com.lorbevik.applock.activity.AppLockerActivity;
import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.view.card.model.CommonCardData;
import com.caldador.security.ad.AdManager;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;
import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

public class CommonCard extends BaseCard<CommonCardData>{

    private TextView title;
    private Context appContext;

    public CommonCard(Context context, CommonCardData model) {
        super(context, model);
        appContext = context;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onCardRefresh() {
    }

    @Override
    protected void createView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_common, parent, false);
        title = (TextView)view.findViewById(R.id.title);
        title.setText(model.getTitle());
        // Must run after title is assigned, since applyTitleColor writes to that field.
        applyTitleColor();
        TextView contentText = (TextView)view.findViewById(R.id.content);
        contentText.setText(model.getSummary());
        // The button text comes from getMessage. The next two lines use getCount and getTotal as
        // drawable resource ids for the icon and the background.
        Button btn = (Button)view.findViewById(R.id.btn_ok);
        btn.setText(model.getMessage());
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(model.getCount());
        ((ImageView) view.findViewById(R.id.iv_bg)).setImageResource(model.getTotal());
        ((Button)view.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging happens before the action runs. Types with no mapping log NONE; see
                // toAnalyseResult.
                ResultSafeEvents.logItemClick(toAnalyseResult(model.getCommonCardType()));
                switch (model.getCommonCardType()) {
                    case PHONEBOOSTER:
                        // Opens the clean guide named in the app config loaded for this context.
                        GuideUtils.openGuide(appContext, AppConfigManager.getAppConfig(appContext).guidClean);
                        break;
                    case PROTECTION:
                        SettingsPrefs.getInstance().setAppLockClickState(true);
                        SettingsPrefs.getInstance().getAppLockCardUnclickCount();
                        SettingsPrefs.getInstance().getAppLockCardLastTime();
                        Intent intent = new Intent(appContext, AppLockerActivity.class);
                        // The source extra marks this common card as the launch origin, distinct
                        // from AppLockCard's fromResultCard.
                        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromResultCommonCard);
                        appContext.startActivity(intent);
                        break;
                    case FACEBOOK:
                        Intent intentFacebook = new Intent();
                        intentFacebook.setAction(Intent.ACTION_VIEW);
                        AppConfigBean bean = new AppConfigBean();
                        // The URI is read from a newly constructed AppConfigBean, not from the
                        // config returned by AppConfigManager.
                        intentFacebook.setData(Uri.parse(bean.getGuidFacebook()));
                        appContext.startActivity(intentFacebook);
                        break;
                    case POWWERSAVE:
                        // POWWERSAVE and COOLDOWN both ask AdManager to install a promoted app;
                        // they differ only in the "BATTERY" or "BOOST" key.
                        AdManager.getInstance().installPromoteApp(appContext, "BATTERY");
                        break;
                    case COOLDOWN:
                        AdManager.getInstance().installPromoteApp(appContext, "BOOST");
                        break;
                }
                onCardRefresh();
            }
        });
    }

    private void applyTitleColor() {
        // Any type not listed keeps the layout's default title color.
        switch (model.getCommonCardType()) {
            case PHONEBOOSTER:
                title.setTextColor(appContext.getResources().getColor(R.color.safe_icon_phonebooster_color));
                break;
            case PROTECTION:
                title.setTextColor(appContext.getResources().getColor(R.color.safe_icon_applock_color));
                break;
            case FACEBOOK:
                title.setTextColor(appContext.getResources().getColor(R.color.safe_icon_facebook_color));
                break;
            case POWWERSAVE:
                title.setTextColor(appContext.getResources().getColor(R.color.safe_icon_smart_color));
                break;
            case COOLDOWN:
                title.setTextColor(appContext.getResources().getColor(R.color.safe_icon_cooling_color));
                break;
        }
    }

    /**
     * Maps a card type to its analytics value; for example, PROTECTION gives APPLOCK_GUIDE.
     * PHONEBOOSTER and any unlisted type yield NONE.
     */
    private LibConstants.AnalyseDealResultEnum toAnalyseResult(CommonCardData.CommonCardType type) {
        LibConstants.AnalyseDealResultEnum dealResultEnum = LibConstants.AnalyseDealResultEnum.NONE;
        if (type == CommonCardData.CommonCardType.FACEBOOK) {
            dealResultEnum = LibConstants.AnalyseDealResultEnum.FACEBOOK;
        } else if (type == CommonCardData.CommonCardType.POWWERSAVE) {
            dealResultEnum = LibConstants.AnalyseDealResultEnum.SUPO_BATTERY;
        } else if (type == CommonCardData.CommonCardType.COOLDOWN) {
            dealResultEnum = LibConstants.AnalyseDealResultEnum.SUPO_CLEAN;
        } else if (type == CommonCardData.CommonCardType.PHONEBOOSTER) {

        } else if (type == CommonCardData.CommonCardType.PROTECTION) {
            dealResultEnum = LibConstants.AnalyseDealResultEnum.APPLOCK_GUIDE;
        }
        return dealResultEnum;
    }

}
