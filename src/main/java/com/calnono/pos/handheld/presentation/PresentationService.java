/*
 * Drives the second screen of a dual-display device from a bound Android service, choosing among a
 * rotating image/video loop, a card-signature screen, an order view and a thank-you screen. Media
 * items come from a 20-slot kiosk configuration; play() picks the next enabled slot, builds a
 * photo or video presentation on displays[1], and its completion callback calls play() again on
 * the main thread so items cycle. Each new screen is shown first, and the screens it replaces are
 * dismissed about 1.5 or 2 seconds later from a Timer task, so the display does not go blank
 * between them. All presentation fields are shared between the main thread and those Timer
 * threads.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.handheld.SettleActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PresentationService extends Service{

    private DisplayManager mDisplayManager;
    /**
     * The Current fields hold the item play() has just built and shown; the plain fields hold the
     * item being replaced. After 1.5 seconds the play() timer task dismisses the older ones and
     * copies Current into the plain field.
     */
    public PhotoViewPresentation photoMediaPresentation, photoMediaPresentationCurrent;
    /**
     * Same pairing as the photo fields: videoMediaPresentationCurrent is the newest video, and
     * videoMediaPresentation receives it once the play() handover timer has run.
     */
    public VideoMediaPresentation videoMediaPresentation, videoMediaPresentationCurrent;
    private PresentationCreditCardSignature ccPresentation;
    private ThankYouPresentation tyPresentation;
    private OrderViewPresentation orderViewPresentation;
    /**
     * Captured once in onCreate and not refreshed; every show method below indexes displays[1], so
     * a second display must be present when they are called.
     */
    private Display[] displays;
    /**
     * Last item picked by play(); it is overwritten on every call.
     */
    private MediaInfo info = null;
    /**
     * One rotation item: the configured path, the slot's duration setting, and whether the path
     * names an MP4 file, which selects the video branch in play().
     */
    private class MediaInfo{
        private String mediaPath;
        private int mediaDuration;
        private boolean isMP4;
    }
    int mValue = 0;
    static final int MSG_PLAYVIDEOAD = 1;
    static final int MSG_PROMPT_CCSIG = 2;
    static final int MSG_PROMPT_LOYALTY = 3;
    /**
     * Next slot for getCurrentMediaPath to test, always in 1..20; slot 20 wraps it back to 1.
     */
    private int imageIndex = 1;
    /**
     * Created once per service instance, so every bind returns the same binder.
     */
    private final IBinder mBinder = new PresentationBinder();
    /**
     * Local binder: getService hands bound clients this service instance so they can call its
     * methods directly in the same process.
     */
    public class PresentationBinder extends Binder{
        public PresentationService getService(){
            return PresentationService.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent){
        return mBinder;
    }
    @Override
    public void onCreate(){
        super.onCreate();
        // The display list is read here only; displays connected later are not seen until the
        // service is created again.
        mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        displays = mDisplayManager.getDisplays();
        // Media starts only when a second display exists. For example, a list of one display
        // leaves the secondary screen untouched until a later call to play() or a start method.
        if(displays.length > 1){
            play();
        }
    }
    /**
     * Synchronized so that calls from the completion callbacks and from startMediaPresentation do
     * not interleave the pick-and-build steps and leave the Current fields and imageIndex out of
     * step.
     */
    public synchronized void play() {
        // Advances imageIndex as a side effect, so every call moves the rotation forward even if
        // building or showing the presentation later fails.
        info = getCurrentMediaPath();
        // When no slot is enabled, or the chosen path is shorter than four characters, the pick is
        // replaced with a fixed five-character path flagged as video.
        if(info == null || info.mediaPath == null || info.mediaPath.length() < 4){
            info = new MediaInfo();
            info.isMP4 = true;
            // Five characters pass the length > 4 test below, and isMP4 is true, so this fallback
            // always takes the video branch.
            info.mediaPath = "*****";
        }
        // The null checks cannot fail after the replacement above; the length test is what still
        // gates playback.
        if(info != null && info.mediaPath != null && info.mediaPath.length() > 4) {
            // isMP4 was set in getCurrentMediaPath from the file name, not from the file contents.
            if(info.isMP4){
                //VIDEO
                try{
                    // The callback runs when this video finishes and posts play() to the main
                    // looper, which picks and shows the next slot. That callback is what keeps the
                    // loop going; without it the screen stays on the last item.
                    videoMediaPresentationCurrent = new VideoMediaPresentation(this, displays[1], info.mediaPath,new PresentationCompleteCallbackInterface() {
                        @Override
                        public void presentationComplete() {
                            // Posting rather than calling play() directly runs the next pick on
                            // the main thread whatever thread the presentation reports completion
                            // on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    play();
                                }
                            });
                        }
                    });
                    // Show is posted to the main looper because window work must happen there. It
                    // also means the show happens after play() has returned and released its lock.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                Window window = videoMediaPresentationCurrent.getWindow();
                                // A service has no activity window to attach to, so the
                                // presentation needs an overlay window type:
                                // TYPE_APPLICATION_OVERLAY from Android O onward, where
                                // TYPE_SYSTEM_ALERT is deprecated for apps, and TYPE_SYSTEM_ALERT
                                // below that.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                } else {
                                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }
                                videoMediaPresentationCurrent.show();
                            }catch(Exception e ){
                                e.printStackTrace();
                                // If the window cannot be shown, control is handed to the
                                // application object's startPresentation(true). Its nested try
                                // keeps a second failure from escaping the posted runnable.
                                try{
                                    ((OEZCloudPOSApplication)getApplicationContext()).startPresentation(true);
                                }catch(Exception ee2){
                                    ee2.printStackTrace();
                                }
                            }
                        }
                    });
                    // Handover after 1500 ms on a Timer thread. By then the new video is normally
                    // on screen, so the previous video and both photo presentations can be removed
                    // without a blank gap. Each dismissal has its own try so that one failure does
                    // not stop the rest.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try{
                                if (videoMediaPresentation != null){
                                    videoMediaPresentation.dismiss();
                                    videoMediaPresentation = null;
                                }
                            }catch(Exception ee) {

                            }
                            try{
                                if (photoMediaPresentationCurrent != null){
                                    photoMediaPresentationCurrent.dismiss();
                                    photoMediaPresentationCurrent = null;
                                }
                            }catch(Exception ee) {

                            }
                            try{
                                if (photoMediaPresentation != null){
                                    photoMediaPresentation.dismiss();
                                    photoMediaPresentation = null;
                                }
                            }catch(Exception ee) {

                            }
                            // Promotes the new video into the plain field.
                            // videoMediaPresentationCurrent keeps pointing at the same object, and
                            // dismissMediaPresentation handles both fields separately.
                            videoMediaPresentation = videoMediaPresentationCurrent;
                            // TimerTask.cancel stops this task from running again; the schedule is
                            // one-shot anyway.
                            this.cancel();
                        }
                    }, 1500);

                }catch(Exception ee){

                    // Reached when constructing the video presentation throws. Nothing has been
                    // shown, so control goes straight to the application's
                    // startPresentation(true).
                    try{
                        ((OEZCloudPOSApplication)getApplicationContext()).startPresentation(true);
                    }catch(Exception ee2){
                        ee2.printStackTrace();
                    }
                }

            }else{
                //PHOTO
                try{
                    // The display length passed is (mediaDuration + 1) * 5, so a duration setting
                    // of 0 gives 5 and a setting of 2 gives 15. Completion posts play() exactly as
                    // the video branch does.
                    photoMediaPresentationCurrent = new PhotoViewPresentation(this, displays[1], info.mediaPath, (info.mediaDuration+1) * 5, new PresentationCompleteCallbackInterface() {
                        @Override
                        public void presentationComplete() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    play();
                                }
                            });
                        }
                    });
                    // Photo handover: this timer is scheduled before the show is posted, but it
                    // fires 1500 ms later. It removes both video fields and the previous photo,
                    // then promotes the new photo.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try{
                                if (videoMediaPresentationCurrent != null){
                                    videoMediaPresentationCurrent.dismiss();
                                    videoMediaPresentationCurrent = null;
                                }
                            }catch(Exception ee) {

                            }
                            try{
                                if (videoMediaPresentation != null){
                                    videoMediaPresentation.dismiss();
                                    videoMediaPresentation = null;
                                }
                            }catch(Exception ee) {

                            }
                            try{
                                if (photoMediaPresentation != null){
                                    photoMediaPresentation.dismiss();
                                    photoMediaPresentation = null;
                                }
                            }catch(Exception ee) {

                            }
                            // photoMediaPresentationCurrent is left set as well, so the same
                            // object is reachable through both photo fields until
                            // dismissMediaPresentation clears them.
                            photoMediaPresentation = photoMediaPresentationCurrent;
                            this.cancel();
                        }
                    }, 1500);

                    // Same main-thread show and overlay window type as the video branch, with the
                    // same fallback to startPresentation(true) if showing throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                Window window = photoMediaPresentationCurrent.getWindow();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                } else {
                                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }
                                photoMediaPresentationCurrent.show();
                            }catch(Exception e ){
                                e.printStackTrace();
                                try{
                                    ((OEZCloudPOSApplication)getApplicationContext()).startPresentation(true);
                                }catch(Exception ee2){
                                    ee2.printStackTrace();
                                }
                            }
                        }
                    });
                }catch(Exception ee){
                    try{
                        ((OEZCloudPOSApplication)getApplicationContext()).startPresentation(true);
                    }catch(Exception ee2){
                        ee2.printStackTrace();
                    }
                }

            }
        }
    }
    /**
     * Keeps the default Service start behaviour; all set-up happens in onCreate and all work
     * arrives through the binder methods.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Removes the signature, thank-you and order-view screens but leaves the media loop running,
     * for example before the order view is shown on top of it.
     */
    public void dismissAllNonMediaPresentations(){
        try{
            // ccPresentation.nullify() runs only after a successful dismiss and while the field is
            // still set, and the field is then cleared so that later checks see no signature
            // screen.
            if (ccPresentation != null){
                ccPresentation.dismiss();
                if (ccPresentation != null){
                    ccPresentation.nullify();
                    ccPresentation = null;
                }
            }
        }catch(Exception ee) {

        }
        // Separate try blocks mean a failure dismissing one screen still lets the next one be
        // dismissed.
        try{
            if (tyPresentation != null) {
                tyPresentation.dismiss();
                tyPresentation = null;
            }
        }catch(Exception ee) {

        }
        try{
            if (orderViewPresentation != null) {
                orderViewPresentation.dismiss();
                orderViewPresentation = null;
            }
        }catch(Exception ee) {

        }
    }
    /**
     * Stops the media loop by dismissing, nullifying and clearing all four media fields. A
     * completion callback that is already posted can still call play() afterwards and start a new
     * item.
     */
    public void dismissMediaPresentation(){
        try{
            if (videoMediaPresentationCurrent != null){
                videoMediaPresentationCurrent.dismiss();
                videoMediaPresentationCurrent.nullify();
                videoMediaPresentationCurrent = null;
            }
        }catch(Exception ee) {

        }
        try{
            if (videoMediaPresentation != null){
                videoMediaPresentation.dismiss();
                videoMediaPresentation.nullify();
                videoMediaPresentation = null;
            }
        }catch(Exception ee) {

        }
        try{
            if (photoMediaPresentationCurrent != null){
                photoMediaPresentationCurrent.dismiss();
                photoMediaPresentationCurrent.nullify();
                photoMediaPresentationCurrent = null;
            }
        }catch(Exception ee) {

        }
        try{
            if (photoMediaPresentation != null){
                photoMediaPresentation.dismiss();
                photoMediaPresentation.nullify();
                photoMediaPresentation = null;
            }
        }catch(Exception ee) {

        }
    }
    /**
     * Media goes first, then the thank-you, order-view and signature screens, each guarded on its
     * own so teardown continues past a failure.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Shares the same dismissal path used by the timers, so the media fields are cleared here
        // too.
        dismissMediaPresentation();
        try{
            if (tyPresentation != null)
                tyPresentation.dismiss();
        }catch(Exception ee) {

        }
        try{
            if (orderViewPresentation != null){
                orderViewPresentation.dismiss();
                orderViewPresentation = null;
            }
        }catch(Exception ee) {

        }
        try{
            if (ccPresentation != null){
                ccPresentation.dismiss();
                if (ccPresentation != null){
                    ccPresentation.nullify();
                    ccPresentation = null;
                }
            }
        }catch(Exception ee) {

        }
        // stopSelf is called while the service is already being destroyed; the dismissals above
        // are the real cleanup.
        this.stopSelf();
    }
    /**
     * The signature screen is built with the calling activity as its context, not this service,
     * and it reports through the supplied callback. It needs displays[1].
     */
    public void startCCPresentation(SettleActivity activity, PaymentsBean payment, PresentationCreditCardCallbackInterface callback){
        try{
            // Any earlier signature screen is torn down first, so at most one signature screen is
            // held at a time.
            if (ccPresentation != null){
                ccPresentation.dismiss();
                if (ccPresentation != null){
                    ccPresentation.nullify();
                    ccPresentation = null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Built and its window type set on the caller's thread, so this method is expected to be
        // called from the main thread, unlike the timer tasks.
        ccPresentation = new PresentationCreditCardSignature(activity, displays[1], callback, payment);
        // Same overlay window type choice as in play(), keyed on Android O.
        Window wind = ccPresentation.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wind.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            wind.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // A failed show is only printed; ccPresentation still refers to the unshown presentation
        // and the timer below still clears the other screens.
        try{
            ccPresentation.show();
        }catch(Exception e){
            e.printStackTrace();
        }
        // After 2000 ms the media loop, order view and thank-you screen are removed from a Timer
        // thread, so the signature screen is already covering them. The thank-you field is
        // dismissed but not cleared here.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                dismissMediaPresentation();
                try{
                    if (orderViewPresentation != null){
                        orderViewPresentation.dismiss();
                        orderViewPresentation = null;
                    }
                }catch(Exception ee) {

                }
                try{
                    if (tyPresentation != null)
                        tyPresentation.dismiss();
                }catch(Exception ee) {

                }
                this.cancel();
            }
        }, 2000);
    }
    /**
     * Clears every non-media screen, then shows the order view over the media, and removes the
     * media two seconds later.
     */
    public void startOrderViewPresentation(){
        // Dismissing first means a signature or thank-you screen left on the display does not stay
        // above or below the new order view.
        dismissAllNonMediaPresentations();
        // The order view uses this service as its context and is passed null as its third
        // argument.
        orderViewPresentation = new OrderViewPresentation(this, displays[1], null);
        Window wind = orderViewPresentation.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wind.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            wind.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try{
            orderViewPresentation.show();
        }catch(Exception e){
            e.printStackTrace();
        }
        // The Timer thread only waits the two seconds; the dismissal itself is posted to the main
        // looper so it runs on the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Without this step both the order view and the media loop would stay on the
                // second display.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMediaPresentation();
                    }
                });
                this.cancel();
            }
        }, 2000);
    }
    /**
     * Refreshes the order view's contents when one is showing; with no order view this does
     * nothing.
     */
    public void updateOrderViewPresentation(){
        if (orderViewPresentation != null)
            orderViewPresentation.updateCheckbook();
    }

    /**
     * Restarts the rotation and then removes whichever non-media screens were showing at the
     * moment of the call.
     */
    public void startMediaPresentation() {
        // play() is called first so the media is shown before the other screens are taken away two
        // seconds later.
        play();
        // Snapshots the current screens. The delayed task dismisses a screen only if the field
        // still holds the same object, so a screen started in the two-second window survives.
        final PresentationCreditCardSignature oldCcPresentation = ccPresentation;
        final ThankYouPresentation oldTyPresentation = tyPresentation;
        final OrderViewPresentation oldOrderViewPresentation = orderViewPresentation;
        // Example: a thank-you screen is showing when this is called, and
        // startThankYouPresentation runs one second later. At two seconds tyPresentation no longer
        // equals oldTyPresentation, so the new thank-you screen stays.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The identity check is repeated for each of the three screens. A null
                        // snapshot never matches, because the field must also be non-null.
                        if (ccPresentation != null && ccPresentation == oldCcPresentation){
                            try{
                                ccPresentation.dismiss();
                                if (ccPresentation != null){
                                    ccPresentation.nullify();
                                    ccPresentation = null;
                                }
                            }catch(Exception ee) {

                            }
                        }
                        // The thank-you screen is cleared here, unlike in startCCPresentation's
                        // timer, where it is only dismissed.
                        if (tyPresentation != null && tyPresentation == oldTyPresentation){
                            try{
                                tyPresentation.dismiss();
                                tyPresentation = null;
                            }catch(Exception ee) {

                            }
                        }
                        try{
                            if (orderViewPresentation != null && orderViewPresentation == oldOrderViewPresentation){
                                orderViewPresentation.dismiss();
                                orderViewPresentation = null;
                            }
                        }catch(Exception ee) {

                        }
                    }
                });
                this.cancel();
            }
        }, 2000);
    }
    /**
     * Replaces any existing thank-you screen. The show call is outside any try, so a failure there
     * reaches the caller and the cleanup timer below is never scheduled.
     */
    public void startThankYouPresentation(){
        try{
            // The previous thank-you screen is dismissed before the new one is built, so only one
            // is held at a time.
            if (tyPresentation != null) {
                tyPresentation.dismiss();
                tyPresentation = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Uses this service as context and the second display, like the order view.
        tyPresentation = new ThankYouPresentation(this, displays[1]);
        Window wind = tyPresentation.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wind.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            wind.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Shown before anything else is removed, so the thank-you screen covers the order view,
        // signature screen and media that are still up.
        tyPresentation.show();
        // After 2000 ms on a Timer thread, the order view and signature screen are cleared and the
        // media loop is stopped, leaving only the thank-you screen.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (orderViewPresentation != null){
                    try{
                        orderViewPresentation.dismiss();
                        if (orderViewPresentation != null){
                            orderViewPresentation = null;
                        }
                    }catch(Exception ee) {

                    }
                }
                if (ccPresentation != null){
                    try{
                        ccPresentation.dismiss();
                        if (ccPresentation != null){
                            ccPresentation.nullify();
                            ccPresentation = null;
                        }
                    }catch(Exception ee) {

                    }
                }
                // dismissMediaPresentation clears all four media fields. The rotation restarts
                // only when play() is called again, for example from startMediaPresentation.
                dismissMediaPresentation();
                this.cancel();
            }
        }, 2000);
    }
    // Walks the 20 media slots round-robin and returns the next enabled one
    private MediaInfo getCurrentMediaPath(){
        // The slot settings are read fresh on each call, so configuration changes are picked up at
        // the next item without restarting the service.
        DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();

        // Twenty tries, one per slot, so each slot is tested at most once per call, starting from
        // imageIndex and wrapping at 20.
        for(int i = 1; i <= 20; i++){
            // Example: only slots 3 and 7 enabled, imageIndex 1. The first call tests 1, 2, 3 and
            // returns slot 3 with imageIndex 4; the next returns slot 7 with imageIndex 8; the
            // next tests 8 to 20 and 1 to 3 and returns slot 3 again.
            switch(imageIndex){
                // imageIndex is advanced before the slot is tested, so the next call starts after
                // this slot whether it was returned or skipped.
                case 1: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled1 && dualKioskDetailsBean.imageVideoPath1 != null && dualKioskDetailsBean.imageVideoPath1.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath1;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration1;
                        // Case-insensitive test that ".mp4" appears after the first character
                        // anywhere in the path. For example, "clip.MP4" gives index 4 and counts
                        // as video, "promo.png" gives -1 and counts as photo, and a path starting
                        // with ".mp4" gives 0 and counts as photo.
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath1.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 2: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled2 && dualKioskDetailsBean.imageVideoPath2 != null && dualKioskDetailsBean.imageVideoPath2.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath2;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration2;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath2.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 3: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled3 && dualKioskDetailsBean.imageVideoPath3 != null && dualKioskDetailsBean.imageVideoPath3.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath3;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration3;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath3.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 4: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled4 && dualKioskDetailsBean.imageVideoPath4 != null && dualKioskDetailsBean.imageVideoPath4.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath4;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration4;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath4.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 5: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled5 && dualKioskDetailsBean.imageVideoPath5 != null && dualKioskDetailsBean.imageVideoPath5.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath5;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration5;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath5.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 6: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled6 && dualKioskDetailsBean.imageVideoPath6 != null && dualKioskDetailsBean.imageVideoPath6.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath6;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration6;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath6.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 7: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled7 && dualKioskDetailsBean.imageVideoPath7 != null && dualKioskDetailsBean.imageVideoPath7.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath7;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration7;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath7.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 8: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled8 && dualKioskDetailsBean.imageVideoPath8 != null && dualKioskDetailsBean.imageVideoPath8.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath8;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration8;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath8.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 9: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled9 && dualKioskDetailsBean.imageVideoPath9 != null && dualKioskDetailsBean.imageVideoPath9.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath9;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration9;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath9.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 10: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled10 && dualKioskDetailsBean.imageVideoPath10 != null && dualKioskDetailsBean.imageVideoPath10.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath10;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration10;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath10.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 11: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled11 && dualKioskDetailsBean.imageVideoPath11 != null && dualKioskDetailsBean.imageVideoPath11.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath11;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration11;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath11.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 12: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled12 && dualKioskDetailsBean.imageVideoPath12 != null && dualKioskDetailsBean.imageVideoPath12.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath12;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration12;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath12.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 13: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled13 && dualKioskDetailsBean.imageVideoPath13 != null && dualKioskDetailsBean.imageVideoPath13.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath13;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration13;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath13.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 14: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled14 && dualKioskDetailsBean.imageVideoPath14 != null && dualKioskDetailsBean.imageVideoPath14.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath14;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration14;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath14.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 15: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled15 && dualKioskDetailsBean.imageVideoPath15 != null && dualKioskDetailsBean.imageVideoPath15.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath15;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration15;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath15.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 16: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled16 && dualKioskDetailsBean.imageVideoPath16 != null && dualKioskDetailsBean.imageVideoPath16.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath16;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration16;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath16.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 17: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled17 && dualKioskDetailsBean.imageVideoPath17 != null && dualKioskDetailsBean.imageVideoPath17.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath17;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration17;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath17.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 18: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled18 && dualKioskDetailsBean.imageVideoPath18 != null && dualKioskDetailsBean.imageVideoPath18.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath18;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration18;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath18.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                case 19: imageIndex++;
                    if (dualKioskDetailsBean.imageVideoPathEnabled19 && dualKioskDetailsBean.imageVideoPath19 != null && dualKioskDetailsBean.imageVideoPath19.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath19;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration19;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath19.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
                // The last slot resets imageIndex to 1 rather than incrementing, which is what
                // keeps the index within 1..20.
                case 20: imageIndex = 1;
                    if (dualKioskDetailsBean.imageVideoPathEnabled20 && dualKioskDetailsBean.imageVideoPath20 != null && dualKioskDetailsBean.imageVideoPath20.trim().length() > 0){
                        MediaInfo info = new MediaInfo();
                        info.mediaPath = dualKioskDetailsBean.imageVideoPath20;
                        info.mediaDuration = dualKioskDetailsBean.imageDuration20;
                        info.isMP4 = dualKioskDetailsBean.imageVideoPath20.toLowerCase().indexOf(".mp4") <=0 ? false : true;
                        return info;
                    }
                    break;
            }
        }
        // Reached only when none of the 20 slots is enabled with a non-blank path; play() then
        // falls back to its fixed video path.
        return null;
    }

}
