/*
 * Lists the search history entries held by ScanManager and lets the user either ignore or clear
 * them. The list is read once in onCreate, before the views are built. The adapter shows each
 * entry's title with a fixed icon. Either button passes the choice to ScanManager, returns result
 * code 44 to the caller and closes the screen.
 */
package com.caldador.security.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.caldador.security.entity.info.SearchInfo;
import com.caldador.security.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends ThemableActivity implements View.OnClickListener{
	private Button mIgnore,mClear;
	private RecyclerView mRecyclerView;
	private BrowsingHistoryAdapter mAdapter;
	/**
	 * Replaced by ScanManager's list in initData. The adapter reads this field directly, so it
	 * must be set before the RecyclerView gets the adapter.
	 */
	private List<SearchInfo> searchInfos = new ArrayList<SearchInfo>();
	/**
	 * Used as the result code, not a request code, so the caller receives 44 as resultCode in
	 * onActivityResult.
	 */
	private final int SEARCH = 44;
	@Override
	protected boolean isHaveToolbar() {
		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setContentView(R.layout.activity_browsing_history);
		initHeadView();
		initView();
		initListener();
	}
	
	
	private void initData() {
		searchInfos=ScanManager.getInstance().getSearchInfos();
	}
	private void initHeadView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.search_history));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
	}
	
	
	private void initView() {
		mRecyclerView=(RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new BrowsingHistoryAdapter();
		mRecyclerView.setAdapter(mAdapter);
		mIgnore=(Button)findViewById(R.id.btn_igonre);
		mClear=(Button)findViewById(R.id.btn_clear);
	}
	private void initListener() {
		mIgnore.setOnClickListener(this);
		mClear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_igonre:
			ScanManager.getInstance().ignoreSearchHistory();
			break;
		case R.id.btn_clear:
			ScanManager.getInstance().cleanSearchHistory();
			break;
		default:
			break;
		}
		// Runs for any click, so even an unmatched view id returns the result and finishes. The
		// empty intent carries no data.
		Intent intent = new Intent();
        setResult(SEARCH, intent);
		finish();
	}
	/**
	 * Reuses the browsing-history row layout. Each row position maps directly to the same position
	 * in searchInfos.
	 */
	public class BrowsingHistoryAdapter extends RecyclerView.Adapter<BrowsingHistoryAdapter.HistoryViewHolder> {
		@Override
		public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater layoutInflater = LayoutInflater.from(SearchHistoryActivity.this);
			View view = layoutInflater.inflate(R.layout.item_browsing_history, parent, false);
			HistoryViewHolder holder=new HistoryViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(HistoryViewHolder holder, int position) {
			holder.mIcon.setImageResource(R.drawable.search_history_icon);
			holder.mHistoryContent.setText(searchInfos.get(position).getTitle());
		}

		@Override
		public int getItemCount() {
			return searchInfos.size();
		}

		class HistoryViewHolder extends RecyclerView.ViewHolder{
			ImageView mIcon;
			TextView mHistoryContent;
			public HistoryViewHolder(View itemView) {
				super(itemView);
				mIcon=(ImageView)itemView.findViewById(R.id.iv_icon);
				mHistoryContent=(TextView) itemView.findViewById(R.id.tv_content);
			}
			
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the toolbar's back arrow, closes the screen without calling
		// setResult, so the caller gets the default canceled result.
		finish();
		return super.onOptionsItemSelected(item);
	}
}
