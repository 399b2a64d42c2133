package com.caldador.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.lib.utils.LogUtils;
import com.caldador.security.AvlConstants;
import com.caldador.security.service.AvlBackgroudkService;

public class AvlReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		LogUtils.log("AvlReceiver onReceive:" + "PushAlarmReceiver");
		String action = intent.getAction();
		
		// Actions are matched ignoring case. The three AlarmAction alarms are forwarded to the
		// service, IGNORED does nothing, and any other action is dropped.
		if (action.equalsIgnoreCase(AvlConstants.AlarmAction.AD_INTERVAL)) {
			
			AvlBackgroudkService.start(context, action);
		} else if(action.equalsIgnoreCase(AvlConstants.AlarmActions.IGNORED)){
		}else if(action.equalsIgnoreCase(AvlConstants.AlarmAction.UPDATE_INTERVAL)){
			AvlBackgroudkService.start(context, action);
		}else if(action.equalsIgnoreCase(AvlConstants.AlarmAction.APP_CONF_FILE_INTERVAL)){
			AvlBackgroudkService.start(context, action);
		}
		
		
		
	}

}
