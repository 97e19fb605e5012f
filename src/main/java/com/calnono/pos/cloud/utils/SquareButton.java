/*
 * Keeps the button square by passing the width spec for both dimensions, so the height follows
 * whatever width the parent allows.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButton extends Button {

	public SquareButton(Context context) {
		super(context);
	}
	
	public SquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
}
