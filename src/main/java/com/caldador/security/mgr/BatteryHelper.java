/*
 * Formats minute counts for display and reads the current battery charge fraction from
 * BatteryLibrary, behind a lazily created shared instance.
 */
package com.caldador.security.mgr;

import android.content.Context;

import battery.yellow.mobi.library.BatteryLibrary;
import battery.yellow.mobi.library.data.BatteryInfo;

public class BatteryHelper {
	
	private static BatteryHelper instance = null;
	private Context context;
	
	/**
	 * The context from the first call is kept, and later arguments are ignored.
	 */
	public static BatteryHelper getInstance(Context context) {
		if (instance == null) {
			instance = new BatteryHelper(context);
		}
		return instance;
	}
	
	public BatteryHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * For example, 135 gives "2h15mins", 60 gives "1h0mins", and 45 gives "45mins".
	 */
	public String formatDuration(int minutes) {
		StringBuilder builder = new StringBuilder();
		builder.append("");
		int hour = minutes / 60;
		if(hour > 0) {
			builder.append(hour).append("h");
		}
		builder.append(minutes % 60).append("mins");
		return builder.toString();
	}
	
	public float getBatteryLevel() {
		BatteryInfo info = BatteryLibrary.getBatteryInfo();
		// Level over scale gives a fraction: 50 of 100 returns 0.5.
		return (float)((double)info.getLevel() / (double)info.getScale());
	}

}
