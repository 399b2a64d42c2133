/*
 * Shows a short result banner at the bottom of the screen and then closes itself. The constructor
 * stores the process type and message and places the window at the bottom with the DialogBottom
 * animation. onCreate inflates dialog_scan_transfer, and bindViews picks the text for each process
 * type. show() schedules a pulse animation and an auto-dismiss on one Handler, and
 * cancelPendingTasks removes both.
 */
package com.caldador.security.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity;

public class ScanTransferDialog extends Dialog {

	@SuppressWarnings("unused")
	private final String TAG = "ScanTransferDialog";

	private Context context = null;

	private AppEntity.ProcessType processType = null;

	private String message = null;

	private TextView typeView = null;

	private TextView resultView = null;

	private View mainView = null;

	private View animatorView = null;

	private Handler handler = new Handler();

	/**
	 * The Handler is created with the dialog, so both runnables run on the thread that built the
	 * dialog.
	 */
	private Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}

	};
	private Runnable animateTask = new Runnable() {

		@Override
		public void run() {
			playAnimation();
		}
	};

	public ScanTransferDialog(Context context, AppEntity.ProcessType processType,
			String message) {
		super(context, R.style.transfer);
		this.context = context;
		this.message = message;
		this.processType = processType;
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogBottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_scan_transfer, null);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(View view) {
		typeView = (TextView) view.findViewById(R.id.transfer_type);
		resultView = (TextView) view.findViewById(R.id.transfer_result);
		mainView = view.findViewById(R.id.transfer_main);
		animatorView = view.findViewById(R.id.transfer_animator);

		// CPU_COOLER, BATTERY and CLEAN put the message in the type line, or keep the layout text
		// if the message is empty. SECURITY_SCAN, DEEP_SCAN and PRIVACY_CLEAN show the safety
		// string in the type line and reveal the result line only for a non-empty message. Any
		// other type leaves both lines as laid out.
		switch (processType) {
		case CPU_COOLER:
			if (!TextUtils.isEmpty(message)) {
				typeView.setText(message);
			}
			break;
		case BATTERY:
			if (!TextUtils.isEmpty(message)) {
				typeView.setText(message);
			}
			break;
		case SECURITY_SCAN:
		case DEEP_SCAN:
			typeView.setText(context.getResources().getString(
					R.string.result_state_safety));
			if (!TextUtils.isEmpty(message)) {
				resultView.setText(message);
				resultView.setVisibility(View.VISIBLE);
			}
			break;
		case CLEAN:
			if (!TextUtils.isEmpty(message)) {
				typeView.setText(message);
			}
			break;
    case PRIVACY_CLEAN:
      typeView.setText(context.getResources().getString(
          R.string.result_state_safety));
      if (!TextUtils.isEmpty(message)) {
        resultView.setText(message);
        resultView.setVisibility(View.VISIBLE);
      }
      break;
		default:
			break;
		}
	}

	/**
	 * Without this call, the dismiss task still fires 1500 ms after show(), even if the dialog was
	 * closed earlier.
	 */
	public void cancelPendingTasks() {
		handler.removeCallbacks(dismissTask);
		handler.removeCallbacks(animateTask);
	}

	@Override
	public void show() {
		super.show();
		// Timeline after show(): the pulse starts at 500 ms and lasts 500 ms, so it ends at 1000
		// ms. The dialog then dismisses itself at 1500 ms.
		handler.postDelayed(animateTask, 500);
		handler.postDelayed(dismissTask, 1500);
	}

	private void playAnimation() {
		// Both axes go 1.0 to 1.25 to 1.0 with a linear interpolator over 500 ms. The view grows
		// for 250 ms, shrinks for 250 ms and ends at its original size.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(animatorView,
				"scaleX", 1.0f, 1.25f, 1.0f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(animatorView,
				"scaleY", 1.0f, 1.25f, 1.0f);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(500);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.play(animatorX).with(animatorY);

		animatorSet.start();
	}

}
