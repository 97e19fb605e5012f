package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * An image view whose content (an image or a plain colour) shows only inside a shape drawable, e.g.
 * a decoration of the graphical dining layout. backgroundResourceID and colorID record the image
 * and colour the floor-plan editor gave it.
 */
public class PorterShapeImageView extends PorterImageView {

	public int backgroundResourceID;
	public int colorID;

	private Drawable shape;
	private Bitmap maskBitmap;
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	{
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public PorterShapeImageView(Context context) {
		super(context);
	}

	public PorterShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PorterShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * shapeResourceID: the drawable whose opaque area the content is clipped to.
	 */
	public void setShape(int shapeResourceID) {
		Drawable drawable = getContext().getDrawable(shapeResourceID);
		shape = (drawable != null) ? drawable.mutate() : null;
		maskBitmap = null;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		maskBitmap = null;
	}

	@Override
	protected boolean hasMask() {
		return shape != null || super.hasMask();
	}

	@Override
	protected void paintMask(Canvas canvas, int width, int height) {
		if (shape != null) {
			if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
				maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				shape.setBounds(0, 0, width, height);
				shape.draw(new Canvas(maskBitmap));
			}
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		}
		super.paintMask(canvas, width, height);
	}
}
