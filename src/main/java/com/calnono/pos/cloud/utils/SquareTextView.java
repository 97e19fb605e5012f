/*
 * Text view that reuses its width measurement for its height, so it is laid out square.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView {
	
	public SquareTextView(Context context) {
		super(context);
	}
	
	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both dimensions, so heightMeasureSpec is ignored entirely.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
