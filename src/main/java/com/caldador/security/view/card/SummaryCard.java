/*
 * Shows the weekly scan summary from ScanWeekCardData. createView inflates the layout and writes
 * the threat, app and handled counts as strings into three text views. A tap on the card only logs
 * an analytics event.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.view.card.model.ScanWeekCardData;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class SummaryCard extends BaseCard<ScanWeekCardData> {


    public SummaryCard(Context context, ScanWeekCardData model) {
        super(context, model);
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onCardRefresh() {

    }

    @Override
    protected void createView(ViewGroup parent) {
        // The threat count goes into the view with id title. Each number is appended to "", so
        // setText receives text rather than a resource id; appCount is a long.
        view = inflater.inflate(R.layout.item_card_times, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(model.getThreatCount() + "");
        ((TextView) view.findViewById(R.id.appNum)).setText(model.getAppCount() + "");
        ((TextView) view.findViewById(R.id.dealNum)).setText(model.getDealCount() + "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.SUMMARISE);
            }
        });
    }
}
