/*
 * Promotes the app lock feature by listing the model's suggested apps in a single-row grid and
 * opening the app locker screen from its button. createView wires the button and builds the inner
 * adapter from model.getAppInfos(). The adapter then binds each AppInfo to an icon and a label.
 * The lifecycle hooks are empty, so the list is fixed when the view is first built.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevik.applock.activity.AppLockerActivity;
import com.lorbevik.applock.entity.AppInfo;
import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.view.card.model.AppLockCardData;

import java.util.List;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class AppLockCard extends BaseCard<AppLockCardData>{

    public AppLockCard(Context context, AppLockCardData model) {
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
        view = inflater.inflate(R.layout.item_card_applock_open, parent, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultSafeEvents.logItemClick(LibConstants.AnalyseDealResultEnum.APPLOCK_MORE_APPS);
                // Stores the app-lock click state before the activity starts. The source extra
                // marks this card (fromResultCard) as the launch origin.
                SettingsPrefs.getInstance().setAppLockClickState(true);
                Intent intent = new Intent(context, AppLockerActivity.class);
                intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromResultCard);
                context.startActivity(intent);
            }
        });
        // The span count equals the number of apps, so every app sits in one row; for example, 4
        // apps give 4 columns. The list must not be empty, since GridLayoutManager rejects a span
        // count below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context,model.getAppInfos().size()));
        recyclerView.setAdapter(new SuggestAppsAdapter(model.getAppInfos()));
    }

    /**
     * Keeps the reference to the list passed in, so getItemCount follows that list's current size.
     */
    private class SuggestAppsAdapter extends RecyclerView.Adapter {
        private List<AppInfo> mDatas;

        private SuggestAppsAdapter(List<AppInfo> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_applock, parent,
                    false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AppInfo appInfo = mDatas.get(position);
            if (appInfo != null) {
                final ViewHolder rv = (ViewHolder) holder;
                rv.appName.setText(appInfo.getAppLabel());
                // Falls back to a bundled default drawable when getAppIcon returns null.
                if (appInfo.getAppIcon(context) != null) {
                    rv.appIcon.setImageDrawable(appInfo.getAppIcon(context));
                } else {
                    rv.appIcon.setImageResource(R.drawable.default_trojan_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView appIcon;
            TextView appName;

            public ViewHolder(View itemView) {
                super(itemView);
                appIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                appName = (TextView) itemView.findViewById(R.id.tv_app_name);
            }
        }
    }
}
