package com.lorbevik.applock.mgr;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Holds only activities passed to push; each must be removed when it ends, or the stack keeps a
 * reference to it.
 */
public class ActivityStack {

	private static ActivityStack instance;

	private static Stack<Activity> activityStack;

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	private ActivityStack() {
		activityStack = new Stack<Activity>();
	}
	
	public void push(Activity activity) {
		activityStack.add(activity);
	}
	
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}
	
	public void finishTopActivity() {
        if (!activityStack.isEmpty()) {
            // lastElement is the most recently pushed activity.
            Activity activity = activityStack.lastElement();
            finishActivity(activity);
        }
    }

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivityOfClass(Class<?> cls) {
		Activity activity = null;
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				break;
			}
			// Reset so that when no class matches, nothing is finished; only the first match is
			// finished.
			activity = null;
		}
		if (activity != null) {
			finishActivity(activity);
		}
	}
}
