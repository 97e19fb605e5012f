/*
 * Shows a menu item's details screen with a circular reveal and the optional linked dine-in table
 * number, then checks the license and sends the user to the license screen if it is invalid.
 * Otherwise it sets up kiosk alerts and requests the write-settings permission when it is missing.
 * The user can then open the modifier panel through showModifiers. Adding to the cart plays the
 * cart animation, and its completion callback opens the menu groups screen and finishes this
 * activity.
 */
package com.calnono.pos.kiosk;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.utils.GenericCallback;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class KioskMenuItemDetailsActivity extends BasicActivity {

    /**
     * Set once in onCreate and used there for the table lookup and the license check.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.kiosk_menuitem_details_cell);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The reveal targets the window's content frame, so the whole screen is revealed, not only
        // this layout's root.
        final FrameLayout rootView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        // Posted so that the reveal runs after the first layout pass, when the frame has real
        // bounds; before that its width and height are 0 and the final radius would be 0.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                animateRevealColor(rootView, 100);
            }
        });
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
        // A value of 0 or less means no linked table, and the table label keeps its layout
        // visibility.
        if (dualKioskDetailsBean.kioskLinkedDineInTable > 0) {
            CloudDiningTableBean cloudDiningTableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
            TextView linkedTableView = (TextView) findViewById(R.id.kiosk_linked_table);
            linkedTableView.setText(MessageFormat.format(getString(R.string.kiosk_linked_table_info), cloudDiningTableBean.getTableID()));
            findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
        }
        // The license is checked after the layout and table label are set up; when it is invalid,
        // CLEAR_TOP removes activities above the license screen in the task and this one finishes.
        if (sqlDatabaseHelper.isLicenseValid() == false) {
            Intent transferIntent = new Intent(this, LicenseActivity.class);
            transferIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(transferIntent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
        } else {
            // set up the kiosk alerts
            setKioskAlerts();
            //set up the system permissions .. if they haven't been set up already
            if(checkPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS) == false) {
                requestPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.setKioskCartValues();
    }

    private void animateRevealColor(final ViewGroup viewRoot, final int color) {
        // Midpoint of the view's bounds; for bounds 0 to 1080 wide and 0 to 1920 high, the centre
        // is (540, 960).
        final int cx = (viewRoot.getLeft() + viewRoot.getRight()) / 2;
        final int cy = (viewRoot.getTop() + viewRoot.getBottom()) / 2;
        animateRevealColorFromCoordinates(viewRoot, color, cx, cy);
    }

    private Animator animateRevealColorFromCoordinates(final ViewGroup viewRoot, final int color, int x, int y) {
        // The diagonal is used because it reaches every corner from any starting point; a 1080 by
        // 1920 view gives a radius of about 2203 px.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);

        // The background is always set to a red colour resource, and the reveal lasts 1000 ms with
        // ease-in and ease-out.
        viewRoot.setBackgroundColor(getResources().getColor(com.zoho.livechat.android.R.color.red));
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

        return anim;
    }

    // add to cart
    public void processModifierAction(View v) {

        // The inactivity-tracking call below runs at once, before the animation's callback
        // navigates away.
        animateCartAdd(new GenericCallback() {
            @Override
            public void onFinishedOperation() {
                // take us back to the menu groups screen
                Intent transferIntent = new Intent(KioskMenuItemDetailsActivity.this, KioskMenuGroupsActivity.class);
                startActivity(transferIntent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                finish();
            }
        });
        // reset the inactivity timer
        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
    }

    public void showModifiers(View v) {

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Every frame of the two-second animation sets the image's weight to 1, whatever
                // interpolatedTime is, so the change appears on the first frame and stays after
                // the animation ends.
                ImageView iv = (ImageView)findViewById(R.id.kiosk_image);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)iv.getLayoutParams();
                param.weight = 1;
                iv.setLayoutParams(param);
            }
        };

        ImageView iv = (ImageView)findViewById(R.id.kiosk_image);
        animation.setDuration(2 * 1000);
        iv.startAnimation(animation);

        findViewById(R.id.kiosk_menuitem_descrcontainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.kiosk_menuitem_descrcontainer).setVisibility(View.GONE);

        // The description panel is replaced by the modifier panel, which slides in from the left;
        // the size panel is hidden, and the action bar slides up from the bottom.
        findViewById(R.id.kiosk_menuitem_modifiercontainer).setVisibility(View.VISIBLE);
        Animation kiosk_slide_from_left = AnimationUtils.loadAnimation(this, R.anim.pull_from_left);
        findViewById(R.id.kiosk_menuitem_modifiercontainer).startAnimation(kiosk_slide_from_left);

        findViewById(R.id.kiosk_sizepanel).setVisibility(View.GONE);

        findViewById(R.id.kds_modifieraction_container).setVisibility(View.VISIBLE);
        Animation kiosk_slide_up_from_bottom = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
        findViewById(R.id.kds_modifieraction_container).startAnimation(kiosk_slide_up_from_bottom);
    }

}
