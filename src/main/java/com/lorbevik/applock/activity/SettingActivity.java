package com.lorbevik.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.entity.SettingGroupInfo;
import com.lorbevik.applock.entity.SettingItemInfo;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.mgr.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App lock settings: relock mode, password, lock type and security question. Opened from a lock
 * screen (ACTION_LOCK) it first asks for the password.
 */
public class SettingActivity extends LockBaseActivity implements AdapterView.OnItemClickListener {

    private final int requestCode = 1000;
    private final List<Object> rows = new ArrayList<Object>();
    private ArrayAdapter<Object> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_setting);
        ListView list = (ListView) findViewById(ResourceIds.ViewIds.setting_list);
        adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(rowText(rows.get(position)));
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return rows.get(position) instanceof SettingItemInfo;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        refresh();
        if ("com.lorbevik.applock.ACTION_LOCK".equals(getIntent().getAction())) {
            startActivityForResult(new Intent(this, LockActivity.class), requestCode);
        }
    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    private void refresh() {
        boolean pin = PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PIN.ordinal();
        List<SettingGroupInfo> groups = Arrays.asList(
                new SettingGroupInfo(SettingGroupInfo.GroupContent.RECLOK_MODE, Arrays.asList(
                        new SettingItemInfo(SettingItemInfo.ItemContent.SCREEN_OFF, 0),
                        new SettingItemInfo(SettingItemInfo.ItemContent.QUITTING, 0))),
                new SettingGroupInfo(SettingGroupInfo.GroupContent.PASS_CODE, Arrays.asList(
                        new SettingItemInfo(SettingItemInfo.ItemContent.CHANGE_PASSWORD, 0),
                        new SettingItemInfo(pin ? SettingItemInfo.ItemContent.CHANGE_PASSWORD_PATTERN
                                : SettingItemInfo.ItemContent.CHANGE_PASSWORD_PIN, 0),
                        new SettingItemInfo(SettingItemInfo.ItemContent.QUESTION, 0))));
        rows.clear();
        for (SettingGroupInfo group : groups) {
            rows.add(group);
            rows.addAll(group.getItems());
        }
        adapter.notifyDataSetChanged();
    }

    private String rowText(Object row) {
        if (row instanceof SettingGroupInfo) {
            return getString(((SettingGroupInfo) row).getGroupName());
        }
        int title = ((SettingItemInfo) row).getTitle();
        int mode = PreferenceManager.getInstance().getRelockMode();
        boolean checked = (title == SettingItemInfo.ItemContent.SCREEN_OFF && mode == PreferenceManager.RelockMode.SCREEN_OFF.ordinal())
                || (title == SettingItemInfo.ItemContent.QUITTING && mode == PreferenceManager.RelockMode.QUTTING.ordinal());
        return (checked ? "\u2713 " : "   ") + getString(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int title = ((SettingItemInfo) rows.get(position)).getTitle();
        if (title == SettingItemInfo.ItemContent.SCREEN_OFF) {
            LockerManager.setRelockMode(PreferenceManager.RelockMode.SCREEN_OFF);
        } else if (title == SettingItemInfo.ItemContent.QUITTING) {
            LockerManager.setRelockMode(PreferenceManager.RelockMode.QUTTING);
        } else if (title == SettingItemInfo.ItemContent.CHANGE_PASSWORD) {
            setPassword(PreferenceManager.getInstance().getLockType());
        } else if (title == SettingItemInfo.ItemContent.CHANGE_PASSWORD_PIN) {
            setPassword(Constant.LOCK_TYPE.PIN.ordinal());
        } else if (title == SettingItemInfo.ItemContent.CHANGE_PASSWORD_PATTERN) {
            setPassword(Constant.LOCK_TYPE.PATTERN.ordinal());
        } else if (title == SettingItemInfo.ItemContent.QUESTION) {
            Intent intent = new Intent(this, SetSecurityQuestionActivity.class);
            intent.putExtra("EXTRA_QUESTION_TYPE", SetSecurityQuestionActivity.QUESTION_TYPE.SET.ordinal());
            intent.putExtra("TYPE_FROM", getIntent().getIntExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal()));
            startActivity(intent);
        }
        adapter.notifyDataSetChanged();
    }

    private void setPassword(int lockType) {
        Intent intent = new Intent(this, SetPwdActivity.class);
        intent.putExtra(SetPwdActivity.EXTRA_LOCK_TYPE, lockType);
        intent.putExtra(SetPwdActivity.EXTRA_CHANGE_PWD, true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == requestCode && result != RESULT_OK) {
            finish();
        }
    }
}
