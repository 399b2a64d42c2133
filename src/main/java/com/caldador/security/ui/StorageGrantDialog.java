/*
 * Shows a bottom-aligned full-screen prompt that lists five storage categories and passes the
 * user's answer to the IDialogCallBack given to the constructor. onCreate sets the
 * dialog_storage_grant layout and calls setupContent, which fills the item list and then attaches
 * a RecyclerView adapter that reads it. Both clean views call onPostive, while the back view and
 * the back key call onNegePostive. None of these handlers dismisses the dialog itself.
 */
package com.caldador.security.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldador.security.Iface.IDialogCallBack;
import com.caldador.security.R;
import com.caldador.security.view.CallBackDialog;

import java.util.ArrayList;
import java.util.List;

public class StorageGrantDialog extends CallBackDialog {
	/**
	 * loadItems fills this list and StorageAdapter reads it directly. The rows shown are whatever
	 * it holds when the list binds.
	 */
	List<CleanItem> items;

	RecyclerView recyclerView;

	public StorageGrantDialog(Context context, IDialogCallBack callBack) {
		super(context, R.style.Dialog_Fullscreen_with_title, callBack);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater in = LayoutInflater.from(getContext());
		View v = in.inflate(R.layout.dialog_storage_grant, null);
		setContentView(R.layout.dialog_storage_grant);

		setupContent();
	}

	private void setupContent() {
		// The list is filled before the adapter is attached. getItemCount reports 0 while items is
		// still null.
		loadItems(getContext());
		initViews();

	}

	/**
	 * One list row: a title string and a drawable resource id for its icon.
	 */
	class CleanItem {
		public String title;
		public int iconRes;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (callBack != null) {
				callBack.onNegePostive();
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_clean_vw);
		StorageAdapter adapter = new StorageAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// bt_clean and tv_clean both send the positive answer, so either view accepts the prompt.
		findViewById(R.id.bt_clean).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onPostive();
				}
			}
		});

		findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onPostive();
				}
			}
		});

		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onNegePostive();
				}
			}
		});

	}

	void loadItems(Context context) {
		// The guard makes loading happen once per instance. If onCreate runs again on the same
		// dialog, the five existing items are kept and no duplicates are added.
		if (items != null && items.size() > 0)
			return;
		// The order of additions is the display order. Each row pairs a clean_title_* string with
		// its drawable.
		items = new ArrayList<CleanItem>();
		CleanItem item = new CleanItem();
		item.title = context.getResources().getString(R.string.clean_title_cache);
		item.iconRes = R.drawable.unwanter_storage;
		items.add(item);

		item = new CleanItem();
		item.title = context.getResources().getString(R.string.clean_title_ad);
		item.iconRes = R.drawable.ad_storage;
		items.add(item);

		item = new CleanItem();
		item.title = context.getResources().getString(R.string.clean_title_apk);
		item.iconRes = R.drawable.apk_storage;
		items.add(item);

		item = new CleanItem();
		item.title = context.getResources().getString(R.string.clean_title_junk);
		item.iconRes = R.drawable.junk_storage;
		items.add(item);

		item = new CleanItem();
		item.title = context.getResources().getString(R.string.clean_title_ram);
		item.iconRes = R.drawable.ram_storage;
		items.add(item);

	}

	class StorageAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
			// Inflating with a null parent drops the layout params from the XML root. They are set
			// here instead: full width and content height.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			StorageHolder viewHolder = new StorageHolder(view);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
			StorageHolder holder = (StorageHolder) viewholder;
			CleanItem item = items.get(position);
			holder.mTv.setText(item.title);
			holder.mIcon.setImageResource(item.iconRes);
		}

		@Override
		public int getItemCount() {
			// Returns 0 while items is null, so the adapter can be asked for a count before
			// loadItems has run.
			return items != null ? items.size() : 0;
		}

	}

	/**
	 * Looks up the title and icon views once for each row view. onBindViewHolder then writes a
	 * position's item into them.
	 */
	class StorageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		public TextView mTv;

		private final ImageView mIcon;

		public StorageHolder(View itemView) {
			super(itemView);

			mTv = (TextView) itemView.findViewById(R.id.recycler_view_title);
			mIcon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public boolean onLongClick(View v) {
			return false;
		}

	}
}
