package com.calnono.pos.handheld;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import java.util.TimerTask;

public class KioskServerAlertTimerTask extends TimerTask {
	private View view;
	private Activity activity;
	private boolean kioskServerAlertCancel;
	private TransitionDrawable transition;
	private int fadeTransition = 0;
	/**
	 * Starting at 1 makes odd runs reverse the transition and even runs start it: run 1 reverses,
	 * run 2 starts, run 3 reverses.
	 */
	private long index = 1;
	
	public KioskServerAlertTimerTask(Activity activity, View view, int fadeTransition) {
		this.activity = activity;
		this.view = view;
		// The view background must be a TransitionDrawable, or the constructor throws
		// ClassCastException.
		this.transition =  (TransitionDrawable) view.getBackground();
		this.fadeTransition = fadeTransition;
	}

	@Override
	public void run() {		
		
		if(kioskServerAlertCancel) {
			// cancel stops future runs only. This run still posts its transition.
			cancel();
		}
		
		/**
		 * Runs on UI Thread since it is updating the UI of the View. This way
		 * it can run in the background but the actual UI is modified on the UI Thread
		 */
		final long runIndex = index;
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if((runIndex%2) == 0) {
					transition.startTransition(fadeTransition);      
				} else {
					transition.reverseTransition(fadeTransition);
				}
			}
		});
		
		index++;
	}
}
