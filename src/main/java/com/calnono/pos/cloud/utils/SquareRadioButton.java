/*
 * Radio button that reuses its width measurement for its height, so it is laid out square.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SquareRadioButton extends RadioButton {
	
	public SquareRadioButton(Context context) {
		super(context);
	}
	
	public SquareRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both dimensions, so the parent's heightMeasureSpec is
		// ignored entirely.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
