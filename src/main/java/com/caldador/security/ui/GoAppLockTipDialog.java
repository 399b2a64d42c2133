/*
 * Shows a two-button prompt from the dialog_go_applock layout and reports the user's choice to an
 * OnContinueListener. onCreate sets the layout, wires both buttons to this class's onClick and
 * blocks cancelling by an outside touch. For German and Russian locales it also changes the button
 * text size. A button click calls onYes or onNo and then dismisses, while the back key calls onNo
 * before the default key handling runs.
 */
package com.caldador.security.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.caldador.security.R;
import com.caldador.security.utils.DeviceUtils;

public class GoAppLockTipDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Button okButton;
	private Button cancelButton;
	private OnContinueListener listener;

	protected GoAppLockTipDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_go_applock);
		bindViews();
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Must run after setContentView, because findViewById only finds the buttons once the layout
	 * is set.
	 */
	private void bindViews() {
		context = getContext();
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is used without
		// further scaling. For "ru" only the OK button changes, and all other languages keep the
		// layout's own size.
		if (DeviceUtils.getLanguage(context).equals("de")) {
			okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimensionPixelSize(
							R.dimen.go_app_lock_dialog_btn_size));
			cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimensionPixelSize(
							R.dimen.go_app_lock_dialog_btn_size));
		} else if (DeviceUtils.getLanguage(context).equals("ru")) {
			okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimensionPixelSize(
							R.dimen.go_app_lock_dialog_btn_size));
		}
	}

	/**
	 * onYes is for the OK button and onNo for cancel. Without a listener in place, a click only
	 * closes the dialog.
	 */
	public interface OnContinueListener {
		public void onYes();

		public void onNo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: {
			if (listener != null) {
				listener.onYes();
			}
			dismiss();
		}
			break;
		case R.id.btn_cancel: {
			if (listener != null) {
				listener.onNo();
			}
			dismiss();
		}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only notifies onNo here. Closing the dialog is left to the base Dialog key handling
		// that super.onKeyDown starts.
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onNo();
		}
		return super.onKeyDown(keyCode, event);
	}
}
