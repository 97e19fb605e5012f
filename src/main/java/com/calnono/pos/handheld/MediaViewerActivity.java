/*
 * Displays one media file whose path comes from the "ImageFileNamePath" intent extra: a path
 * ending in ".mp4" gets the video layout and plays in a loop on a SurfaceView, and any other path
 * is decoded as a bitmap into an ImageView. Video playback waits for the surface callback to
 * report the surface as created, then runs through play(), and onStop stops and releases the
 * player. The cancel view and the Back key both close the activity.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

public class MediaViewerActivity extends Activity {

	/**
	 * Stays null when the extra is absent; onCreate then shows the image layout but loads nothing
	 * and wires no cancel listener.
	 */
	private String			mediaFileName	= null;
	private SurfaceHolder	holder;
	private SurfaceView		msurface2;
	private MediaPlayer		mediaPlayer;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean	isVideo = false;
		
		mediaFileName = getIntent().getStringExtra("ImageFileNamePath");

		// The extension test is case-insensitive, so "CLIP.MP4" also picks the video layout; every
		// other extension, including other video formats, takes the image path.
		if (mediaFileName != null && mediaFileName.toLowerCase().endsWith(".mp4")) {
			isVideo = true;
			setContentView(R.layout.activity_videoviewer);
		} else {
			setContentView(R.layout.activity_imageviewer);
		}
		
		if (mediaFileName != null) {
			Bitmap bmImg;
			if (isVideo) {
				// This player is used by the first play(); play() builds a new one only after
				// onStop has released this one and cleared the field.
				mediaPlayer = new MediaPlayer();
				msurface2 = (SurfaceView) findViewById(R.id.mSurfaceView1);
				holder = msurface2.getHolder();

				// Start playback once the surface is ready
				holder.addCallback(new SurfaceHolder.Callback() {

					@Override
					public void surfaceCreated(SurfaceHolder holder) {
						// This runs each time the surface is created, so playback restarts on a
						// new surface, with a new player if onStop released the old one.
						play(mediaFileName);
					}

					@Override
					public void surfaceChanged(SurfaceHolder holder,
							int format, int width, int height) {

					}

					@Override
					public void surfaceDestroyed(SurfaceHolder holder) {

					}
				});
			} else {
				// decodeFile returns null when the file is missing or cannot be decoded, and the
				// ImageView then shows no image.
				bmImg = BitmapFactory.decodeFile(mediaFileName);
				ImageView details = (ImageView) findViewById(R.id.image_details);
				details.setImageBitmap(bmImg);				
			}
			// Both layouts must contain menumod_cancel, because this lookup runs for video and
			// image alike.
			View clear = findViewById(R.id.menumod_cancel);
			clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					// Called right after finish so the closing uses fade animations instead of the
					// default transition.
					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

				}
			});

		}
	}

	/**
	 * Runs setDataSource, setDisplay and a synchronous prepare on the calling thread before
	 * looping playback starts. Any failure, such as an unreadable file or an unsupported format,
	 * is only logged, so the activity stays open with a blank surface.
	 */
	public void play(String vPath) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.setDataSource(vPath);
			mediaPlayer.setDisplay(msurface2.getHolder());
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		} catch (Exception e) {
			Log.e("MediaViewerActivity", "Cannot play video: " + vPath, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// The player is released on every stop and the field is cleared, so a later onStop skips
		// the release unless play() has created a new player since.
		if (mediaPlayer != null) {
			// stop() is called only while playing, but release() runs in both cases.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back on key down blocks the default handling; the close happens on key up
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
