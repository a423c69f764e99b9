/*
 * Keeps one process-wide list of weak references to activities so they can all be finished
 * together: push adds, remove drops entries by the activity they hold, and finishAll finishes
 * every still-live one and empties the list. The list is created on the first push, so remove and
 * finishAll called before that do nothing.
 */
package com.brinotec.sdk.lib.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private Stack<WeakReference<Activity>> activities;
    private static volatile ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance(){
        return instance;
    }

    public void finishAll() {
        if (activities != null) {
            for(WeakReference<Activity> activityWeakReference : activities){
                Activity activity = activityWeakReference.get();
                if(activity != null){
                    activity.finish();
                }
            }
            activities.clear();
        }
    }

    public void push(Activity activity) {
        if(activities == null){
            activities = new Stack<>();
        }
        activities.add(new WeakReference(activity));
    }

    public void remove(Activity activity) {
        if (activities != null) {
            // WeakReference比较的是引用对象本身，需按持有的Activity查找
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                // Matches by identity of the held activity; entries whose activity has already
                // been collected read as null and are skipped when finishing.
                if (iterator.next().get() == activity) {
                    iterator.remove();
                }
            }
        }
    }
}
