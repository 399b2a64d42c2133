/*
 * Shows a bottom-aligned full-screen prompt from dialog_storage_fullscan_grant and passes the
 * user's answer to the IDialogCallBack given to the constructor. The grant view calls onPostive,
 * while the back view and the back key call onNegePostive. None of these handlers dismisses the
 * dialog itself.
 */
package com.caldador.security.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.caldador.security.Iface.IDialogCallBack;
import com.caldador.security.R;
import com.caldador.security.view.CallBackDialog;

public class StorageFullScanGrantDialog extends CallBackDialog {

	public StorageFullScanGrantDialog(Context context, IDialogCallBack callBack) {
		super(context, R.style.Dialog_Fullscreen_with_title, callBack);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater in = LayoutInflater.from(getContext());
		View v = in.inflate(R.layout.dialog_storage_fullscan_grant, null);
		setContentView(R.layout.dialog_storage_fullscan_grant);

		setupContent();
	}

	private void setupContent() {
		bindViews();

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
		// The callback runs first, and then the default key handling still runs.
		return super.onKeyDown(keyCode, event);
	}

	void bindViews() {
		findViewById(R.id.tv_grant).setOnClickListener(new View.OnClickListener() {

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

}
