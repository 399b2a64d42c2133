/*
 * Lock-screen header that shows the weekday, a clock refreshed once a minute, and the icon of the
 * locked app. Only the (Context, String) constructor inflates the layout and starts the logic, and
 * it must call initViews before initLogic. A Timer thread fires every 60 seconds and posts an
 * empty message to a Handler, so the text updates run on the thread that built the view, not on
 * the timer thread. release() cancels the task and the timer when the view is discarded.
 */
package com.lorbevik.applock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.util.DisplayUtils2;

import java.util.Timer;
import java.util.TimerTask;

public class LockerAppInfo extends LinearLayout {

	private Context context = null;
	private ViewGroup rootView = null;
	private ImageView appIcon = null;
	private TextView timeView = null;
	private TextView weekView = null;
	
	private String weekText = null;
	private String timeText = null;
	
	private Timer timer = null;
	private Handler handler = null;
	
	private String pkgName = null;
	private String pendingText = null;
	
	private Drawable icon = null;
	
	/**
	 * Only calls super: nothing is inflated and no timer starts, so the view fields stay null.
	 */
	public LockerAppInfo(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	public LockerAppInfo(Context context, String pkgName) {
		super(context);
		this.context = context;

		this.pkgName = pkgName;
		
		// initViews must come first because initLogic writes to weekView and appIcon.
		initViews();
		initLogic();
	}
	
	private void initViews(){
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_view_app_set_head ,this);
		appIcon = (ImageView)rootView.findViewById(ResourceIds.ViewIds.app_set_icon);
		timeView = (TextView)rootView.findViewById(ResourceIds.ViewIds.app_set_time);
		weekView = (TextView)rootView.findViewById(ResourceIds.ViewIds.app_set_week);
		
		Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Thin.ttf");
		timeView.setTypeface(typeFace);
		weekView.setTypeface(typeFace);
	}
	
	private void initLogic(){
		// Created without a looper argument, so it binds to the constructing thread's looper; each
		// timer message rewrites the clock text and redraws.
		handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshTime();
				invalidate();
			}
		};
		weekText = DisplayUtils2.getWeekday(context);
		// A null or empty weekday is shown as "N/A"; the weekday is set once and not refreshed by
		// the timer.
		if(TextUtils.isEmpty(weekText)){
			weekText = "N/A";
		}
		weekView.setText(weekText);
		
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		
		// Initial delay 0 posts the first refresh at once, so the clock is filled immediately,
		// then every 60 * 1000 = 60000 ms.
		timer.schedule(timerTask, 0, 60 * 1000);
		
		//设置头部的应用图标
		icon = AppUtils.loadAppIcon(pkgName);
		AppLog.log("locker Icon:" + icon + pkgName);
		// Uses the launcher drawable when loadAppIcon returns null.
		appIcon.setImageDrawable(icon != null ? icon : getResources().getDrawable(ResourceIds.DrawableIds2.ic_launch));
			
	}

	// 必要的释放操作
	public void release() {
		if(timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
		icon = null;
		context = null;
	}
	
	/**
	 * Set in initLogic and cleared in release.
	 */
	TimerTask timerTask  = null;
	
	private void refreshTime(){
		timeText = DisplayUtils2.getCurrentTime();
		// A null or empty time string is shown as "N/A".
		if(TextUtils.isEmpty(timeText)){
			timeText = "N/A";
		}
		timeView.setText(timeText);
	}
	
	
	

}
