/*
 * Counts the user's browser bookmarks, saved searches and any clipboard text, then clears the
 * clipboard, the browser history and the searches, and plays a cleaning animation before handing
 * off to a result screen. onCreate does the counting before the clearing, so privacyCount holds
 * the total from before the clean. Half a second later the panel slides in and the bottom area
 * fades between two colors. The end of that fade opens a ScanTransferDialog, and dismissing the
 * dialog starts ResultSafetyActivity with the count. Meanwhile initDustView and cleanJunkView
 * schedule each other on the shared handler in a loop of 18 dust dots per side flying outward,
 * which stops only when onDestroy clears the handler.
 */
package com.caldador.security.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.caldador.security.R;
import com.caldador.security.constant.Constant.ProcessKey;
import com.caldador.security.entity.AppEntity.ProcessType;
import com.caldador.security.entity.info.BrowsInfo;
import com.caldador.security.entity.info.SearchInfo;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.utils.BrowserHistory;
import com.caldador.security.view.DustView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PrivacyCleanupActivity extends BaseScanActivity {
	private RelativeLayout rl_main, rl_right, rl_left, rl_bottom;
	/**
	 * Becomes true on the back key or in onDestroy and is never reset.
	 */
	private boolean isFinish = false;
	/**
	 * The number of bookmarks plus searches, plus 1 if the clipboard held text, gathered before
	 * the clean. It is shown in the dialog and passed to the result screen.
	 */
	private int privacyCount = 0;
	/**
	 * Each list holds the current round's 18 dust views in creation order and is rebuilt by
	 * initDustView. cleanJunkView indexes both lists with a permutation of 0 to 17, so each must
	 * hold exactly 18 views.
	 */
	private List<DustView> leftDust = new ArrayList<DustView>();
	private List<DustView> rightDust = new ArrayList<DustView>();
	/**
	 * Stays null until the color fade ends. onDestroy uses it to cancel the dialog's pending
	 * tasks.
	 */
	ScanTransferDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		initView();
		initCleanAnimation();
		// Counting must run before cleanPrivacy. Afterwards the clipboard is empty and the count
		// would miss what was removed.
		getPrivacyCount();
		cleanPrivacy();
		// The 500 ms delay matches initCleanAnimation's duration, so the second slide starts where
		// the first one ends.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				cleanAnimation();
				initDustView();
			}
		}, 500);
	}

	private void initView() {
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
	}

	public void checkBrowsRecord() {
		// 需要判断权限是否有访问的权限
		List<BrowsInfo> browseList = BrowserHistory.getBookmarks(this);
		// A null list adds nothing instead of throwing.
		if (browseList != null)
			privacyCount += browseList.size();
	}

	public void checkSearchRecord() {
		// 需要判断一下权限是否有访问
		List<SearchInfo> searchList = BrowserHistory.getSearches(this);
		if (searchList != null)
			privacyCount += searchList.size();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void checkShearPlate() {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Null or empty text is not counted. The clipboard adds at most 1, however long its
		// content is.
		if (clip != null && !TextUtils.isEmpty(clip.getText())) {
			privacyCount += 1;
		}
	}

	public void getPrivacyCount() {
		// 获取浏览记录
		checkBrowsRecord();
		// 获取搜索记录
		checkSearchRecord();
		// 获取剪切板内容
		checkShearPlate();
	}

	public void cleanPrivacy() {
		// 删除剪切板内容
		cleanShearPlate();
		// 删除浏览记录内容
		cleanBrowserHistory();
		// 删除搜索记录
		cleanSearchHistory();
	}

	/**
	 * 删除剪切板（复制粘贴）的内容
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void cleanShearPlate() {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (clip != null) {
			// Empty text is exactly what checkShearPlate treats as nothing to count.
			clip.setText("");
		}
	}

	/**
	 * 删除浏览记录
	 */
	public void cleanBrowserHistory() {
		// 需要判断是否有响应的权限
		BrowserHistory.clearHistory(this);
	}

	/**
	 * 删除搜索记录
	 */
	public void cleanSearchHistory() {
		// 需要判断是否有响应的权限
		BrowserHistory.clearSearches(this);
	}

	/**
	 * Created during construction on the main thread, so posted runnables run on the UI thread.
	 * Every delayed task on this screen goes through it, so onDestroy can drop them all at once.
	 */
	Handler handler = new Handler();
	Random random = new Random();

	public void initCleanAnimation() {
		rl_main.setVisibility(View.VISIBLE);
		// Moves the panel from two of its own heights above to one height above over 500 ms.
		// cleanAnimation then continues from -1 to 0.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -2, Animation.RELATIVE_TO_SELF, -1);
		animation.setDuration(500);
		rl_main.startAnimation(animation);
	}

	private void cleanJunkView() {
		// This is a permutation of 0 to 17. Because of how getRandomListNumber shuffles, index 17
		// always comes last.
		Integer[] is = getRandomListNumber(18);
		for (int i = 0; i < is.length; i++) {
			JunkMoveAnimation(leftDust.get(is[i]), 1);
		}
		for (int i = 0; i < is.length; i++) {
			JunkMoveAnimation(rightDust.get(is[i]), 2);
		}
		// Rebuilds the dust 200 ms later. initDustView() calls back here, so the pair repeats as a
		// cycle until onDestroy removes the handler's callbacks.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initDustView();
			}
		}, 200);
	}

	public void JunkMoveAnimation(DustView dustView, int direction) {
		final DustView dustView1 = dustView;
		final int direction1 = direction;
		// Each dot starts after a random 0 to 99 ms delay and rises a random 300 to 699 px, so the
		// dots don't all move alike.
		int sleepInt = random.nextInt(100);
		final int moveHeight = random.nextInt(400) + 300;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ObjectAnimator in2out = ObjectAnimator.ofFloat(dustView1, "translationY", 0f, -moveHeight);
				ObjectAnimator in2out1 = null;
				// Direction 1 drifts left by 200 px and any other value drifts right. Both
				// translations run together for 100 ms.
				if (direction1 == 1) {
					in2out1 = ObjectAnimator.ofFloat(dustView1, "translationX", 0f, -200f);
				} else {
					in2out1 = ObjectAnimator.ofFloat(dustView1, "translationX", 0f, 200f);
				}
				AnimatorSet set1 = new AnimatorSet();
				set1.play(in2out1).with(in2out);
				in2out.setDuration(100);
				in2out1.setDuration(100);
				set1.start();
			}
		}, sleepInt);

	}

	public void cleanAnimation() {
		rl_main.setVisibility(View.VISIBLE);
		// Slides the panel from one height above down to its laid-out position over 1000 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(1000);
		rl_main.startAnimation(animation);
		// The fade starts 350 ms in, so it overlaps the last 650 ms of the slide.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				changeBgColor(getResources().getColor(R.color.privacy_bg_start), getResources().getColor(R.color.blue_main));
			}
		}, 350);
	}

	public void changeBgColor(Integer start, Integer end) {
		// ArgbEvaluator interpolates each color channel separately, so every in-between value is a
		// valid color. Each update paints rl_bottom.
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
		colorAnimation.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				rl_bottom.setBackgroundColor((Integer) animator.getAnimatedValue());
			}

		});

		colorAnimation.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// isFinish is set by the back key or onDestroy, so no dialog or result screen opens
				// after the user has left.
				if (!isFinish) {
					// With zero items the dialog gets an empty string. For example, privacyCount 5
					// gives "5 " followed by the string resource.
					String content = "";
					if (privacyCount > 0) {
						content = privacyCount + " " + getResources().getString(R.string.safe_state_privacy_content);
					}
					dialog = new ScanTransferDialog(PrivacyCleanupActivity.this, ProcessType.PRIVACY_CLEAN, content);
					dialog.show();
					// However the dialog is dismissed, the result screen opens with no transition
					// animation and this activity finishes.
					dialog.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							Intent i = new Intent(PrivacyCleanupActivity.this, ResultSafetyActivity.class);
							i.putExtra(ProcessKey.ProcessTypeSource, sourceFromId);
							i.putExtra(ProcessKey.ProcessType, ProcessType.PRIVACY_CLEAN);
							i.putExtra(ProcessKey.PrivacyClean.CleanCount, privacyCount);
							startActivity(i);
							overridePendingTransition(0, 0);
							finish();
						}
					});
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

		});

		colorAnimation.setDuration(600);
		colorAnimation.start();
	}

	public void initDustView() {
		rl_left.removeAllViews();
		rl_right.removeAllViews();

		leftDust.clear();
		rightDust.clear();

		// Example at density 2: minSize is 14 px and maxSize is 30 px.
		int minSize = dip2px(getApplicationContext(), 7);
		int maxSize = dip2px(getApplicationContext(), 15);

		// Each axis is split into 4 cells after reserving room for two max-size dots. For example,
		// a 200 px wide map with maxSize 30 gives (200 - 60) / 4 = 35 px per cell. Negative
		// results are clamped to 0, so generateRandomInt then adds no offset.
		int xWidth = ((int) getResources().getDimension(R.dimen.privacy_map_width) - maxSize * 2) / 4;
		int yHeight = ((int) getResources().getDimension(R.dimen.privacy_map_height) - maxSize * 2) / 4;

		if (xWidth < 0) {
			xWidth = 0;
		}
		if (yHeight < 0) {
			yHeight = 0;
		}

		// Six rows by three columns give 18 dots, matching getRandomListNumber(18). Each dot gets
		// a random offset of up to one cell from its grid corner.
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 3; j++) {
				// Sizes range from minSize to maxSize - 1.
				int dustSize = (random.nextInt(maxSize - minSize) + minSize);
				DustView dust = new DustView(getApplicationContext());
				LayoutParams layoutParams = new LayoutParams(dustSize, dustSize);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.privacy_height) + minSize + yHeight * i + generateRandomInt(yHeight);
				layoutParams.leftMargin = j * xWidth + minSize + generateRandomInt(xWidth);
				dust.setLayoutParams(layoutParams);
				rl_left.addView(dust);
				leftDust.add(dust);
			}
		}

		// Uses the same grid for the right side, with its own random sizes and offsets.
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 3; j++) {
				int dustSize = (random.nextInt(maxSize - minSize) + minSize);
				DustView dust = new DustView(getApplicationContext());
				LayoutParams layoutParams = new LayoutParams(dustSize, dustSize);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.privacy_height) + minSize + yHeight * i + generateRandomInt(yHeight);
				layoutParams.leftMargin = j * xWidth + minSize + generateRandomInt(xWidth);
				dust.setLayoutParams(layoutParams);
				rl_right.addView(dust);
				rightDust.add(dust);
			}
		}
		// Starts the flight for these dots, and that in turn schedules the next rebuild.
		cleanJunkView();
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 7 dp at density
		// 1.5 is 10.5 + 0.5 = 11 px.
		return (int) (dpValue * scale + 0.5f);
	}

	private int generateRandomInt(int range) {
		// Random.nextInt throws for a bound of zero or less, so an empty range yields 0.
		if (range <= 0) {
			return 0;
		} else {
			return random.nextInt(range);
		}
	}

	/**
	 * Returns each number from 0 to length - 1 once, in random order, or null when length is not
	 * positive.
	 */
	private Integer[] getRandomListNumber(int length) {

		if (length > 0) {
			Integer[] randomList = new Integer[length];
			List<Integer> list = new ArrayList<Integer>();

			for (int i = 0; i < length; i++) {
				list.add(i);
			}
			Random rand = new Random();
			for (int i = 0; i < length; i++) {
				if (i == length - 1) {
					int j = 0;
					randomList[i] = list.get(j);
					break;
				}

				// The bound leaves out the list's last element, so length - 1 stays at the end and
				// is taken at the final step through index 0. For example, with length 3, step 0
				// picks from {0, 1}, step 1 takes the one that remains, and step 2 takes 2.
				int j = rand.nextInt(length - 1 - i);
				randomList[i] = list.get(j);
				list.remove(j);
			}
			return randomList;
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back is consumed: it sets isFinish and closes the screen. Other keys get the default
		// handling.
		switch (keyCode) {
			default:
				break;
			case KeyEvent.KEYCODE_BACK:
				isFinish = true;
				finish();
				break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	};

	@Override
	protected boolean isHaveToolbar() {
		return true;
	}

	@Override
	protected void onDestroy() {
		// The dialog is null when the fade never finished, so its pending tasks are cancelled only
		// if it exists.
		if (null != dialog) {
			dialog.cancelPendingTasks();
		}
		isFinish = true;
		// A null token removes every pending runnable, which ends the dust loop and any queued
		// slide or fade.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
