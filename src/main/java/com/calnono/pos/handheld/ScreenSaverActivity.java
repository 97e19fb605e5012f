/*
 * Plays a muted, looping video on a SurfaceView while the station is idle, and returns to
 * LoginActivity when processScreenSaver runs or the device turns to portrait. onResume reads the
 * screen-saver settings from the station configuration and calls playMediaFile when they are
 * enabled and the layout has the surface. The single MediaPlayer field is shared by the surface
 * callback, the exit handler and onDestroy. Both exit paths stop, release and null it, so a later
 * playMediaFile call builds a fresh player.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.NumberFormat;

public class ScreenSaverActivity extends BasicActivity {

	/**
	 * Null until the first playMediaFile call and again after release; playMediaFile's null check
	 * chooses between building a new player and reusing this one.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * These defaults hold until onResume overwrites all three from the station configuration; only
	 * the enabled flag and the path are read in this file.
	 */
	private long screenSaverTriggerTime = 20000;
	private boolean screenSaverEnabled = true;
	private String screenSaverPath = "";
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screensaver);
	}
	
	/**
	 * On the first call this only creates a muted player and hooks the surface; the source is set
	 * and prepared once the surface exists. Later calls reset the existing player, set the source and
	 * prepare it again. Any exception is printed and otherwise ignored.
	 */
	private void playMediaFile(String mediaFileName)
	{
		if(mediaPlayer != null)
		{
			try
			{
				mediaPlayer.reset();
				// A null, blank or exactly "*****" path falls back to media packaged in the app,
				// addressed by an android.resource URI built from the package name and a fixed
				// numeric resource id.
				if(mediaFileName != null && mediaFileName.trim().length() != 0 && ! mediaFileName.equals("*****"))
					mediaPlayer.setDataSource(mediaFileName);
				else
				{
					int resourceID = 2131623988;
					Uri path = Uri.parse("android.resource://" + getPackageName() +"/"+ resourceID);
					mediaPlayer.setDataSource(getApplicationContext(), path);
				}
				
				// The display is attached before prepare so video frames render into the
				// screensaver surface.
				mediaPlayer.setDisplay(((SurfaceView) findViewById(R.id.login_screensaver)).getHolder());
				mediaPlayer.setLooping(true);
				// prepare() here is synchronous and blocks the UI thread until the source is
				// ready; any failure is printed by the catch below.
				mediaPlayer.prepare();
			}
			catch(Exception eTrack)
			{
				eTrack.printStackTrace();
			}			
		}
		else if(mediaPlayer == null)
		{
			mediaPlayer = new MediaPlayer();
			
			// Mute. We dont need no stinking sounds
			mediaPlayer.setVolume(0.0f, 0.0f);
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.login_screensaver);
			SurfaceHolder videoHolder = surfaceView.getHolder();
			
			// Source setup waits for surfaceCreated because the holder has nothing to draw into
			// before then; if the surface never appears, the player is left without a source.
			videoHolder.addCallback(new SurfaceHolder.Callback() 
			{				
				@Override
				public void surfaceCreated(SurfaceHolder holder) 
				{
					try 
					{
						mediaPlayer.reset();
						if(mediaFileName != null && mediaFileName.trim().length() != 0 && ! mediaFileName.equals("*****"))
							mediaPlayer.setDataSource(mediaFileName);
						else
						{
							int resourceID = 2131623988;
							Uri path = Uri.parse("android.resource://" + getPackageName() +"/"+ resourceID);
							mediaPlayer.setDataSource(getApplicationContext(), path);
						}
						
						mediaPlayer.setDisplay(((SurfaceView) findViewById(R.id.login_screensaver)).getHolder());
						mediaPlayer.setLooping(true);
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
						{						    
						    @Override
						    public void onCompletion(MediaPlayer mediaPlayer) 
						    {
						    	// With looping set above, playback restarts instead of completing,
						    	// so this stop-and-reset runs only if looping is switched off.
						    	mediaPlayer.stop();
						    	mediaPlayer.reset();
						    }
						});
	
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
						{
						    @Override
						    public void onPrepared(MediaPlayer mediaPlayer) 
						    {
						    	// This checks the activity's shared player rather than the
						    	// callback argument, then starts playback once preparation
						    	// finishes.
						    	if(ScreenSaverActivity.this.mediaPlayer.isPlaying() == false)
						    		mediaPlayer.start();
						    }
						});
	
						mediaPlayer.prepare(); 
					} 
					catch (Exception eTrack) 
					{					
						eTrack.printStackTrace();
					}
				}
	
				@Override
				public void surfaceChanged(SurfaceHolder holder,int format, int width, int height) {}
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {}
			});
		}
	}
	
	protected void onResume() 
	{
		super.onResume();
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		screenSaverEnabled = stationDetailsBean.isScreenSaverEnabled();
		screenSaverPath = stationDetailsBean.getScreenSaverPath();
		screenSaverTriggerTime = stationDetailsBean.getScreenSaveTriggerTime();
		
		// The view lookup guards against a layout without the surface; when the feature is
		// disabled, the activity stays up with no video.
		if(findViewById(R.id.login_screensaver) != null && screenSaverEnabled)
			playMediaFile(screenSaverPath);
	}

	public void processScreenSaver(View unused)
	{
		if(mediaPlayer != null)
		{
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			
			// Release frees the player's native resources, and nulling the field makes onDestroy
			// skip a second release.
			mediaPlayer.release();
			mediaPlayer = null;
		}

		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP brings back an existing LoginActivity in the task instead of stacking another,
		// and finish removes the screen saver.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
	 	startActivity(intent);
	 	finish();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if(mediaPlayer != null)
		{
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			
			mediaPlayer.release();
			mediaPlayer = null;
		}		
	}
	
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    // This reads the current resource configuration rather than newConfig. A switch to
	    // portrait leaves the same way processScreenSaver does, but without releasing the player,
	    // which is left to onDestroy.
	    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		 	startActivity(intent);
		 	finish();
		}    	    
	}		
	
}
