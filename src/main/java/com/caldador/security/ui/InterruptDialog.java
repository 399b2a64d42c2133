/*
 * Offers a cancel or continue choice from dialog_interrupt, using the upgrade_dialog_style theme,
 * and passes the chosen button to an InterruptClickInterface. setClickListener attaches the
 * listener and returns the dialog, so it can be chained before show(). A click calls cancel() or
 * onContinue() on the listener and then dismisses.
 */
package com.caldador.security.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.caldador.security.R;

public class InterruptDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private View cancelButton;
	private View continueButton;
	InterruptClickInterface clickListener;

	public InterruptDialog(Context context) {
		super(context, R.style.upgrade_dialog_style);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_interrupt, null);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(View view) {
		cancelButton = view.findViewById(R.id.interrupt_cancel);
		continueButton = view.findViewById(R.id.interrupt_continue);
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
	}

	public InterruptDialog setClickListener(final InterruptClickInterface clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Each dismiss sits inside the null check, so without a listener a click leaves the dialog
		// open.
		switch (v.getId()) {
		case R.id.interrupt_cancel:
			if (clickListener != null) {
				clickListener.cancel();
				dismiss();
			}
			break;

		case R.id.interrupt_continue:
			if (clickListener != null) {
				clickListener.onContinue();
				dismiss();
			}
			break;

		default:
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
	 * Callback pair for the two buttons. Its cancel() is the listener's own method and is separate
	 * from Dialog.cancel().
	 */
	public interface InterruptClickInterface {
		public void cancel();

		public void onContinue();
	}
}
