/*
 * Asks the user to rate the app, offering five stars plus rate, refuse and close buttons. The
 * caller sets the score with setScore before show(). show() writes the score into the title,
 * reports the display and clears ScoreManager's valid records. Each choice either sets the
 * IS_ALREADY_SCORE flag and opens the market page, or opens FeedbackActivity, or only closes.
 * Every dismissal stores the current time under "score_time" in shared preferences.
 */
package com.caldador.security.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.utils.MarketUtils;
import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.activity.FeedbackActivity;
import com.caldador.security.mgr.ScoreManager;

import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class ScoreDialog extends Dialog implements View.OnClickListener {

	@SuppressWarnings("unused")
	private final String TAG = "ScoreDialog";

	private Context context = null;

	private TextView titleView = null;

	private ImageView star1 = null;
	private ImageView star2 = null;
	private ImageView star3 = null;
	private ImageView star4 = null;
	private ImageView star5 = null;

	private ImageButton closeButton = null;
	private static int sRatingState = 0;

	private View refuseButton = null;
	private View rateButton = null;

	private int emptyStarRes = 0;
	private int filledStarRes = 0;

	/**
	 * show() puts this number into the title. It stays 0 if setScore is not called first.
	 */
	private int score = 0;

	public ScoreDialog(Context context) {
		super(context, R.style.upgrade_dialog_style);
		this.context = context;
		this.sRatingState = 0;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_score,
				null);
		setContentView(view);
		bindViews(view);
	}

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public void show() {
		// super.show() comes first because it triggers onCreate, which binds titleView. Before
		// that, titleView is still null.
		super.show();
		String original = titleView.getText().toString();
		// The "N" marks where the score goes. With the title "Score N" and a score of 85, pos is 6
		// and the text becomes "Score 85". The blue span then covers indexes 6 to 8, which are the
		// two digits.
		int pos = original.indexOf("N");
		String newStr = original.replace("N", "" + score);
		SpannableStringBuilder ssb = new SpannableStringBuilder(newStr);
		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.blue_main)), pos, pos + 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(ssb);
		//// 上报
		ResultSafeEvents.logScoreShow();
		ScoreManager.getInstance(MyApp.getAppContext()).clearValidRecords();
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.score_title);
		star1 = (ImageView) view.findViewById(R.id.star_1);
		star2 = (ImageView) view.findViewById(R.id.star_2);
		star3 = (ImageView) view.findViewById(R.id.star_3);
		star4 = (ImageView) view.findViewById(R.id.star_4);
		star5 = (ImageView) view.findViewById(R.id.star_5);

		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);

		closeButton = (ImageButton) view.findViewById(R.id.score_close);
		refuseButton = view.findViewById(R.id.score_refuse);
		rateButton = view.findViewById(R.id.score_rate);

		refuseButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		emptyStarRes = R.drawable.star_null;
		filledStarRes = R.drawable.star_chose;
	}

	/**
	 * Star 1 is always filled, and stars 2 to 5 are filled when the score reaches their index. For
	 * example, a score of 3 fills stars 1 to 3.
	 */
	private void updateStars(int score) {
		star1.setImageResource(filledStarRes);
		star2.setImageResource((score >= 2) ? filledStarRes : emptyStarRes);
		star3.setImageResource((score >= 3) ? filledStarRes : emptyStarRes);
		star4.setImageResource((score >= 4) ? filledStarRes : emptyStarRes);
		star5.setImageResource((score >= 5) ? filledStarRes : emptyStarRes);
		// Scores 4 and 5 take the same steps as the rate button: flag IS_ALREADY_SCORE, open the
		// market page and log "4". Scores 1 to 3 take the feedback steps: store score_time, open
		// FeedbackActivity and log "3". Both paths then call dismiss(), which stores score_time
		// again.
		if (score >= 4) {
			///// 先设为已打分
			SharedPrefUtil.putBoolean(context, "IS_ALREADY_SCORE", true);
			MarketUtils.openMarket(context, "com.clean.security.memory.booster.master.antivirus");
			//// 上报
			ResultSafeEvents.logScoreClick("4");
			dismiss();
		} else {
			SharedPrefUtil.putLong(context, "score_time",
					System.currentTimeMillis());
			Intent intent = new Intent(context, FeedbackActivity.class);
			context.startActivity(intent);
			//// 上报
			ResultSafeEvents.logScoreClick("3");
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each star passes its own value to updateStars. The refuse, rate and close buttons log
		// "1", "2" and "0".
		switch (v.getId()) {
		case R.id.star_1: {
			updateStars(1);
		}
			break;

		case R.id.star_2: {
			updateStars(2);
		}
			break;

		case R.id.star_3: {
			updateStars(3);
		}
			break;

		case R.id.star_4: {
			updateStars(4);
		}
			break;

		case R.id.star_5: {
			updateStars(5);
		}
			break;

		case R.id.score_refuse: {

			SharedPrefUtil.putLong(context, "score_time",
					System.currentTimeMillis());
			Intent intent = new Intent(context, FeedbackActivity.class);
			context.startActivity(intent);
			//// 上报
			ResultSafeEvents.logScoreClick("1");
			dismiss();

		}
			break;

		case R.id.score_rate: {
			// 先设为已打分
			SharedPrefUtil.putBoolean(context, "IS_ALREADY_SCORE", true);
			MarketUtils.openMarket(context, "com.clean.security.memory.booster.master.antivirus");
			// 上报
			ResultSafeEvents.logScoreClick("2");
			dismiss();
		}
			break;

		case R.id.score_close: {
			SharedPrefUtil.putLong(context, "score_time",
					System.currentTimeMillis());
			//// 上报
			ResultSafeEvents.logScoreClick("0");
			dismiss();
		}
			break;
		}
	}

	/**
	 * Runs when the dialog is cancelled, for example by the back key, and logs the same "0" as the
	 * close button. super.cancel then ends in dismiss(), which records score_time.
	 */
	@Override
	public void cancel() {
		//// 上报
		ResultSafeEvents.logScoreClick("0");
		super.cancel();
	}

	@Override
	public void dismiss() {
		// Because the write is here, every way the dialog closes records the time, including the
		// rate path, whose handler does not write it itself.
		SharedPrefUtil.putLong(context, "score_time",
				System.currentTimeMillis());
		super.dismiss();
	}
}
