/*
 * Pattern lock pad for the lock screen. init inflates a PatternView, reads the error limit, path
 * visibility and vibration from PreferenceManager, and checks each completed pattern. A pattern
 * shorter than four cells, or one that fails DisplayUtils2.verifyPassword, counts as an error; a
 * match calls onPwdCorrect. Errors are counted in a static field that every instance shares and
 * each init resets. Reaching maxErrorCount zeroes the count and fires onErrorTooMore instead of
 * onPwdError. After an error, input is disabled and resetRunnable restores the grid after a delay.
 */
package com.lorbevik.applock.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorbevik.applock.Iterface.IPatternLocker;
import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.widget.pattern.PatternView;

import java.util.List;

public class PatternLocker extends FrameLayout{
	
	private Context context = null;
	private ViewGroup rootView= null;
	private PatternView patternView = null;
	
	//锁屏界面检查密码的 接口回调函数
	private IPatternLocker listener = null;
	/**
	 * Created with the instance, so it binds to the constructing thread's looper; it only posts
	 * resetRunnable.
	 */
	private Handler handler = new Handler();
	
	// 需要锁的 应用的 包名
	private String lockPkgName = null;
	private int reserved = 0;
	//错误上限
	private int maxErrorCount = 0;
	
	public void setInterface(IPatternLocker l){
		listener = l;
	}
	
	public void setLockPkgName(String pkgName){
		lockPkgName = pkgName;
	}

	public PatternLocker(Context context,int reserved) {
		super(context);
		init(context);
	}
	
	public PatternLocker(Context context) {
		super(context);
		init(context);
	}
	
	public PatternLocker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PatternLocker(Context context, AttributeSet attrs, int defStyle){
		super(context , attrs ,defStyle);
		init(context);
	}
	
	private void initViews(){
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_view_pattern_locker ,this);
		patternView = (PatternView) rootView.findViewById(ResourceIds.ViewIds.pattern_lock_pv);
	}
	
	//设置九宫格各状态的图片资源
	public void setPatternMetrics(int defaultRes , int correctRes , int errorRes){
		if(patternView != null){
			patternView.setMetrics(defaultRes,correctRes,errorRes);
		}
	}

	/**
	 * Static, so all PatternLocker instances share one count, and constructing any instance resets
	 * it to 0.
	 */
	private static int errorCount = 0;

	public void init(Context ctx){
		context = ctx;
		initViews();
		errorCount = 0;
		
		// 设置 最大错误数
		maxErrorCount = PreferenceManager.getInstance().getWrongTimesTop();
		boolean pathEnable = PreferenceManager.getInstance().isLockPatternEnabled();
		boolean feedBackEnable = PreferenceManager.getInstance().isLockVibrate();
		
		patternView.setInteractEnable(true);
		patternView.setPathEnable(pathEnable);
		patternView.setFeedBackEnable(feedBackEnable);
		patternView.setOnPatternListener(new PatternView.OnPatternListener(){
			@Override
			public void onPatternStart() {
				if(listener != null){
					listener.onStart();
				}
			}
			@Override
			public void onPatternCleared() {
				// Drops a pending reset so one queued for an earlier attempt does not run after
				// the pattern is cleared.
				handler.removeCallbacks(resetRunnable);
			} 
			@Override
			public void onPatternDetected(List<PatternView.Cell> pattern) {
			}
			@Override
			public void onPatternComplete(List<PatternView.Cell> pattern) {
				// isTooShort has its own side effect: it shows the wrong state and resets after
				// 500 ms, while a wrong pattern resets after 200 ms.
				if (isTooShort(pattern)) {
					++errorCount;
				} else {
					String pass = AppUtils.cellsToString(pattern);
					if (DisplayUtils2.verifyPassword(pass)) {
						if(listener != null){
							listener.onPwdCorrect();
						}
						// The return skips the error bookkeeping below, so a correct pattern
						// leaves errorCount unchanged.
						return;
					} else {
						++errorCount;
						//密码错误处理
						patternView.setWrongFlag(true);
						patternView.setInteractEnable(false);
						handler.postDelayed(resetRunnable, 200);
					} 
				}
				
				// Without a listener, errors are still counted but the limit is never checked and
				// the count is never reset.
				if(listener != null){
					// Example: with maxErrorCount 3, the first two errors call onPwdError, and the
					// third calls onErrorTooMore and sets the count back to 0.
					if(errorCount >= maxErrorCount){
						Log.d("PatternLocker" , "上限达到 :" + errorCount);
						errorCount = 0;
						listener.onErrorTooMore();
					}else{
						listener.onPwdError();
					}
				}
			}
		});
	
	}
	
	/**
	 * 密码错误时显示错误效果，并且延时一段时间后重置状态 
	 */
	private void showWrongAndDelay(){
		patternView.setWrongFlag(true);
		patternView.setInteractEnable(false);
		handler.postDelayed(resetRunnable, 500);
	}

	private boolean isTooShort(List<PatternView.Cell> pattern) {
		// Example: a three-cell pattern counts as one error without its password being checked.
		if (pattern.size() < 4) {
			showWrongAndDelay();
			return true;
		}
		return false;
	}
	
	
	//重置九宫格状态
	private Runnable resetRunnable = new Runnable() {
		// Runs after both kinds of error: it clears the wrong flag, re-enables input and empties
		// the grid.
		@Override
		public void run() {
			patternView.setWrongFlag(false);
			patternView.setInteractEnable(true);
			patternView.reset();
		}
	};

}
