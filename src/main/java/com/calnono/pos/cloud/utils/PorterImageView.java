package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its content through a mask composed with PorterDuff modes. Here the mask
 * fades the four edges to transparent over fadeEdgeLength pixels (0, the default, draws plainly);
 * PorterShapeImageView adds a shape mask.
 */
public class PorterImageView extends ImageView {

	private int fadeEdgeLength = 0;
	private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	{
		fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	public PorterImageView(Context context) {
		super(context);
	}

	public PorterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PorterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Length in pixels over which each edge fades out.
	 */
	public void setFadeEdgeLength(int fadeEdgeLength) {
		this.fadeEdgeLength = fadeEdgeLength;
		invalidate();
	}

	/**
	 * True when the content must be drawn on a layer and masked.
	 */
	protected boolean hasMask() {
		return fadeEdgeLength > 0;
	}

	/**
	 * Composes the mask onto the layer holding the drawn content.
	 */
	protected void paintMask(Canvas canvas, int width, int height) {
		if (fadeEdgeLength <= 0) {
			return;
		}
		int len = Math.min(fadeEdgeLength, Math.min(width, height) / 2);
		if (len <= 0) {
			return;
		}
		fadePaint.setShader(new LinearGradient(0, 0, len, 0, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, len, height, fadePaint);
		fadePaint.setShader(new LinearGradient(width, 0, width - len, 0, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
		canvas.drawRect(width - len, 0, width, height, fadePaint);
		fadePaint.setShader(new LinearGradient(0, 0, 0, len, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, width, len, fadePaint);
		fadePaint.setShader(new LinearGradient(0, height, 0, height - len, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
		canvas.drawRect(0, height - len, width, height, fadePaint);
		fadePaint.setShader(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (!hasMask() || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		int saveCount = canvas.saveLayer(0, 0, width, height, null);
		super.onDraw(canvas);
		paintMask(canvas, width, height);
		canvas.restoreToCount(saveCount);
	}
}
