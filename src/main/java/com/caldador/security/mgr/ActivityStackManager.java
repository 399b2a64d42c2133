/*
 * Keeps one process-wide stack of activities so callers can close the newest one, a given one, or
 * all of them. Activities enter with push and leave with remove, and the finish methods drop the
 * stack entry before calling Activity.finish.
 */
package com.caldador.security.mgr;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager implements IManager {
	
	private static Stack<Activity> activities;
	private static ActivityStackManager instance;
	
	public static ActivityStackManager getInstance() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}
	
	private ActivityStackManager() {
		activities = new Stack<Activity>();
	}
	
	public void push(Activity activity) {
		activities.add(activity);
	}
	
	public void remove(Activity activity) {
		activities.remove(activity);
	}
	
	public void finishTop() {
		if (!activities.isEmpty()) {
			// lastElement is the most recently pushed activity.
			finish(activities.lastElement());
		}
	}
	public void finish(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}
	
	public void finishAll() {
		// The size is read once, and entries are cleared only after the loop.
		for (int i = 0, size = activities.size(); i < size; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
		activities.clear();
	}
	
	@Override
	public void init() {
	}
	@Override
	public void destory() {
	}
	
	
}
