package nativesdk.ad.adsdkcore.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nativesdk.ad.adsdk.common.AdPosition;
import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.common.utils.Utils;
import nativesdk.ad.adsdk.database.AdInfo;
import nativesdk.ad.adsdk.database.AvDatabaseUtils;
import nativesdk.ad.adsdkcore.adapter.AppWallAdapter;

/**
 * An app wall page: a list of the cached ads of its category (see AvDatabaseUtils.getCacheAdData),
 * read again each time the page is resumed. A tap launches an installed app, or else opens the
 * ad's click url (the app's market page when there is none).
 */
public abstract class BaseAppWallFragment extends Fragment {
    private RecyclerView list;

    protected abstract String getCategory();

    /**
     * The row style the adapter draws: 0 big rows.
     */
    public int getShowType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        showCachedAds();
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCachedAds();
    }

    private void showCachedAds() {
        Context context = getActivity();
        if (list != null && context != null) {
            list.setAdapter(new AppWallAdapter(context, this,
                    AvDatabaseUtils.getCacheAdData(context, -1, getCategory()), getShowType()));
        }
    }

    public void JumpToMarketOrLaunchApp(AdInfo info, AdPosition position, String from) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        L.d("app wall click:", info, position, from);
        Intent intent = Utils.isAppInstalled(context, info.pkgname)
                ? context.getPackageManager().getLaunchIntentForPackage(info.pkgname) : null;
        if (intent == null) {
            String url = info.clkurl != null && info.clkurl.length() > 0 ? info.clkurl
                    : "market://details?id=" + info.pkgname;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(e);
        }
    }
}
