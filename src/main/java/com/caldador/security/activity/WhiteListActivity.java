package com.caldador.security.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldador.security.R;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The white list: the apps the user chose to ignore. A tap on one, or "Remove all", has it
 * scanned again.
 */
public class WhiteListActivity extends ThemableActivity {
    private final List<AppInfo> apps = new ArrayList<AppInfo>();
    private RecyclerView.Adapter<UninstallAppActivity.AppHolder> adapter;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apps.addAll(ScanManager.getInstance().getIgnoredRiskApps().values());
        setContentView(R.layout.activity_browsing_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.white_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<UninstallAppActivity.AppHolder>() {
            @Override
            public UninstallAppActivity.AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new UninstallAppActivity.AppHolder(LayoutInflater.from(WhiteListActivity.this).inflate(R.layout.item_browsing_history, parent, false));
            }

            @Override
            public void onBindViewHolder(final UninstallAppActivity.AppHolder holder, int position) {
                AppInfo app = apps.get(position);
                holder.icon.setImageDrawable(app.getAppIcon(WhiteListActivity.this));
                holder.name.setText(app.getAppName() != null ? app.getAppName() : app.getPackageName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unignore(apps.get(holder.getAdapterPosition()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_igonre).setVisibility(View.GONE);
        Button removeAll = (Button) findViewById(R.id.btn_clear);
        removeAll.setText(R.string.white_list_remove_all);
        removeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (AppInfo app : new ArrayList<AppInfo>(apps)) {
                    unignore(app);
                }
            }
        });
    }

    private void unignore(AppInfo app) {
        ScanManager.getInstance().unignoreApp(app);
        apps.remove(app);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
