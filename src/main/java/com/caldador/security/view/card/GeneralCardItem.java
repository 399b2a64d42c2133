/*
 * Renders a general action card and sends the user to the matching feature when it is tapped.
 * createView inflates the layout and fills the icon, background, texts and title from the
 * GeneralCardData. It then installs a click listener that logs the tap through ResultSafeEvents,
 * using toAnalyseResult to map the card type, and then switches on the card type. For the clean,
 * boost and cooling cards, the listener checks a cooldown or a stored timestamp and either starts
 * the feature activity or opens ResultSafetyActivity directly with zeroed results. bindTitle
 * treats the model's timestamp as a temperature on CPU cards and highlights it when it is high.
 */
package com.caldador.security.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.activity.BatteryScanActivity;
import com.caldador.security.activity.CleanActivity;
import com.caldador.security.activity.CpuCoolActivity;
import com.caldador.security.activity.DeepScannerActivity;
import com.caldador.security.activity.PhoneBoostActivity;
import com.caldador.security.activity.ResultSafetyActivity;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity.ProcessType;
import com.caldador.security.mgr.CleanManager;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.card.model.GeneralCardData;
import com.caldador.security.view.card.model.GeneralCardData.GeneralCardType;

import mobi.norlevio.browserlibrary.LibConstants.AnalyseDealResultEnum;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;
import mobi.caldador.booster.junkclean.util.CpuTemperatureUtil;

import org.norralor.notiaggregatelib.NotiAggregate;

public class GeneralCardItem extends BaseCard<GeneralCardData> {
    public GeneralCardItem(Context context, GeneralCardData model) {
        super(context, model);
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onCardRefresh() {

    }

    @Override
    protected void createView(ViewGroup container) {
        view = inflater.inflate(R.layout.item_card_optimize, container, false);

        RelativeLayout iconRoot = (RelativeLayout) view.findViewById(R.id.rl_icon_bg);
        // getTotal supplies a resource id that is used as the icon background, and getCount below
        // supplies the icon drawable.
        iconRoot.setBackgroundResource(model.getTotal());

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        bindTitle(title);


        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(model.getSubtitle());

        TextView btn = (TextView) view.findViewById(R.id.btn_ok);
        // getDetail supplies the button label.
        btn.setText(model.getDetail());

        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        icon.setImageResource(model.getCount());


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardRefresh();
                // Logging happens before the type switch, so every tap is recorded, even when no
                // branch below matches.
                ResultSafeEvents.logItemClick(toAnalyseResult(model.getGeneralCardType()));

                switch (model.getGeneralCardType()) {
                    case BATTERY:

                        Intent intent = new Intent(v.getContext(), BatteryScanActivity.class);
                        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                        // The source extra and the card-click action both mark this launch as
                        // coming from this card.
                        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
                        context.startActivity(intent);
                        break;
                    case CLEAN:
                        // While the clean cooldown is still running, the cleaner is skipped and
                        // the result screen opens directly with a cleaned size of 0.
                        if (!CleanManager.getInstance().isCleanCooldownOver()) {
                            Intent clean = new Intent(context, ResultSafetyActivity.class);
                            clean.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                            clean.putExtra(Constant.ProcessKey.ProcessType, ProcessType.CLEAN);
                            clean.putExtra(Constant.ProcessKey.Booster.CleanSpace, 0);
                            // The cast that follows assumes the Context is an Activity; it turns
                            // off the transition animation for the result screen.
                            context.startActivity(clean);
                            ((Activity) context).overridePendingTransition(0, 0);
                        } else {
                            Intent cleanIn = new Intent(context, CleanActivity.class);
                            cleanIn.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                            context.startActivity(cleanIn);
                        }
                        break;
                    case PHONEBOOSTER:

                        // The boost runs again only if the last boost was more than 300000 ms
                        // (five minutes) ago; a missing preference reads as 0, so the first tap
                        // always starts the booster.
                        if (System.currentTimeMillis() - SettingsPrefs.getInstance().getLong("PHONE_BOOST_LAST_TIME", 0L) > 300000L) {
                            Intent boost = new Intent(context, PhoneBoostActivity.class);
                            boost.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                            context.startActivity(boost);
                        } else {
                            // Inside those five minutes, the result screen opens with 0 freed
                            // space and 0 memory in use.
                            Intent boostResultIntent = new Intent(context, ResultSafetyActivity.class);
                            boostResultIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                            boostResultIntent.putExtra(Constant.ProcessKey.ProcessType, ProcessType.PHONE_BOOST);
                            boostResultIntent.putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 0);
                            boostResultIntent.putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, 0);
                            context.startActivity(boostResultIntent);
                            // Unlike the clean and cooling branches, this one checks the type
                            // before casting, so a Context that is not an Activity just skips the
                            // animation override.
                            if (context instanceof Activity) {
                                ((Activity) context).overridePendingTransition(0, 0);
                            }
                        }
                        break;
                    case SDSCAN:

                        Intent scanIntent = new Intent(v.getContext(), DeepScannerActivity.class);
                        scanIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                        scanIntent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_CARD_CLICK");
                        context.startActivity(scanIntent);
                        break;
                    case CPUCOOLING:

                        // The same five-minute rule as the booster applies, keyed on the last CPU
                        // cooling time.
                        if (System.currentTimeMillis() - SettingsPrefs.getInstance().getLong("CPU_COOLER_LAST_TIME", 0L) > 300000L) {
                            Intent coolIntent = new Intent(context, CpuCoolActivity.class);
                            coolIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                            context.startActivity(coolIntent);
                        } else {
                            Intent coolResultIntent = new Intent(context, ResultSafetyActivity.class);
                            coolResultIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard);
                            coolResultIntent.putExtra(Constant.ProcessKey.ProcessType, ProcessType.CPU_COOLER);
                            // The temperature is read at tap time and passed along with a drop of
                            // 0 and the EMPTY done-with type.
                            coolResultIntent.putExtra(Constant.ProcessKey.CpuClean.CPUTempRature, CpuTemperatureUtil.getTemperature());
                            coolResultIntent.putExtra(Constant.ProcessKey.CpuClean.CPUDropedTempRature, 0);
                            coolResultIntent.putExtra(Constant.ProcessKey.DoneWithType, Constant.DoneWithType.EMPTY);
                            context.startActivity(coolResultIntent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                        break;
                    case NOTIFICATION_CLEANER:

                        // When notification access is granted, aggregation starts with
                        // ResultSafetyActivity's class name; otherwise access is requested only
                        // when this card sits in a ResultSafetyActivity, and other hosts get no
                        // response.
                        if (NotiAggregate.checkPermision(context)) {
                            if (NotiAggregate.startAggregate(context, ResultSafetyActivity.class.getName())) {


                            }
                        } else {
                            if (context instanceof ResultSafetyActivity) {
                                NotiAggregate.getPermision((ResultSafetyActivity) context);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Maps each card type to its analytics value; CPU cards split on the timestamp, with -1 giving
     * CPU_NORMAL and any other value giving CPU_HIGH, and unlisted types fall back to NONE.
     */
    private AnalyseDealResultEnum toAnalyseResult(GeneralCardType type) {
        AnalyseDealResultEnum result = AnalyseDealResultEnum.NONE;
        if (type == GeneralCardType.BATTERY) {
            result = AnalyseDealResultEnum.BATTERY_INNER;
        } else if (type == GeneralCardType.CLEAN) {
            result = AnalyseDealResultEnum.CLEAN_INNER;
        } else if (type == GeneralCardType.PHONEBOOSTER) {
            result = AnalyseDealResultEnum.BOOST_INNER;
        } else if (type == GeneralCardType.SDSCAN) {
            result = AnalyseDealResultEnum.FILE_SCAN;
        } else if (type == GeneralCardType.CPUCOOLING) {
            result = model.getTimestamp() == -1 ? AnalyseDealResultEnum.CPU_NORMAL : AnalyseDealResultEnum.CPU_HIGH;
        } else if (type == GeneralCardType.NOTIFICATION_CLEANER) {
            result = AnalyseDealResultEnum.NOTIFICATION_CLEANER;
        }
        return result;
    }

    private void bindTitle(TextView t) {
        String title = model.getTitle();
        DeviceUtils.formatSizeWithUnit(model.getTimestamp());
        // On CPU cards the timestamp field carries a temperature in the unit that ScanManager
        // reports.
        long temperatureMask = model.getTimestamp();
        String tem = ScanManager.getInstance().getTemperatureUnit();
        boolean highlighted = true;
        // The cutoff is 50 when the unit is "°C" and 122 for any other unit; 122 °F is the same
        // heat as 50 °C.
        if (tem.equals("°C")) {
            if (temperatureMask < 50) {
                highlighted = false;
            }
        } else {
            if (temperatureMask < 122) {
                highlighted = false;
            }
        }
        // The suffix is built for every card but is used only for highlighted CPU cards, e.g. 65
        // with "°C" gives " 65°C".
        String temStr = " " + temperatureMask + tem;
        // A CPU card holding -1, or any reading below the cutoff, shows only the plain title.
        if (model.getGeneralCardType() == GeneralCardType.CPUCOOLING) {
            if (highlighted) {
                setHighlightedText(t, title, temStr);
            } else {
                t.setText(title);
            }
        } else {
            t.setText(title);
        }
    }


    private void setHighlightedText(TextView tv, String txt, String highlight) {

        // The span starts where the title ends, so only the appended suffix is styled: a
        // 3-character title with " 65°C" (5 characters) styles indexes 3 to 8.
        int highlightStart = txt.length();
        int highlightEnd = highlightStart + highlight.length();
        String tempText = txt + highlight;
        SpannableStringBuilder builder = new SpannableStringBuilder(tempText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge of the suffix unstyled.
        builder.setSpan(new TextAppearanceSpan(context, R.style.card_coolingtxt), highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }


}
