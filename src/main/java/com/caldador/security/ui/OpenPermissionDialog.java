/*
 * Asks the user either to open a setting or to ignore the request, using dialog_style_permission
 * under the sys_alert_dialog theme. Callers register an OnIgnoreListner and an OnSettingListener
 * before showing it. Each button logs its click through ScanResultEvents, calls its listener and
 * dismisses. setCancelable(false) blocks both the back key and outside touches, so the two buttons
 * are the only way to close it.
 */
package com.caldador.security.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caldador.security.R;

import mobi.norlevio.browserlibrary.analyse.ScanResultEvents;

public class OpenPermissionDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private Handler handler = new Handler();
	private final int requestCode = 77;
	private OnIgnoreListner ignoreListener = null;
	private OnSettingListener settingListener = null;

	public interface OnIgnoreListner {
		void onIgnore();
	}

	public interface OnSettingListener {
		void onSetting();
	}

	public OpenPermissionDialog(Context context) {
		super(context, R.style.sys_alert_dialog);
		this.context = context;
	}

	public void setOnIgnoreListener(OnIgnoreListner listener) {
		this.ignoreListener = listener;
	}

	public void setOnSettingListener(OnSettingListener listener) {
		this.settingListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_style_permission);
		bindViews();
	}

	private void bindViews() {
		TextView ignoreButton = (TextView) findViewById(R.id.btn_cancel);
		TextView settingButton = (TextView) findViewById(R.id.btn_ok);
		ignoreButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		// Each branch logs, then calls its listener, then dismisses, so the listener runs while
		// the dialog is still showing.
		switch (v.getId()) {
		case R.id.btn_cancel:
			ScanResultEvents.logDialogClick("2", "1");
			ignoreListener.onIgnore();
			dismiss();
			break;

		case R.id.btn_ok:
			ScanResultEvents.logDialogClick("2", "0");
			settingListener.onSetting();
			dismiss();
			break;

		}
	}
}
