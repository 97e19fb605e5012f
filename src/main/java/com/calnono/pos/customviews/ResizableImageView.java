package com.calnono.pos.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * Sizes itself to the drawable's aspect ratio. Height drives the size when a max height is set;
 * otherwise width does.
 */
public class ResizableImageView extends ImageView {

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		// if drawable exists, calculate dimensions
		if (d != null) {
			// The value comes from a private ImageView field. It is -1 when reflection fails,
			// which falls through to the width-driven branch.
			int maxHeight = getMaxHeightReflect();

			// Height is the spec size capped at the max height, and width follows the drawable's
			// ratio; the width spec is ignored. For example, height 200 with a 400x100 drawable
			// gives width 800.
			if (maxHeight > 0 && maxHeight != Integer.MAX_VALUE) {
				// get height or size
				int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

				// validate that height is less than size
				if (maxHeight > 0 && heightSize > maxHeight) {
					heightSize = maxHeight;
				}

				// set dimensions
				setMeasuredDimension(
						(int) Math.ceil(((float) heightSize * d.getIntrinsicWidth()) / d.getIntrinsicHeight()),
						heightSize);
			} else {
				// get width or size
				int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
				// Width is the spec size, capped when a max width is readable, and height follows
				// the ratio. For example, width 300 with a 400x100 drawable gives height 75.
				int maxWidth = getMaxWidthReflect();

				// validate that width is less than size
				if (maxWidth > 0 && widthSize > maxWidth) {
					widthSize = maxWidth;
				}

				// set dimensions
				setMeasuredDimension(widthSize, (int) Math.ceil(((float) widthSize * d.getIntrinsicHeight())
						/ d.getIntrinsicWidth()));
			}
		} else {
			// With no drawable there is no ratio, so default measuring applies.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Use reflection to access the {@link ImageView#mMaxWidth} field.
	 * 
	 * @return Return the value of the {@link ImageView#mMaxWidth} or -1 if
	 *         reflection fails.
	 */
	private int getMaxWidthReflect() {
		// Stays -1 when the field cannot be read. Callers treat any value of zero or below as no
		// limit.
		int maxWidth = -1;

		try {
			Field localField = ImageView.class.getDeclaredField("mMaxWidth");
			localField.setAccessible(true);

			maxWidth = (int) localField.get(this);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return maxWidth;
	}

	/**
	 * Use reflection to access the {@link ImageView#mMaxHeight} field.
	 * 
	 * @return Return the value of the {@link ImageView#mMaxHeight} or -1 if
	 *         reflection fails.
	 */
	private int getMaxHeightReflect() {
		int maxHeight = -1;

		try {
			Field localField = ImageView.class.getDeclaredField("mMaxHeight");
			localField.setAccessible(true);

			maxHeight = (int) localField.get(this);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return maxHeight;
	}
}
