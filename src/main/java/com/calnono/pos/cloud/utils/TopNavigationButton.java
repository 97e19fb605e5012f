/*
 * Builds a Button whose background switches between two layered looks: the selected gradient with
 * the icon on top while the button is pressed or focused, and the non-selected gradient otherwise.
 * The icon comes from the first styled attribute, or from icons_temp when that attribute is
 * absent. It is scaled to 40 by 40 pixels and centred. Both constructors call createBackground
 * last, after mIcon has been read, so the background uses the final icon.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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

public class TopNavigationButton extends Button
{
	private final int iconResource = R.drawable.icons_temp;
	/**
	 * Must be a BitmapDrawable, because createBackground casts it to one; any other drawable type
	 * throws ClassCastException there.
	 */
	private Drawable mIcon = null;
	private boolean tabSelected = false;
	
	private StateListDrawable selectedState = null;
	private StateListDrawable notSelectedState = null;
	
	public TopNavigationButton(Context context)
	{
		super(context);
		createBackground();
	}

	public TopNavigationButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Indexes 0 and 1 are positions in the TopNavigationButton styleable, so the icon
		// attribute must stay first and the boolean second.
		TypedArray a =  context.obtainStyledAttributes(attrs,R.styleable.TopNavigationButton);
		mIcon = a.getDrawable(0);
		tabSelected = a.getBoolean(1, false);
		a.recycle();
		
		createBackground();
		
	}

	private void createBackground()
	{
		GradientDrawable  selectedDrawge = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.top_navigation_selected);
		GradientDrawable notSelectedDrawge = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.top_navigation_nonselected);
		
		if (mIcon == null)
			mIcon = ContextCompat.getDrawable(getContext(), iconResource);
		Bitmap b = resizeBitmap(((BitmapDrawable)mIcon).getBitmap(),40,40);
		BitmapDrawable iconD = new BitmapDrawable(getResources(), b);
		iconD.setGravity(Gravity.CENTER);
		
		// Both layer lists share the same scaled icon drawable, drawn above a different
		// background.
		Drawable[] layers = new Drawable[2];
		layers[0] = selectedDrawge;
		layers[1] = iconD;
		
		LayerDrawable selectedLayerDrawable = new LayerDrawable(layers);
		
		Drawable[] layers2 = new Drawable[2];
		layers2[0] = notSelectedDrawge;
		layers2[1] = iconD;
		
		LayerDrawable notSelectedLayerDrawable = new LayerDrawable(layers2);
		
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose state set matches, so the empty set must
		// stay last as the catch-all. A pressed, unfocused button matches the first entry. A
		// focused, selected button fails the three entries that require not-selected and also the
		// pressed-only entry, so it falls to the non-selected look.
		drawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed }, selectedLayerDrawable);
		drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, selectedLayerDrawable);
		drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed }, selectedLayerDrawable);
		drawable.addState(new int[] { android.R.attr.state_pressed }, selectedLayerDrawable);
		drawable.addState(new int[] {  }, notSelectedLayerDrawable);
		this.setBackground(drawable);
		
		StateListDrawable myDrawable = (StateListDrawable)getBackground();
	}
	
	private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
	    if (bitmap == null || newHeight <= 0 || newWidth <= 0)
	        return bitmap;

	    int oWidth = bitmap.getWidth();
	    int oHeight = bitmap.getHeight();
	    if (newHeight == oWidth && newWidth == oHeight)
	        return bitmap;

	    // For a 40 by 40 target and an 80 by 120 source the factors are 40/80 = 0.5 and 40/120 ≈
	    // 0.333, giving a 40 by 40 result; passing true to createBitmap filters the scaled pixels.
	    float scaleWidth = ((float) newHeight) / oWidth;
	    float scaleHeight = ((float) newWidth) / oHeight;

	    Matrix matrix = new Matrix();
	    // resize the bit map
	    matrix.postScale(scaleWidth, scaleHeight);
	    // recreate the new Bitmap

	    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oWidth, oHeight,
	            matrix, true);
	    // The source is left untouched, since it may be owned by a shared resource drawable.
	    return newBitmap;
	}

}
