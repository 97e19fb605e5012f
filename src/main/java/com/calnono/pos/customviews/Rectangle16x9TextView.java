/*
 * Measures a TextView whose height is its measured width times 0.56, close to 16:9, but never less
 * than the view's minimum height.
 */
package com.calnono.pos.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * This TextView matches a 16x9 rectangle based on the with of the layout
 */
public class Rectangle16x9TextView extends TextView {

		 public Rectangle16x9TextView(Context context) {
		        super(context);
		    }

		    public Rectangle16x9TextView(Context context, AttributeSet attrs) {
		        super(context, attrs);
		    }

		    public Rectangle16x9TextView(Context context, AttributeSet attrs, int defStyle) {
		        super(context, attrs, defStyle);
		    }

		    @Override
		    protected void onMeasure(int widthMeasureSpec,
		                             int heightMeasureSpec) {
		        // The parent pass fixes the width first; only the height is recomputed from it.
		        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		        int measure = (int) (getMeasuredWidth() * .56);
		        // The minimum height wins when the ratio gives less: a width of 100 gives 56, so a
		        // minimum height of 72 makes the view 72 tall.
		        if (measure < getMinHeight())
		        	measure = getMinHeight();
		        setMeasuredDimension(getMeasuredWidth(), measure); //Aspect ratio
		    }

	}
