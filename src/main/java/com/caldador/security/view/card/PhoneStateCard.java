/*
 * Builds the scan-summary card from a ScanSummaryCardData. createView inflates the layout, finds
 * its views, then fills three sections: problems, privacy records and junk size. Each section
 * shows either a count with a "found" label or a no-problem icon with a "none" label. A value
 * above zero picks the first form, and zero or less picks the second. A tap anywhere on the card
 * only logs an analytics event, and the two lifecycle hooks are empty.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.card.model.ScanSummaryCardData;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class PhoneStateCard extends BaseCard<ScanSummaryCardData>{

    private TextView tvProblems;
    private TextView tvPrivate;
    private TextView tvMemory;
    private ImageView ivNoProblems;
    private ImageView ivNoPrivate;
    private TextView tvUnit;
    private TextView tvProblemContent;
    private TextView tvPrivateContent;
    private TextView tvMemoryContent;
    private ImageView ivNoJunk;
    private LinearLayout llMemory;

    public PhoneStateCard(Context context, ScanSummaryCardData model) {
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
        // The root goes into the inherited view field. Because attachToRoot is false, the inflated
        // layout itself is returned and parent supplies only layout params.
        view = inflater.inflate(R.layout.item_card_state, parent, false);

        tvProblems = (TextView)view.findViewById(R.id.tv_problems);

        tvPrivate = (TextView)view.findViewById(R.id.tv_private);

        tvMemory = (TextView)view.findViewById(R.id.tv_memory);

        tvUnit = (TextView)view.findViewById(R.id.tv_unit);


        ivNoProblems = (ImageView)view.findViewById(R.id.iv_no_problems);

        ivNoPrivate = (ImageView)view.findViewById(R.id.iv_no_private);

        ivNoJunk = (ImageView)view.findViewById(R.id.iv_no_junk);

        llMemory = (LinearLayout)view.findViewById(R.id.ll_memory);

        tvProblemContent = (TextView)view.findViewById(R.id.tv_problem_content);
        tvPrivateContent = (TextView)view.findViewById(R.id.tv_private_content);
        tvMemoryContent = (TextView)view.findViewById(R.id.tv_memory_content);

        if(model.getProblemCount() > 0){
            // Prefixing "" turns the int into text. Passing the int straight to setText would make
            // TextView look it up as a string resource id.
            tvProblems.setText("" + model.getProblemCount());
            tvProblemContent.setText(context.getResources().getString(R.string.card_state_problem));
        }else{
            // The problem and privacy sections only set the icon image and change no visibility,
            // so both number and icon views stay as the layout defines them.
            ivNoProblems.setImageResource(R.drawable.card_no_problem);
            tvProblemContent.setText(context.getResources().getString(R.string.card_state_no_problem));
        }
        if(model.getPrivacyCount() > 0){
            tvPrivate.setText("" + model.getPrivacyCount());
            tvPrivateContent.setText(context.getResources().getString(R.string.card_state_records));
        }else{
            ivNoPrivate.setImageResource(R.drawable.card_no_problem);
            tvPrivateContent.setText(context.getResources().getString(R.string.card_state_no_records));

        }

        // Unlike the other two sections, this one toggles visibility. With junk, the number row
        // shows and the icon hides. INVISIBLE rather than GONE keeps both views' space, so the
        // card layout does not shift between the two cases.
        if (model.getJunkSize() > 0) {
            llMemory.setVisibility(View.VISIBLE);
            ivNoJunk.setVisibility(View.INVISIBLE);
            // The size is split into a formatted number and a separate unit view, both computed by
            // DeviceUtils from the same junk value.
            tvMemory.setText(DeviceUtils.formatSizeNumber(model.getJunkSize()));
            tvUnit.setText(DeviceUtils.getSizeUnit(model.getJunkSize()));
            tvMemoryContent.setText(context.getResources().getString(R.string.card_state_meomry));
        } else {
            llMemory.setVisibility(View.INVISIBLE);
            ivNoJunk.setVisibility(View.VISIBLE);
            ivNoJunk.setImageResource(R.drawable.card_no_problem);
            tvMemoryContent.setText(context.getResources().getString(R.string.card_state_no_meomry));
        }


        // Only records the click for analytics; no navigation happens here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.PHONE_STATUE);
            }
        });
    }
}
