/*
 * Runs a kiosk screen that cycles through up to twenty configured media slots. Images are shown
 * with cross-fades, and videos play muted on a SurfaceView. Slot settings come from the bean held
 * by KioskDualScreenSession. getCurrentMediaPath walks the slots from the imageIndex cursor, and
 * play uses each result to either hand the path to playMediaFile or decode it as a bitmap. Images
 * advance through a 200 ms Timer task and videos through the player's completion listener, and
 * both call play(false); the left and right nav buttons cancel the timer and step the cursor by
 * hand. start plays the bundled opening video once, and nullify sets isClose so that no callback
 * chains another play, then releases the player.
 */
package com.calnono.pos.kiosk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.handheld.R;

import java.util.Timer;
import java.util.TimerTask;

public class DualMediaView {
    /**
     * Slot cursor for getCurrentMediaPath, kept in 1..20 except right after slot 20 is returned
     * going forward, when it holds 21 until the next call wraps it. After a forward pick it points
     * one past the slot being shown.
     */
    private int                 imageIndex = 1;
    /**
     * Display length unit for the current image, set by play to the slot's mediaDuration plus one.
     * The timer task multiplies it by 25 ticks of 200 ms, so each unit lasts five seconds.
     */
    private int                 displayTime = 0;
    /**
     * Cross-fade pair: play puts the new bitmap on imageView2 when imageView1 is visible, and on
     * imageView1 otherwise.
     */
    private ImageView           imageView1, imageView2;
    private View                viewBG, rootView;
    /**
     * A single player reused for every video; playMediaFile creates it on first use and nullify
     * releases it.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView1;
    private SurfaceView surfaceViewCurrent;
    /**
     * The only image timer kept; playMediaFile, play's image branch and both nav buttons cancel
     * the previous one before anything new is shown.
     */
    private Timer timer;
    /**
     * Last result of getCurrentMediaPath. The runnable posted by play's image branch reads this
     * field when it runs on the main thread, not when it is posted.
     */
    private MediaInfo           info;
    /**
     * Set only by nullify; the timer task and the completion listener check it before chaining
     * another play.
     */
    private boolean             isClose = false;
    private SQLDatabaseHelper   sqlDatabaseHelper;
    /**
     * Guards start so the opening video is requested only once per instance.
     */
    public boolean                 isStarted = false;
    private Context activity;

    /**
     * Binds the views found under rootView and attaches one shared listener to both nav buttons;
     * nothing plays until start or play is called.
     */
    public DualMediaView (Context activity, View rootView) {
        this.activity   = activity;
        this.rootView   = rootView;
        imageView1      = rootView.findViewById(R.id.kiosk_background1);
        imageView2      = rootView.findViewById(R.id.kiosk_background1);
        viewBG          = rootView.findViewById(R.id.kiosk_background_placeholder);
        surfaceView1    = rootView.findViewById(R.id.kiosk_video1);

        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper   = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        }

        KioskClickListener kioskClickListener = new DualMediaView.KioskClickListener();
        rootView.findViewById(R.id.kiosk_leftnav).setOnClickListener(kioskClickListener);
        rootView.findViewById(R.id.kiosk_righttnav).setOnClickListener(kioskClickListener);
    }

    public void start() {
        if (!isStarted) {
            // playMediaFile maps this marker string to the bundled open_sign_video raw resource
            // instead of a file path.
            playMediaFile("*****");
            isStarted = true;
        }
    }

    public void playThankYouFile () {
        // Plays the bundled thankyou raw resource through the shared player; when it finishes, the
        // completion listener resumes the slot rotation with play(false) unless nullify has run.
        playMediaFile("thankyou");
    }

    /**
     * Picks the next slot and shows it. It is synchronized because the nav click listener, the
     * image Timer thread and the player's completion listener all enter it. left selects a
     * backward search in getCurrentMediaPath.
     */
    public synchronized void play (boolean left) {
        info    = getCurrentMediaPath(left);

        // With no usable slot, falls back to the opening video marker, whose five characters pass
        // the length check below.
        if (info == null || info.mediaPath == null || info.mediaPath.length() < 4) {
            info                = new MediaInfo();
            info.isMP4          = true;
            info.mediaPath      = "*****";
        }

        if (info != null && info.mediaPath != null && info.mediaPath.length() > 4) {
            // Video branch: the view hiding is posted to the main thread, while playMediaFile is
            // called directly from whichever thread entered play.
            if (info.isMP4) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView1.setVisibility(View.GONE);
                        imageView2.setVisibility(View.GONE);
                        viewBG.setVisibility(View.GONE);
                        // Both views fade out even though they were just set GONE, so any running
                        // fade-in is replaced.
                        imageView1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout_anim_slow));
                        imageView2.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout_anim_slow));
                    }
                });
                // playMediaFile also cancels the image timer, so the slideshow cannot advance over
                // the playing video.
                playMediaFile(info.mediaPath);
            } else {
                // Image branch: all view and timer work is posted to the main looper because play
                // may run on the Timer thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        viewBG.setVisibility(View.VISIBLE);
                        try {
                            // BitmapFactory.decodeFile returns null when the file cannot be
                            // decoded; the chosen view is then set to no bitmap for the whole
                            // display time.
                            Bitmap bitmap   = BitmapFactory.decodeFile(info.mediaPath);
                            // Written here on the main thread and read by the timer task below on
                            // its own thread.
                            displayTime     = info.mediaDuration + 1;

                            // Alternates between the two views so the new image fades in while the
                            // other is hidden.
                            if (imageView1.getVisibility() == View.VISIBLE) {
                                imageView1.setVisibility(View.GONE);
                                imageView2.setImageBitmap(bitmap);
                                imageView2.setVisibility(View.VISIBLE);
                                imageView2.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein_anim_slow));
                            } else {
                                imageView2.setVisibility(View.GONE);
                                imageView1.setImageBitmap(bitmap);
                                imageView1.setVisibility(View.VISIBLE);
                                imageView1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein_anim_slow));
                            }

                            // Only one image timer may tick; an earlier task that kept running
                            // would call play again and skip slots.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timer = new Timer();
                            // Runs the task immediately and then every 200 ms until it cancels
                            // itself.
                            timer.schedule(new TimerTask() {
                                // Per-task tick counters; both start at zero and grow together on
                                // every tick.
                                int currentLoops    = 0;
                                int loopTimer       = 0;

                                @Override
                                public void run() {
                                    //release full screen video early
                                    if (loopTimer == 1 && mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                    }

                                    loopTimer++;
                                    currentLoops++;

                                    // Once nullify has run, the task only cancels itself and never
                                    // calls play.
                                    if (isClose) {
                                        cancel();
                                    } else {
                                        // Example: mediaDuration 2 gives displayTime 3, so the
                                        // task advances after 75 ticks, about 15 seconds. Because
                                        // both counters stay equal, the 1500 cap takes over only
                                        // when displayTime is 61 or more, ending the image after
                                        // 1501 ticks, about 300 seconds.
                                        if (loopTimer >= (displayTime * 25) || currentLoops > 1500) { //free up the timer thread after a while - play next image
                                            if (!isClose) {
                                                // Moves forward to the next enabled slot; play
                                                // schedules a fresh timer for the next image itself.
                                                play(false);
                                            }
                                            // Ends this task so it stops ticking after handing
                                            // over to play.
                                            cancel();
                                        }
                                    }
                                }
                            }, 0, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Starting at imageIndex, tests up to 20 slots, one per loop pass, and returns the first slot
     * that is enabled with a non-blank path, or null after 20 misses. Going forward, the cursor is
     * incremented before the slot test, so after a hit it points at the next slot. Going backward,
     * a hit increments the cursor one past the shown slot and a miss decrements it.
     */
    private MediaInfo getCurrentMediaPath(boolean left) {
        DualKioskDetailsBean dualKiosk  = KioskDualScreenSession.getDualKioskDetailsBean();
        int                  direction  = left?-1:1;

        // Wraps a cursor left out of range, for example 21 after slot 20 was returned going
        // forward.
        if (imageIndex < 1) {
            imageIndex  = 20;
        } else if (imageIndex > 20) {
            imageIndex  = 1;
        }

        // Counts passes so that a configuration with every slot disabled ends after 20 tests
        // instead of looping.
        int                  limitIndex = 1;

        do {
            // Each case reads only its own numbered slot fields from the bean, whatever the
            // direction.
            switch (imageIndex) {
                case 1:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    // A slot qualifies only when its enabled flag is set and its path is non-null
                    // with non-whitespace content.
                    if (dualKiosk.imageVideoPathEnabled1 && dualKiosk.imageVideoPath1 != null && dualKiosk.imageVideoPath1.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath1;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration1;
                        // A path counts as video when ".mp4" occurs after its first character,
                        // ignoring case; for example, "/sdcard/Promo.MP4" gives true. Every other
                        // path is treated as an image.
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath1.toLowerCase().indexOf(".mp4") > 0);

                        // A backward hit leaves the cursor one past the slot shown, matching how
                        // the cursor sits after a forward hit.
                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    // A backward miss moves the cursor to the previous slot for the next loop
                    // pass.
                    if (direction < 0) {
                        imageIndex--;
                    }
                    // Going backward from slot 1 gives 0, which wraps to 20.
                    if (imageIndex < 1) {
                        imageIndex  = 20;
                    } else if (imageIndex > 20) {
                        imageIndex = 1;
                    }
                    break;
                // Slots 2 to 19 repeat slot 1's steps; moving one step from any of them stays
                // within 1..20, so they skip the wrap check.
                case 2:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled2 && dualKiosk.imageVideoPath2 != null && dualKiosk.imageVideoPath2.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath2;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration2;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath2.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 3:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled3 && dualKiosk.imageVideoPath3 != null && dualKiosk.imageVideoPath3.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath3;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration3;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath3.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 4:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled4 && dualKiosk.imageVideoPath4 != null && dualKiosk.imageVideoPath4.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath4;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration4;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath4.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 5:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled5 && dualKiosk.imageVideoPath5 != null && dualKiosk.imageVideoPath5.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath5;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration5;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath5.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 6:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled6 && dualKiosk.imageVideoPath6 != null && dualKiosk.imageVideoPath6.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath6;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration6;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath6.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 7:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled7 && dualKiosk.imageVideoPath7 != null && dualKiosk.imageVideoPath7.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath7;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration7;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath7.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 8:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled8 && dualKiosk.imageVideoPath8 != null && dualKiosk.imageVideoPath8.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath8;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration8;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath8.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 9:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled9 && dualKiosk.imageVideoPath9 != null && dualKiosk.imageVideoPath9.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath9;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration9;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath9.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 10:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled10 && dualKiosk.imageVideoPath10 != null && dualKiosk.imageVideoPath10.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath10;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration10;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath10.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 11:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled11 && dualKiosk.imageVideoPath11 != null && dualKiosk.imageVideoPath11.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath11;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration11;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath11.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 12:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled12 && dualKiosk.imageVideoPath12 != null && dualKiosk.imageVideoPath12.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath12;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration12;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath12.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 13:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled13 && dualKiosk.imageVideoPath13 != null && dualKiosk.imageVideoPath13.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath13;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration13;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath13.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 14:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled14 && dualKiosk.imageVideoPath14 != null && dualKiosk.imageVideoPath14.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath14;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration14;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath14.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 15:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled15 && dualKiosk.imageVideoPath15 != null && dualKiosk.imageVideoPath15.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath15;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration15;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath15.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 16:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled16 && dualKiosk.imageVideoPath16 != null && dualKiosk.imageVideoPath16.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath16;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration16;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath16.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 17:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled17 && dualKiosk.imageVideoPath17 != null && dualKiosk.imageVideoPath17.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath17;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration17;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath17.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 18:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled18 && dualKiosk.imageVideoPath18 != null && dualKiosk.imageVideoPath18.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath18;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration18;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath18.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                case 19:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled19 && dualKiosk.imageVideoPath19 != null && dualKiosk.imageVideoPath19.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath19;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration19;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath19.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    break;
                // A forward hit on slot 20 leaves the cursor at 21, which the check at the top of
                // the next call wraps to 1.
                case 20:
                    if (direction > 0) {
                        imageIndex++;
                    }
                    if (dualKiosk.imageVideoPathEnabled20 && dualKiosk.imageVideoPath20 != null && dualKiosk.imageVideoPath20.trim().length() > 0) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.mediaPath = dualKiosk.imageVideoPath20;
                        mediaInfo.mediaDuration = dualKiosk.imageDuration20;
                        mediaInfo.isMP4 = (dualKiosk.imageVideoPath20.toLowerCase().indexOf(".mp4") > 0);

                        if (direction < 0) {
                            imageIndex++;
                        }

                        return mediaInfo;
                    }
                    if (direction < 0) {
                        imageIndex--;
                    }
                    // A forward miss on slot 20 wraps 21 to 1 so the search continues at slot 1 on
                    // the next pass.
                    if (imageIndex < 1) {
                        imageIndex  = 20;
                    } else if (imageIndex > 20) {
                        imageIndex = 1;
                    }

                    break;
            }

            // One pass per slot tested, whichever direction the cursor moves.
            limitIndex++;
        } while (limitIndex <= 20);

        // play treats null as "nothing enabled" and falls back to the opening video.
        return null;
    }

    /**
     * Loads a video into the shared player: the two marker names map to raw resources in this
     * package, and any other string is used as a file path.
     */
    private void playMediaFile(final String mediaFileName) {
        surfaceViewCurrent  = surfaceView1;

        // Stops the image timer so its task cannot call play while the video runs.
        if (timer != null) {
            timer.cancel();
            timer   = null;
        }

        // setDataSource() works only on an idle player, so the player is reset here first,
        // whatever it was doing.
        if (mediaPlayer != null) {
            // Player already exists: the source is swapped and prepared synchronously, and any
            // exception is printed and swallowed.
            try {
                mediaPlayer.reset();
                if (mediaFileName.equals("*****")) {
                    Uri video   = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.open_sign_video);
                    mediaPlayer.setDataSource(activity.getApplicationContext(), video);
                } else if (mediaFileName.equals("thankyou")) {
                    Uri video   = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.thankyou);
                    mediaPlayer.setDataSource(activity.getApplicationContext(), video);
                } else {
                    // Any name other than the two markers is passed to setDataSource as a file
                    // path.
                    mediaPlayer.setDataSource(mediaFileName);
                }
                mediaPlayer.prepare();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The surface is made visible even when preparing failed above.
            surfaceView1.setVisibility(View.VISIBLE);
        } else if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0f, 0f);
            surfaceViewCurrent.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    try {
                        surfaceViewCurrent.setVisibility(View.VISIBLE);
                        if (mediaFileName.equals("*****")) {
                            Uri video   = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.open_sign_video);
                            mediaPlayer.setDataSource(activity.getApplicationContext(), video);
                        } else if (mediaFileName.equals("thankyou")) {
                            Uri video   = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.thankyou);
                            mediaPlayer.setDataSource(activity.getApplicationContext(), video);
                        } else {
                            mediaPlayer.setDataSource(mediaFileName);
                        }
                        // Binds video output to the surface whose callback is running.
                        mediaPlayer.setDisplay(surfaceViewCurrent.getHolder());
                        // Looping is off so that the completion listener fires and the rotation
                        // continues.
                        mediaPlayer.setLooping(false);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // stop and reset return the player to idle, so the next
                                // setDataSource in playMediaFile is accepted.
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                // After nullify, the finished video is not followed by another
                                // slot.
                                if (!isClose) {
                                    play(false);
                                }
                            }
                        });
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // Playback starts only once preparation reports ready.
                                mediaPlayer.start();
                            }
                        });
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                }
            });
        }
    }

    /**
     * Stops the rotation for good. isClose is set first so pending timer ticks and completion
     * callbacks stop chaining, and then the player is released and the timer cancelled. isClose is
     * never cleared and isStarted stays true, so start does nothing afterwards if it had already
     * run.
     */
    public void nullify () {
        isClose = true;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Cleared so a later playMediaFile builds a fresh player instead of resetting a
            // released one.
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * One slot picked by getCurrentMediaPath: its path, whether it is treated as video, and the
     * raw duration, to which play adds one.
     */
    private class MediaInfo {
        private boolean isMP4;
        private String mediaPath;
        private int mediaDuration;
    }

    /**
     * Handles both nav buttons; each cancels the image timer first so an automatic advance cannot
     * race the manual step.
     */
    private class KioskClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.kiosk_leftnav) {
                if (timer != null) {
                    timer.cancel();
                    timer   = null;
                }
                // Example: while slot 5 is shown the cursor is 6, minus 2 gives 4, and play(true)
                // tests slot 4 first; on a hit the cursor ends at 5.
                imageIndex  = imageIndex - 2;//imageIndex already points past the item being shown
                // A cursor of 1 or 2 drops below 1 here and wraps to 20, so the backward search
                // starts at slot 20.
                if (imageIndex < 1) {
                    imageIndex  = 20;
                }
                play(true);
            } else if (view.getId() == R.id.kiosk_righttnav) {
                if (timer != null) {
                    timer.cancel();
                    timer   = null;
                }
                play(false);
            }
        }
    }
}
