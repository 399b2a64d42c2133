/*
 * A tappable card that asks the user to rate the app. createView inflates it and renders a
 * three-part prompt with the middle part colored. It also wires a click handler that calls
 * onCardRefresh at most once per second. onCardRefresh stores a rated flag in shared preferences
 * and then opens the market page for a fixed package id.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.lib.util.MarketUtil;
import com.common.lib.util.SharedPrefUtil;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.view.card.model.ScoreCardData;

public class RateCard extends BaseCard<ScoreCardData>{

    private TextView tvStart;
    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the very first click
     * always passes the one-second check.
     */
    private long lastClickTime;

    public RateCard(Context context, ScoreCardData model) {
        super(context, model);
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onCardRefresh() {
        // The flag is written before the market call, so it stays set even if opening the market
        // throws.
        SharedPrefUtil.putBoolean(MyApp.getAppContext(), "IS_ALREADY_SCORE", true);
        MarketUtil.openMarket(context, "com.clean.security.memory.booster.master.antivirus");
    }

    @Override
    protected void createView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_rate, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                // Updated only for accepted clicks, so the one-second window counts from the last
                // click that ran, not from every tap.
                lastClickTime = System.currentTimeMillis();
                onCardRefresh();
            }
        });
        tvStart = (TextView) view.findViewById(R.id.tv_start);
        renderRateText();
    }

    private void renderRateText() {
        String start = context.getResources().getString(R.string.card_rate_one);
        int startLength = start.length();
        String center = " " + context.getResources().getString(R.string.card_rate_two) + " ";
        String end = context.getResources().getString(R.string.card_rate_three);
        // Despite its name, endLength is the index where the middle part ends: the start length
        // plus the center length, including its two padding spaces.
        int endLength = center.length() + startLength;
        SpannableStringBuilder spanStr = new SpannableStringBuilder(start + center + end);
        int color = context.getResources().getColor(R.color.safety_rate_txt);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Colors the middle part together with its padding spaces. For example, a 10-char start
        // and a 7-char center give the span [10, 17). EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncolored.
        spanStr.setSpan(span, startLength, endLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStart.setText(spanStr);
    }
}
