/*
 * Measures a TextView whose height is its measured width times 0.33, close to 3:1, but never less
 * than the view's minimum height.
 */
package com.calnono.pos.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

	/*
	 * This TextView matches a 3x1 rectangle based on the with of the layout
	 */
	public class Rectangle3x1TextView extends TextView {

			 public Rectangle3x1TextView(Context context) {
			        super(context);
			    }

			    public Rectangle3x1TextView(Context context, AttributeSet attrs) {
			        super(context, attrs);
			    }

			    public Rectangle3x1TextView(Context context, AttributeSet attrs, int defStyle) {
			        super(context, attrs, defStyle);
			    }

			    @Override
			    protected void onMeasure(int widthMeasureSpec,
			                             int heightMeasureSpec) {
			        // The parent pass fixes the width first; only the height is recomputed from
			        // it.
			        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			        // The int cast truncates: a width of 300 gives 99, and 100 gives 33.
			        int measure = (int) (getMeasuredWidth() * .33);
			        // The minimum height overrides a shorter ratio height, so narrow views can
			        // stay taller than 3:1.
			        if (measure < getMinHeight())
			        	measure = getMinHeight();
			        setMeasuredDimension(getMeasuredWidth(), measure); //Aspect ratio
			    }

		}
