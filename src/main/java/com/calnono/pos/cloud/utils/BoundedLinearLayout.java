/*
 * LinearLayout that caps its measured width and height at maximums read from XML; with matchWidth
 * set, it measures its height under the same spec as its width.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.calnono.pos.handheld.R;

public class BoundedLinearLayout extends LinearLayout {

   /**
    * Caps in pixels; 0 means no cap, as in the code-only constructor.
    */
   private final int mBoundedWidth;
   private final int mBoundedHeight;
   private boolean mMatchWidth = false;

   public BoundedLinearLayout(Context context) {
      super(context);
      mBoundedWidth = 0;
      mBoundedHeight = 0;
   }

   public BoundedLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);

      // Bounds are given in dp and converted to pixels
      mBoundedWidth = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
              attrs.getAttributeIntValue( "http://schemas.android.com/apk/res-auto", "bounded_width", 0 ),
              getResources().getDisplayMetrics() );
      mBoundedHeight = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
              attrs.getAttributeIntValue( "http://schemas.android.com/apk/res-auto", "bounded_height", 0 ),
              getResources().getDisplayMetrics() );
      mMatchWidth = attrs.getAttributeBooleanValue( "http://schemas.android.com/apk/res-auto", "matchWidth", false );

      // We're done with the TypedArray, let's recycle it
      a.recycle();
   }

   @Override
   protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
      // Where possible, adhere to the supplied MeasureSpec's mode, but "enforce" the bounded width/height
      int newWidthMeasureSpec = widthMeasureSpec;
      // A cap applies only when it is below the offered size, and it keeps the parent's mode. For
      // example, a 400 px cap with 600 px offered at AT_MOST becomes AT_MOST 400, while with 300
      // px offered the spec stays unchanged.
      int tWidth = View.MeasureSpec.getSize( widthMeasureSpec );
      if( mBoundedWidth > 0 && mBoundedWidth < tWidth ) {
         newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec( mBoundedWidth, View.MeasureSpec.getMode( widthMeasureSpec ) );
      }

      int newHeightMeasureSpec = heightMeasureSpec;
      int tHeight = View.MeasureSpec.getSize( heightMeasureSpec );

      if( mBoundedHeight > 0 && mBoundedHeight < tHeight ) {
         newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec( mBoundedHeight, View.MeasureSpec.getMode( heightMeasureSpec ) );
      }

      // With matchWidth, the width spec is passed for both dimensions, so the height gets the same
      // capped size and mode as the width.
      if( mMatchWidth )
         super.onMeasure( newWidthMeasureSpec, newWidthMeasureSpec );
      else
         super.onMeasure( newWidthMeasureSpec, newHeightMeasureSpec );
   }
}
