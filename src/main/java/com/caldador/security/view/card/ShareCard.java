/*
 * Shows a share card with the virus count, private-item count and junk size from ShareCardData. A
 * button on the card logs a share event and then starts sharing a bundled image. Counts are
 * written as text. The junk size is the formatted number followed directly by its unit, with no
 * space between.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.card.model.ShareCardData;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class ShareCard extends BaseCard<ShareCardData> {

    public ShareCard(Context context, ShareCardData model) {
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
        view = inflater.inflate(R.layout.item_card_share, parent, false);
        ((TextView) view.findViewById(R.id.tv_virus)).setText(model.getVirusCount() + "");
        ((TextView) view.findViewById(R.id.tv_private)).setText(model.getPrivateCount() + "");
        ((TextView) view.findViewById(R.id.tv_junk)).setText(DeviceUtils.formatSizeNumber(model.getJunkSize()) +
                DeviceUtils.getSizeUnit(model.getJunkSize()));
        // Only the button reacts to taps; the card body has no click listener, unlike the other
        // cards here.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.SHARE);
                // The image path comes from the resource manager for "share_app.png". The
                // share_title string is the title shown to the user, while the other three text
                // arguments are fixed literals.
                DeviceUtils.shareImage(context, ServiceManager.getInstance().getResourceManager().getShareFilePath("share_app.png"),
                        "message", "title", "subject", context.getString(R.string.share_title));
                onCardRefresh();
            }
        });
    }
}
