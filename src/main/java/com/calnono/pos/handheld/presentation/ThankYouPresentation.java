/*
 * Builds its single view in code: a centred, white, 64sp message on black that fills the screen of
 * the display it was given, then fades it in with the slow fade-in animation.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

/**
 * The customer display's closing screen after a sale: a thank-you message on the second display.
 * It stays until the presentation service dismisses it.
 */
public class ThankYouPresentation extends Presentation {

    private Context context;

    public ThankYouPresentation(Context context, Display display) {
        super(context, display);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is the presentation's own context for its display, so the view is created
        // for that screen.
        TextView message = new TextView(getContext());
        message.setText(R.string.thankyou_presentation_message);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(Color.BLACK);
        // Sized in sp, so it follows the display density and the user's font scale.
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        setContentView(message);
        // Loaded with the context passed to the constructor; the fade starts as soon as the
        // content is set.
        message.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein_anim_slow));
    }
}
