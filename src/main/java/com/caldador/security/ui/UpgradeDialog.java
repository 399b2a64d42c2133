/*
 * Shows the new version name and its change log, with buttons to update through the app market or
 * to close. onCreate inflates dialog_upgrade. bindViews then looks up the views and creates the
 * list adapter. After that, loadVersions reads the version name and change log from UpgradeChecker
 * and attaches the adapter to the ListView. The update button opens the market page and dismisses,
 * while the close button only dismisses.
 */
package com.caldador.security.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.utils.MarketUtils;
import com.caldador.security.R;
import com.caldador.security.upgrade.UpgradeChecker;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

	private Context context = null;

	private ImageButton closeButton;

	private View updateButton;

	private ListView listView;

	private TextView versionView;

	private List<String> versions;

	private UpgradeVersionAdapter adapter;

	public UpgradeDialog(Context context) {
		super(context, R.style.upgrade_dialog_style);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_upgrade, null);
		setContentView(view);
		// bindViews must run first, because loadVersions writes into versionView and uses the
		// adapter that bindViews creates. loadVersions shows the version name with a "v" prefix.
		bindViews(view);
		loadVersions();
	}

	private void bindViews(View view) {
		closeButton = (ImageButton) view.findViewById(R.id.upgrade_close);
		updateButton = view.findViewById(R.id.upgrade_update_btn);
		listView = (ListView) view.findViewById(R.id.upgrade_lsv);
		versionView = (TextView) view.findViewById(R.id.upgrade_version);
		closeButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		adapter = new UpgradeVersionAdapter();

	}

	private void loadVersions() {
		versions = UpgradeChecker.getInstance(context).getChangeLog();
		versionView.setText("v"+UpgradeChecker.getInstance(context).getVersionName());
		adapter.setVersions(versions);
		listView.setAdapter(adapter);
	}

	private void openMarket() {
		MarketUtils.openMarket(context, "com.clean.security.memory.booster.master.antivirus");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upgrade_update_btn:
			openMarket();
			dismiss();
			break;

		case R.id.upgrade_close:
			dismiss();
			break;

		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * An inner class, so its constructor can use the dialog's context for the inflater. It shows
	 * one row per change-log string.
	 */
	public class UpgradeVersionAdapter extends BaseAdapter {
		/**
		 * Starts empty, so getCount returns 0 before setVersions. setVersions stores the caller's
		 * list reference and does not copy it.
		 */
		private List<String> versions = new ArrayList<String>();
		private LayoutInflater inflater;

		public UpgradeVersionAdapter() {
			inflater = LayoutInflater.from(context);
		}

		public void setVersions(List<String> versions) {
			this.versions = versions;
		}

		@Override
		public int getCount() {
			return versions.size();
		}

		@Override
		public Object getItem(int position) {
			return versions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id equals its position, because the rows carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated, and its text view cached in the tag, only when convertView is
			// null. A recycled row reuses the cached holder and only gets new text.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.upgrade_lsv_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.upgrade_item_content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String title = null;
			title = versions.get(position);
			holder.titleView.setText(title);
			return convertView;
		}

		public final class ViewHolder {
			public TextView titleView;
		}
	}
}
