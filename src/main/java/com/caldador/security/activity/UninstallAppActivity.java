package com.caldador.security.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.mgr.ScanManager;
import com.common.lib.utils.AppUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * The apps (or, after a deep scan, the APK files) with a privacy risk. A tap uninstalls one (or
 * deletes the APK file);
 * "Ignore" deals with all that are left. Once none is left the scan result page gets PRIVACY (55)
 * and drops its card.
 */
public class UninstallAppActivity extends ThemableActivity implements View.OnClickListener {
    private static final int PRIVACY = 55;
    private static final int UNINSTALL = 1;

    private AppEntity.ProcessType processType;
    private List<AppInfo> apps;
    private RecyclerView.Adapter<AppHolder> adapter;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processType = (AppEntity.ProcessType) getIntent().getSerializableExtra(Constant.ProcessKey.ProcessType);
        apps = ScanManager.getInstance().getPrivacyApps();
        setContentView(R.layout.activity_browsing_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.result_card_privacy);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<AppHolder>() {
            @Override
            public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AppHolder(LayoutInflater.from(UninstallAppActivity.this).inflate(R.layout.item_browsing_history, parent, false));
            }

            @Override
            public void onBindViewHolder(AppHolder holder, int position) {
                final AppInfo app = apps.get(position);
                holder.icon.setImageDrawable(app.getAppIcon(UninstallAppActivity.this));
                holder.name.setText(app.getAppName() != null ? app.getAppName() : app.getPackageName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (processType == AppEntity.ProcessType.DEEP_SCAN) {
                            if (app.getFilePath() != null) {
                                new File(app.getFilePath()).delete();
                            }
                            apps.remove(app);
                            showLeft();
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())), UNINSTALL);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_igonre).setOnClickListener(this);
        if (processType == AppEntity.ProcessType.DEEP_SCAN) {
            ((TextView) findViewById(R.id.btn_igonre)).setText(R.string.result_card_delete);
        }
        findViewById(R.id.btn_clear).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (processType == AppEntity.ProcessType.DEEP_SCAN) {
            ScanManager.getInstance().cleanDeepPrivacy();
        } else {
            ScanManager.getInstance().cleanPrivacyRisk();
        }
        setResult(PRIVACY);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            if (!AppUtils.isAppInstalled(this, it.next().getPackageName())) {
                it.remove();
            }
        }
        showLeft();
    }

    private void showLeft() {
        adapter.notifyDataSetChanged();
        if (apps.isEmpty()) {
            setResult(PRIVACY);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
