/*
 * Shows one image, decoded from a file path, on a secondary display for a set number of seconds
 * and then reports completion through the callback. onCreate starts a Timer whose task runs once
 * per second and counts the seconds in loopTimer. When the count reaches displayTime, the task
 * calls presentationComplete on the timer thread, unless isClose is set, and then cancels itself.
 * onStop and nullify set isClose under a lock on the presentation, so a close and a completion
 * cannot interleave.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhotoViewPresentation extends Presentation {

    private ImageView imageView1;
    private String mediaFile;
    private Context context;
    private PresentationCompleteCallbackInterface callback;
    private Timer timer;
    /**
     * Counts task runs and is not reset, so it carries over if onCreate runs again.
     */
    private int loopTimer = 0;
    private int displayTime = 0;
    private boolean isClose = false;

    public PhotoViewPresentation(Context context, Display display, String mediaFile, int seconds, PresentationCompleteCallbackInterface callback) {
        super(context, display);
        this.context = context;
        this.mediaFile = mediaFile;
        this.callback = callback;
        this.displayTime = seconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer_nobanner);
    	findViewById(R.id.main).setVisibility(View.VISIBLE);
    	findViewById(R.id.main).startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein_anim_slow));

		imageView1 = (ImageView) findViewById(R.id.image_details);
		// decodeFile returns null for a missing or undecodable file, which leaves the image view
		// empty.
		Bitmap image = BitmapFactory.decodeFile(mediaFile);
		imageView1.setImageBitmap(image);
		imageView1.setVisibility(View.VISIBLE);
		imageView1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein_anim));

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // The task runs on timer, so it ends through its own cancel() below or when onStop
        // cancels timer.
        Timer rotationTimer = timer;

        class RotationTask extends TimerTask {

            int currentLoops = 0;

            public void run() {
                // The first run comes at delay 0, so with seconds = 5 the count reaches 5 on the
                // fifth run, about 4 s after scheduling; a value of 0 or less completes on the
                // first run.
                loopTimer++;
                currentLoops++;
                // the loop cap forces an exit if the display time is never reached
                if (loopTimer >= displayTime || currentLoops > 300) {
                    synchronized (PhotoViewPresentation.this) {
                        if (!isClose){
                            callback.presentationComplete();
                        }
                    }
                    cancel();
                }
            }
        }

        rotationTimer.schedule(new RotationTask(), 0, 1000);
	}

    @Override
    protected void onStop() {
        super.onStop();
        // The lock makes a task already inside its synchronized block finish first, and any later
        // run then sees isClose true.
        synchronized (this) { isClose = true; }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * Suppresses the callback and hides the content, but leaves the timer running until onStop
     * cancels it.
     */
    public void nullify() {
    	synchronized (this) { isClose = true; }
    	findViewById(android.R.id.content).setVisibility(View.GONE);
		MobileUtils.setViewForGCNoThread(findViewById(android.R.id.content));
    }
}
