/*
 * Lists browsing history entries taken from ScanManager and lets the user ignore or clear them.
 * onCreate loads the list before the layout, then builds the toolbar, the RecyclerView with its
 * inner adapter, and the button listeners. Tapping a row opens its url in whatever app handles a
 * VIEW intent, at most once per second. Either button calls the matching ScanManager routine, then
 * returns result code BROWSING to the caller and finishes.
 */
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.info.BrowsInfo;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.utils.anim.SlideInLeftAnimator;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity extends ThemableActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BrowsingHistoryAdapter mAdapter;
    /**
     * Replaced in initData by the list ScanManager returns. The adapter reads this field directly.
     */
    private List<BrowsInfo> browsInfos = new ArrayList<>();
    private Button mIgnore;
    private Button mClear;
    private ScanManager mManager;
    /**
     * Time of the last row click that launched, shared by all rows. It starts at 0, so the first
     * click always passes.
     */
    private long lastClickTime;
    /**
     * Sent as the result code when either button closes the screen, so the caller can match on
     * 0x21 (33).
     */
    private final int BROWSING = 0x21;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views exist, so browsInfos is already filled when the adapter is set.
        initData();
        setContentView(R.layout.activity_browsing_history);
        initHeadView();
        initView();
        initListener();

    }

    private void initData() {
        mManager = ScanManager.getInstance();
        browsInfos = mManager.getBrowsingHistory();
    }

    private void initHeadView() {
        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.browsing_history));
        this.setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        mAdapter = new BrowsingHistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mIgnore = (Button) findViewById(R.id.btn_igonre);
        mClear = (Button) findViewById(R.id.btn_clear);
    }

    private void initListener() {
        mIgnore.setOnClickListener(this);
        mClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_igonre:
                ScanManager.getInstance().ignoreBrowsingHistory();
                break;
            case R.id.btn_clear:
                ScanManager.getInstance().cleanBrowsingHistory();
                break;
        }
        // Reached for either button, so the caller gets BROWSING with an empty intent whichever
        // action ran.
        setResult(BROWSING, new Intent());
        finish();
    }

    public class BrowsingHistoryAdapter extends RecyclerView.Adapter<BrowsingHistoryAdapter.HistoryViewHolder> {

        @Override
        public BrowsingHistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.item_browsing_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BrowsingHistoryAdapter.HistoryViewHolder holder, int position) {
            // Captured as final so the listener below opens the url of the row it was bound for.
            // When the holder is rebound, it gets a new listener.
            final String url = browsInfos.get(position).getUrl();
            holder.mIcon.setImageResource(R.drawable.browsing_history_icon);
            holder.mHistoryContent.setText(url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click within 1000 ms of the last launch is dropped. For example, clicks at
                    // 5000 and 5600 ms open only once, and a third click at 6100 ms opens again.
                    if (System.currentTimeMillis() - lastClickTime >= 1000) {
                        lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent();
                        // The url is parsed as it is, and the system picks the app that handles
                        // it.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list loaded in initData. Nothing here refreshes it, since both buttons
            // finish the screen.
            return browsInfos.size();
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            ImageView mIcon;
            TextView mHistoryContent;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                mHistoryContent = (TextView) (TextView) itemView.findViewById(R.id.tv_content);
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the back arrow, closes the screen without setting a result.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
