/*
 * Builds a Button with the inverse background behaviour of TopNavigationButton: while pressed or
 * focused it shows the non-selected gradient, and at rest it shows the selected one. The icon is a
 * drawable resource id taken from the raw leftIcon attribute. It is decoded with BitmapFactory,
 * scaled to 25 by 25 pixels and pinned to the left edge, on top of each background. Both
 * constructors finish by calling createBackground, so mIcon must be set before that call.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.calnono.pos.handheld.R;

public class TopNavigationButtonInverse extends Button {

    private final int iconResource = R.drawable.icons_temp;
    /**
     * Resource id of the icon; it has to name a bitmap image, since BitmapFactory.decodeResource
     * returns null for a resource it cannot decode and resizeBitmap reads the size without a null
     * check.
     */
    private int mIcon = R.drawable.icons_temp;
    private int mActiveColor = com.zoho.livechat.android.R.color.red;
    private int mSelectedColor = R.color.yellow;


    public TopNavigationButtonInverse(Context context) {
        super(context);
        createBackground();
    }

    public TopNavigationButtonInverse(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =  context.obtainStyledAttributes(attrs,R.styleable.TopNavigationButton);
        // Reads leftIcon as a resource reference from the raw attribute set and falls back to
        // icons_temp. The styled array above is only recycled.
        mIcon = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "leftIcon", iconResource);
        a.recycle();

        createBackground();

    }

    private void createBackground()
    {
        GradientDrawable selectedDrawge = (GradientDrawable) ContextCompat.getDrawable(getContext() , R.drawable.top_navigation_selected);
        GradientDrawable notSelectedDrawge = (GradientDrawable) ContextCompat.getDrawable(getContext() , R.drawable.top_navigation_nonselected);

        Bitmap b = resizeBitmap(BitmapFactory.decodeResource(this.getResources(),mIcon),25,25);
        BitmapDrawable iconD = new BitmapDrawable(getResources(), b);
        iconD.setGravity(Gravity.LEFT);

        Drawable[] layers = new Drawable[2];
        layers[0] = selectedDrawge;
        layers[1] = iconD;

        LayerDrawable selectedLayerDrawable = new LayerDrawable(layers);

        Drawable[] layers2 = new Drawable[2];
        layers2[0] = notSelectedDrawge;
        layers2[1] = iconD;

        LayerDrawable notSelectedLayerDrawable = new LayerDrawable(layers2);


        // Entries are matched in order and the empty set catches every remaining state. Pressed
        // alone matches the first entry and shows the non-selected look; focused and selected
        // together match only the empty set and show the selected look.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed }, notSelectedLayerDrawable);
        drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, notSelectedLayerDrawable);
        drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed }, notSelectedLayerDrawable);
        drawable.addState(new int[] { android.R.attr.state_pressed }, notSelectedLayerDrawable);
        drawable.addState(new int[] {  }, selectedLayerDrawable);

        this.setBackground(drawable);
    }

    /**
     * Scales with a filtered matrix and then recycles the source, which here is the bitmap freshly
     * decoded in createBackground and is not shared with any drawable. Only the scaled path
     * recycles, because the early returns hand back the source itself. With a 25 by 25 target and
     * a 50 by 100 source the factors are 0.5 and 0.25.
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (newHeight <= 0 || newWidth <= 0)
            return bitmap;

        int oWidth = bitmap.getWidth();
        int oHeight = bitmap.getHeight();
        if (newHeight == oWidth && newWidth == oHeight)
            return bitmap;

        float scaleWidth = ((float) newHeight) / oWidth;
        float scaleHeight = ((float) newWidth) / oHeight;

        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap

        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oWidth, oHeight,
                matrix, true);
        bitmap.recycle();
        return newBitmap;
    }
}
