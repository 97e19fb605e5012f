/*
 * Measures at half the offered width and uses the full width spec as the height, so an exact 200
 * px width gives a button 100 wide and 200 tall.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareDoubleWidthButton extends Button {

	public SquareDoubleWidthButton(Context context) {
		super(context);
	}
	
	public SquareDoubleWidthButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.getMode(widthMeasureSpec)), widthMeasureSpec);
	}
	
}
