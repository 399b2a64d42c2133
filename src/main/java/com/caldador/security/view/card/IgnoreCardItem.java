/*
 * Shows the count of ignored items with a title, description and icon from IgnoreCardData, and
 * opens WhiteListActivity on a tap, dropping repeat taps that come less than a second apart.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.activity.WhiteListActivity;
import com.caldador.security.view.card.model.IgnoreCardData;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class IgnoreCardItem extends BaseCard<IgnoreCardData> {
    /**
     * Holds the time of the last accepted click for this card instance; it starts at 0, so the
     * first tap always passes.
     */
    private long lastClickTime;

    public IgnoreCardItem(Context context, IgnoreCardData model) {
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
        view = inflater.inflate(R.layout.item_card_ignore, container, false);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(model.getTitle());
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(model.getDescription());
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(model.getLevel());
        TextView numView = (TextView) view.findViewById(R.id.ig_num);
        // Concatenating with "" makes the number display as text, because passing an int to
        // setText would treat it as a string resource id.
        numView.setText("" + model.getSourceId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted one are dropped, so a quick double tap
                // opens the list only once.
                if (curTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = curTime;
                // The tap is logged before the activity starts, and the log uses the enum constant
                // spelled INGORE.
                ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.INGORE);
                Intent intent = new Intent(context, WhiteListActivity.class);
                context.startActivity(intent);
                onCardRefresh();
            }
        });
    }
}
