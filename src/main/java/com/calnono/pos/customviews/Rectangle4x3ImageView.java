/*
 * Measures an ImageView whose height is three quarters of its measured width, keeping a 4:3 shape
 * at any width the layout gives it.
 */
package com.calnono.pos.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * This ImageView matches a 4x3 rectangle based on the with of the layout
 */
public class Rectangle4x3ImageView extends ImageView {

		 /**
		  * The three constructors only forward to ImageView, so the view can be built in code or
		  * inflated from XML.
		  */
		 public Rectangle4x3ImageView(Context context) {
		        super(context);
		    }

		    public Rectangle4x3ImageView(Context context, AttributeSet attrs) {
		        super(context, attrs);
		    }

		    public Rectangle4x3ImageView(Context context, AttributeSet attrs, int defStyle) {
		        super(context, attrs, defStyle);
		    }

		    @Override
		    protected void onMeasure(int widthMeasureSpec,
		                             int heightMeasureSpec) {
		        // The parent pass runs first so the measured width reflects the layout's width
		        // spec.
		        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		        int width = getMeasuredWidth();
		        // A width of 400 gives a height of 300; odd results truncate, so 401 also gives
		        // 300.
		        setMeasuredDimension(width, (int) (width * .75)); //Aspect ratio
		    }

	}
