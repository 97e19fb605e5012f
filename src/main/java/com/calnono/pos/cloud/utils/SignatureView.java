package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pad on which the customer signs with a finger or stylus. The strokes are kept as a path;
 * getSignature renders them black on white at the pad's size, for the signature image sent with
 * the card payment.
 */
public class SignatureView extends View {

	private static final float STROKE_WIDTH = 5f;

	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;
	private boolean isSignaturePresent = false;

	public SignatureView(Context context) {
		super(context);
		init();
	}

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(STROKE_WIDTH);
	}

	/**
	 * True once anything has been drawn since the pad was last cleared.
	 */
	public boolean getIsSignaturePresent() {
		return isSignaturePresent;
	}

	public synchronized void clearSignature() {
		path.reset();
		isSignaturePresent = false;
		invalidate();
	}

	/**
	 * The signature as a bitmap of the pad's size (at least 1x1), black strokes on white.
	 */
	public synchronized Bitmap getSignature() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		synchronized (this) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					getParent().requestDisallowInterceptTouchEvent(true);
					path.moveTo(x, y);
					// A tap leaves a dot.
					path.lineTo(x + 0.1f, y + 0.1f);
					lastX = x;
					lastY = y;
					isSignaturePresent = true;
					break;
				case MotionEvent.ACTION_MOVE:
					for (int i = 0; i < event.getHistorySize(); i++) {
						float hx = event.getHistoricalX(i);
						float hy = event.getHistoricalY(i);
						path.quadTo(lastX, lastY, (hx + lastX) / 2, (hy + lastY) / 2);
						lastX = hx;
						lastY = hy;
					}
					path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
					lastX = x;
					lastY = y;
					break;
				case MotionEvent.ACTION_UP:
					path.lineTo(x, y);
					break;
				default:
					return false;
			}
		}
		invalidate();
		return true;
	}
}
