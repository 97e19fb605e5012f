/*
 * Measures an ImageView whose height follows its measured width at a ratio of 0.56, close to 16:9,
 * so the view keeps that shape at any width the layout gives it.
 */
package com.calnono.pos.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * This ImageView matches a 16x9 rectangle based on the with of the layout
 */
public class Rectangle16x9ImageView extends ImageView {

		 /**
		  * The three constructors only forward to ImageView, so the view can be built in code or
		  * inflated from XML.
		  */
		 public Rectangle16x9ImageView(Context context) {
		        super(context);
		    }

		    public Rectangle16x9ImageView(Context context, AttributeSet attrs) {
		        super(context, attrs);
		    }

		    public Rectangle16x9ImageView(Context context, AttributeSet attrs, int defStyle) {
		        super(context, attrs, defStyle);
		    }

		    @Override
		    protected void onMeasure(int widthMeasureSpec,
		                             int heightMeasureSpec) {
		        // The parent pass runs first so the measured width reflects the layout's width
		        // spec; its height is then replaced.
		        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		        int width = getMeasuredWidth();
		        // The int cast truncates: a width of 1000 gives 560, and 333 gives 186.
		        setMeasuredDimension(width, (int) (width * .56)); //Aspect ratio
		    }

	}
