/*
 * Shows the recipe for one menu item on a kitchen display and plays its video in an embedded
 * YouTube player. onCreate checks the license, reloads the item from the local database using the
 * code carried by the launching intent, and fills text and HTML views with its recipe fields.
 * processRecipeVideo toggles the player panel and creates the player on first use. Playback events
 * start and stop a 100 ms handler loop that calls displayCurrentTime to refresh the remaining-time
 * label and the seek bar. Dragging the seek bar maps its percentage back to a position in the
 * video.
 */
package com.calnono.pos.kds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;

/**
 * Extends YouTubeBaseActivity so the YouTubePlayerView in its layout can be initialized, and
 * handles the play and pause button clicks itself.
 */
public class KDSMenuRecipeActivity extends YouTubeBaseActivity implements View.OnClickListener {

    private SQLDatabaseHelper sqlDatabaseHelper;
    private CloudMenuItemWSBean menuItemBean;
    /**
     * Stays null until the player finishes initializing in processRecipeVideo, so the button, seek
     * bar and display code check for null before using it.
     */
    private YouTubePlayer youTubePlayer;

    private View mPlayButtonLayout;
    private TextView mPlayTimeTextView;
    private SeekBar mSeekBar;
    /**
     * Created at the end of onCreate, so it stays null when the license check ends onCreate early;
     * onDestroy tests it for that reason.
     */
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kds_menuitemrecipe);

        if(sqlDatabaseHelper == null) {
            sqlDatabaseHelper =  SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        // An invalid license sends the user to LicenseActivity, clearing activities above it, and
        // closes this screen. The return keeps the rest of onCreate from running on a finishing
        // activity.
        if(!sqlDatabaseHelper.isLicenseValid()) {
            Intent intent = new Intent(this, LicenseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
            return;
        }

        TextView menuTitle = (TextView) findViewById(R.id.kdsmr_title);
        TextView prepTime = (TextView) findViewById(R.id.kdsmr_preptime);
        TextView cookTime = (TextView) findViewById(R.id.kdsmr_cooktime);
        TextView difficulty = (TextView) findViewById(R.id.kdsmr_difficulty);
        TextView servings = (TextView) findViewById(R.id.kdsmr_servings);
        WebView ingredients = (WebView) findViewById(R.id.kdsmr_ingredients);
        WebView instructions = (WebView) findViewById(R.id.kdsmr_instructions);

        // The intent must carry a CloudCartMenuItemWSBean under "menuitem". Only its menu item
        // code is used, to load the full item with its recipe fields from the database.
        CloudCartMenuItemWSBean cartItemBean = (CloudCartMenuItemWSBean) getIntent().getExtras().get("menuitem");
        menuItemBean = sqlDatabaseHelper.getMenuItemsByPrimaryKey(cartItemBean.getMenuItemCD());

        String fullName = menuItemBean.getMenuItemNameFull();
        // A null or blank full name falls back to the short name; for example, a full name of "  "
        // shows getMenuItemName() instead.
        if(fullName == null || fullName.trim().length() == 0) {
            fullName = menuItemBean.getMenuItemName();
        }
        menuTitle.setText(fullName);
        // Missing recipe fields are shown as empty text rather than passing null to the views.
        prepTime.setText(menuItemBean.recipePrepTime == null ? "" : menuItemBean.recipePrepTime);
        cookTime.setText(menuItemBean.recipeCookTime == null ? "" : menuItemBean.recipeCookTime);
        difficulty.setText(menuItemBean.recipeDifficulty == null ? "" : menuItemBean.recipeDifficulty);
        servings.setText(menuItemBean.recipeNumberOfServings == null ? "" : menuItemBean.recipeNumberOfServings);
        // Ingredients and instructions hold HTML and are rendered in WebViews as UTF-8.
        ingredients.loadData(menuItemBean.recipeIngredients == null ? "" : menuItemBean.recipeIngredients, "text/html; charset=utf-8", "utf-8");
        instructions.loadData(menuItemBean.recipeInstructions == null ? "" : menuItemBean.recipeInstructions, "text/html; charset=utf-8", "utf-8");

        mPlayButtonLayout = findViewById(R.id.video_control);
        // Clicks on both buttons go to onClick below.
        findViewById(R.id.play_video).setOnClickListener(this);
        findViewById(R.id.pause_video).setOnClickListener(this);

        mPlayTimeTextView = (TextView) findViewById(R.id.play_time);
        mSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);

        mHandler = new Handler();
    }

    /**
     * Closes the recipe screen; the View parameter gives it a click-handler signature.
     */
    public void processInstructionFinish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop so the runnable no longer reposts itself after the activity is
        // gone. The null check covers the early return in onCreate.
        if(mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Toggles the video panel. If the panel is hidden, it is shown and played, and the player is
     * created on the first call. If it is shown, playback is paused, the panel is hidden and the
     * method returns. The player object is kept across toggles, so later shows only call play().
     */
    public void processRecipeVideo(View view) {

        final YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlayerView);
        final View videoControl = findViewById(R.id.video_control);
        if(youtubePlayerView.getVisibility() == View.GONE) {
            youtubePlayerView.setVisibility(View.VISIBLE);
            videoControl.setVisibility(View.VISIBLE);
        }
        else {
            if(youTubePlayer != null) {
                youTubePlayer.pause();
            }
            youtubePlayerView.setVisibility(View.GONE);
            videoControl.setVisibility(View.GONE);
            return;
        }

        if(youTubePlayer != null) {
            youTubePlayer.play();
        }
        else {
            // Initialization is asynchronous; the listener below receives either the ready player
            // or the failure result.
            youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                    youTubePlayer = player;
                    // Chromeless style hides YouTube's own controls, so playback is driven by this
                    // layout's play and pause buttons and seek bar.
                    youTubePlayer.setShowFullscreenButton(false);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

                    // Every state callback here is empty; only the playback events below drive the
                    // display.
                    youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onLoaded(String videoId) {
                        }

                        @Override
                        public void onAdStarted() {
                        }

                        @Override
                        public void onVideoStarted() {
                        }

                        @Override
                        public void onVideoEnded() {
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason reason) {
                        }

                    });

                    youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                        @Override
                        public void onPlaying() {
                            // Called when playback starts, either due to user action or call to play().
                            mHandler.postDelayed(runnable, 100);
                            // Refreshes at once, so the label updates before the first 100 ms
                            // tick.
                            displayCurrentTime();
                        }

                        @Override
                        public void onPaused() {
                            // Called when playback is paused, either due to user action or call to pause().
                            mHandler.removeCallbacks(runnable);
                        }

                        // When playback stops, the video is rewound to the start and paused so the
                        // next play starts over, and the refresh loop ends.
                        @Override
                        public void onStopped() {
                            // Called when playback stops for a reason other than being paused.
                            youTubePlayer.seekToMillis(0);
                            youTubePlayer.pause();
                            mHandler.removeCallbacks(runnable);
                        }

                        @Override
                        public void onBuffering(boolean isBuffering) {

                            // Called when buffering starts or ends.
                        }

                        // Posts the refresh loop after a jump so the label and bar follow the new
                        // position.
                        @Override
                        public void onSeekTo(int newPositionMillis) {
                            // Called when a jump in playback position occurs, either
                            // due to user scrubbing or call to seekRelativeMillis() or seekToMillis()
                            mHandler.postDelayed(runnable, 100);
                        }
                    });

                    // Use the video id after "?v=" in the URL, or a default video when none is set
                    String videoURL = menuItemBean.recipeVideoURL;
                    if(videoURL == null || videoURL.trim().length() == 0) {
                        videoURL = "pybXrSUUqJ8";
                    }
                    else {
                        if(videoURL.contains("?v=")) {
                            // Keeps everything after "?v=", so "watch?v=abc123" becomes "abc123".
                            // A value without "?v=" is used as the id unchanged.
                            videoURL = videoURL.substring(videoURL.indexOf("?v=") + 3);
                        }
                    }
                    // Loads the chosen video from position 0 and starts it.
                    youTubePlayer.loadVideo(videoURL, 0);
                    youTubePlayer.play();
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    // YouTube error
                    Log.e("FAILURE", youTubeInitializationResult.toString());
                    try {
                        // Shows the library's error dialog with request code 1; any exception from
                        // building or showing it is only printed.
                        youTubeInitializationResult.getErrorDialog(KDSMenuRecipeActivity.this, 1).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    }

    @Override
    public void onClick(View view) {
        // Play acts only when the video is not playing, and pause only when it is; both do nothing
        // before the player exists.
        switch(view.getId()) {
            case R.id.play_video :
                if(youTubePlayer != null && !youTubePlayer.isPlaying()) {
                    youTubePlayer.play();
                }
                break;
            case R.id.pause_video :
                if(youTubePlayer != null && youTubePlayer.isPlaying()) {
                    youTubePlayer.pause();
                }
                break;
        }
    }

    /**
     * Refresh loop that updates the time and the seek bar, then reposts itself every 100 ms until
     * onPaused, onStopped or onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            displayCurrentTime();
            mHandler.postDelayed(this, 100);
        }
    };

    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user cause a seek. setProgress calls from displayCurrentTime also
            // fire this listener and are ignored here, so the refresh loop never seeks the video.
            if(youTubePlayer == null || !fromUser) return;
            // Progress is read as a percentage of the duration; for example, 25 on a 200000 ms
            // video seeks to 50000 ms.
            int totalTime = youTubePlayer.getDurationMillis();
            long curTime = (long) ((totalTime * progress) / 100);
            youTubePlayer.seekToMillis((int) curTime);
        }
    };

    /**
     * Shows the remaining time rather than the elapsed time, and sets the seek bar to the elapsed
     * percentage in whole seconds; for example, 50 s of 200 s gives 25.
     */
    private void displayCurrentTime() {
        if (youTubePlayer == null) return;
        String formattedTime = formatTime(youTubePlayer.getDurationMillis() - youTubePlayer.getCurrentTimeMillis());
        mPlayTimeTextView.setText(formattedTime);
        int durationSeconds = youTubePlayer.getDurationMillis() / 1000;
        int currentSeconds = youTubePlayer.getCurrentTimeMillis() / 1000;
        // A zero duration gives a progress of 0 instead of dividing by zero.
        mSeekBar.setProgress(durationSeconds == 0 ? 0 : (currentSeconds * 100) / durationSeconds);
    }

    /**
     * Formats milliseconds as h:mm:ss and shows "--" in place of a zero hour; for example, 150000
     * gives "--:02:30" and 3725000 gives "1:02:05".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        return (hours == 0 ? "--:" : hours + ":")
                + String.format("%02d:%02d", minutes % 60, seconds % 60);

    }
}
