/*
 * Settings screen with three on/off rows, for browsing history, search history and the clipboard,
 * each stored in SettingsPrefs. getSetItem supplies the rows. setItemAction matches a row by its
 * title string id, shows the stored value and writes each later toggle back to the matching
 * preference.
 */
package com.caldador.security.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity.AppSetItem;
import com.caldador.security.entity.AppEntity.AppSetItemType;
import com.caldador.security.entity.AppEntity.GapType;
import com.caldador.security.settings.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingActivity extends BaseSettingActivity {
	/**
	 * The shared preferences instance that every toggle reads and writes.
	 */
	private SettingsPrefs mPreferenceManager = SettingsPrefs.getInstance();
	
	@Override
	public void initContentView() {
		 
	}
	
	@Override
	public String getSettingName() {
		return getResources().getString(R.string.setting_privacy);
	}

	@Override
	public List<AppSetItem> getSetItem() {
		List<AppSetItem> items = new ArrayList<AppSetItem>();
		items.add(AppSetItem.formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.NONE, R.string.privacy_web_history,R.string.privacy_web_history_message, "", true));
		items.add(AppSetItem.formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.NONE, R.string.privacy_search_history,R.string.privacy_search_history_message, "", true));
		// The rows differ only in title, message and the final flag, which is false for the
		// clipboard row.
		items.add(AppSetItem.formatItem(-1, AppSetItemType.TOGGLECHECK, GapType.NONE, R.string.privacy_clipboard_residue,R.string.privacy_clipboard_residue_message, "", false));
		return items;
	}
	
	@Override
	public void setItemAction(LinearLayout contentLayout,AppSetItem item) {
		CheckBox cbToggle = (CheckBox) contentLayout.findViewById(R.id.cb_action);
		// Rows are told apart by their title resource id, so a new row needs both an entry in
		// getSetItem and a case here. An unmatched id leaves the checkbox unchanged.
		switch (item.mTitleId) {
		case R.string.privacy_web_history:
			// The stored value is applied before the listener is attached, so setting the initial
			// state does not write back to the preferences.
			cbToggle.setChecked(mPreferenceManager.isBrowsingNeedScan());
			cbToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        	mPreferenceManager.setBrowsingNeedScan(isChecked);
		        }
		    });
		    break;
		case R.string.privacy_search_history:
			cbToggle.setChecked(mPreferenceManager.isSearchNeedScan());
			cbToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        	mPreferenceManager.setSearchNeedScan(isChecked);
		        }
		    });
		    break;
		    
		    
		case R.string.privacy_clipboard_residue:
			cbToggle.setChecked(mPreferenceManager.isClipboardNeedScan());
			cbToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        	mPreferenceManager.setClipboardNeedScan(isChecked);
		        }
		    });
		    break;
		default:
			break;
		}
	}
 
}
