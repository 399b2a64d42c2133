/*
 * Shows a battery summary by copying the model's title, subtitle and detail into three text views
 * when the view is first built. Its refresh and ready hooks do nothing.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.view.card.model.BatteryCardData;

public class BatteryCard extends BaseCard<BatteryCardData>{

    private Context appContext;

    public BatteryCard(Context context, BatteryCardData model) {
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
        view = inflater.inflate(R.layout.item_card_battery, parent, false);
        // Model fields map by position: title goes to tv_virus, subtitle to tv_private and detail
        // to tv_junk.
        TextView virusTv = (TextView)view.findViewById(R.id.tv_virus);
        virusTv.setText(model.getTitle());
        TextView privateTv = (TextView)view.findViewById(R.id.tv_private);
        privateTv.setText(model.getSubtitle());
        TextView junkTv = (TextView)view.findViewById(R.id.tv_junk);
        junkTv.setText(model.getDetail());
    }

}
