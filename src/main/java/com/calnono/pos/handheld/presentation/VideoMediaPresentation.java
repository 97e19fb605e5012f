/*
 * Plays one video on a secondary display into a SurfaceView. Playback is set up only in
 * surfaceCreated, because MediaPlayer needs the surface before it can render. The natural end of
 * the video, or any exception during setup, calls presentationComplete unless isClose is set.
 * onStop marks the presentation closed and stops and releases the player. nullify marks it closed
 * and hides the content view.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Presentation;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.R;

/**
 * Plays a video file on the secondary display.
 */
public class VideoMediaPresentation extends Presentation {
    private Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private String mediaFileName = null;
    private boolean isClose = false;
    private PresentationCompleteCallbackInterface callback;
    
    public VideoMediaPresentation(Context context, Display display, String mediaFileName, PresentationCompleteCallbackInterface callback) {
        super(context, display);
        this.context = context;
        this.mediaFileName = mediaFileName;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoviewer_nobanner);
        mediaPlayer = new MediaPlayer();
        surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView1);
        holder = surfaceView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                try {
		            // A name equal to the marker string plays the packaged raw resource through an
		            // android.resource URI; any other value goes to setDataSource as a path. A
		            // null name throws here, and the catch reports that as a completion.
		            if (mediaFileName.equals("*****")) {
                        // bundled raw resource
                        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131623985");
                	    mediaPlayer.setDataSource(context.getApplicationContext(), uri);
		            } else {
                        mediaPlayer.setDataSource(mediaFileName);
		            }
		            // Binds output to this surface, which has to happen before start().
		            mediaPlayer.setDisplay(surfaceView.getHolder());
                    // prepare() blocks until the source is ready. Any failure in this block is
                    // reported as a completion so the caller can move on.
                    mediaPlayer.prepare();
                    // With looping off, the completion listener fires once, at the end of the
                    // file.
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (!isClose){
                                callback.presentationComplete();
                            }
                        }
                    });
                    mediaPlayer.start();
                } catch (Exception e) {
                    // If surfaceCreated runs after onStop, the player is null and the resulting
                    // exception lands here, and isClose keeps the callback from firing.
                    if (!isClose) {
                        callback.presentationComplete();
                    }
                }
            }

            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                    int height) {
            }

            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is nulled after release so that a second onStop skips this block.
        isClose = true;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    /**
     * Only suppresses the callback and hides the views; the player itself is released in onStop.
     */
    public void nullify() {
    	isClose = true;
    	findViewById(android.R.id.content).setVisibility(View.GONE);
		MobileUtils.setViewForGCNoThread(findViewById(android.R.id.content));
    }
}
