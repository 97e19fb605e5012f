package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose text reads bottom to top: it measures with width and height swapped and draws its
 * text turned a quarter to the left. Used for the home screen's side tabs.
 */
public class VerticalButton extends Button {

	public VerticalButton(Context context) {
		super(context);
	}

	public VerticalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is drawn by View.draw before onDraw; only the text is turned.
		if (getLayout() == null) {
			return;
		}
		TextPaint textPaint = getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();

		canvas.save();
		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
	}
}
