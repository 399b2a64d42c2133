/*
 * PIN lock pad for the lock screen. init inflates a keyboard, an Indicator and a hint, links the
 * keyboard to the indicator, and checks the digits when the indicator reports a finished entry.
 * The digits are joined into one string and checked with DisplayUtils2.verifyPassword; a match
 * calls onPwdCorrect. On a mismatch, the indicator shows an error, input is disabled, and
 * resetRunnable clears it 200 ms later. A static error count then decides between onPwdError and
 * onErrorTooMore. Every constructor runs init, which resets that shared count and logs any setup
 * exception instead of throwing it.
 */
package com.lorbevik.applock.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbevik.applock.Iterface.IInputingCallBack;
import com.lorbevik.applock.Iterface.IPinLocker;
import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.widget.Indicator;
import com.lorbevik.applock.widget.KeyboardNew;

import java.util.List;

public class PinLocker extends FrameLayout {

	private ViewGroup rootView 	= null;
	private Indicator indicator = null;
	private KeyboardNew keyboard 	= null;
	private Context context 	= null;
	private Handler handler		= null;
	
	// 错误次数
	private static int errorCount = 0;
	private String lockPkgName 	= null;
	private IPinLocker listener = null;
	private TextView hintView	= null;
	
	//错误上限
	private int maxErrorCount = 0;
	
	/**
	 * 设置listener以便将结果返回给锁屏界面
	 */
	public void setInterface(IPinLocker l){
		listener = l;
	}
	
	/**
	 * 设置锁定的应用的包名
	 */
	public void setLockPkgName(String pkgName){
		lockPkgName = pkgName;
	}
	
	public PinLocker(Context context , int reserved) {
		super(context);
		init(context);
	}
	
	public PinLocker(Context context){
		super(context);
		init(context);
	}
	
	public PinLocker(Context context , AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	public PinLocker(Context context , AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}
	
	public void init(Context context){
		// An exception during inflation or preference reading is logged and swallowed, so
		// construction still succeeds but later fields may stay null.
		try{
			// 每次都复位
			errorCount = 0;
			this.context = context;
			// Bound to the constructing thread's looper; used only to post resetRunnable.
			handler = new Handler();
			initViews();
			
			// 上限
			maxErrorCount = PreferenceManager.getInstance().getWrongTimesTop();
			
			//是否震动
			boolean vibrateEnable = PreferenceManager.getInstance().isLockVibrate();
			
			// The vibration preference is applied once here; later changes to it do not reach this
			// keyboard.
			keyboard.setVibratorEnable(vibrateEnable);
			//监听键盘数字输入事件
			keyboard.setInputingInterface(new IInputingCallBack() {
				@Override
				public void onInputting() {
					if(listener != null){
						listener.onInputting();
					}
				}
			});
			//监听密码输入完成事件
			indicator.setKeyboard(keyboard);
			indicator.setInteractEnable(true);
			indicator.setOnPasswordInputCompleted(new Indicator.OnPasswordInputListener(){
				@Override
				public void onPasswordInputCompleted(List<Integer> pattern) {
					try{
						// The entered digits become one string, which is what verifyPassword
						// checks.
						String pwd = AppUtils.joinIntegers(pattern);
						if(DisplayUtils2.verifyPassword(pwd)){
							if(listener != null){
								listener.onPwdCorrect();
							}
						}else{
							//密码错误处理
							indicator.setError(true);
							indicator.setInteractEnable(false);
							// The error look stays for 200 ms before resetRunnable clears the
							// digits and re-enables input.
							handler.postDelayed(resetRunnable, 200);
							++errorCount;
							if(listener != null){
								// Example: with maxErrorCount 5, the fifth wrong PIN since the
								// last reset calls onErrorTooMore and resets the count to 0, so
								// the sixth calls onPwdError again.
								if(errorCount >= maxErrorCount){
									errorCount = 0;
									listener.onErrorTooMore();
								}else{
									listener.onPwdError();
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch(NullPointerException e){
			e.printStackTrace();
			Log.e("PinLocker", "PinLocker.NullPointerException");
		}catch(Exception e){
			e.printStackTrace();
			Log.e("PinLocker", "PinLocker.Exception");
		}
	}
	
	private void initViews(){
		//将Pin码锁屏界面加载进FrameLayout
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_view_pin_locker,this);
		keyboard = (KeyboardNew) rootView.findViewById(ResourceIds.ViewIds.pin_lock_keyboard);
		indicator = (Indicator) rootView.findViewById(ResourceIds.ViewIds.pin_lock_indic);
		hintView =  (TextView)rootView.findViewById(ResourceIds.ViewIds.pin_lock_hint);
	}

	//密码错误后重置指示器
	Runnable resetRunnable = new Runnable() {
		@Override
		public void run() {
			indicator.clear();
			indicator.setError(false);
			indicator.setInteractEnable(true);
		}
	};
	
	public void setHintTextVisible(boolean visible){
		// GONE rather than INVISIBLE, so a hidden hint takes no layout space.
		hintView.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void setKeyBoardTextColor(int color){
		// The null checks let these style setters run without throwing even when init failed
		// before the views were found.
		if(keyboard != null){
			keyboard.setKeyColor(color);
		}
	}
	
	public void setDeleteIcon(int id){
		if(keyboard != null){
			keyboard.setDeleteIcon(id);
		}
	}
	
	public void setIndicatorDefaultColor(int color){
		if(indicator != null){
			indicator.setDefaultColor(color);
		}
	}

}
