/*
 * Lays out children at their fixed or content size, each at padding plus its LayoutParams
 * left/top, or at the padding corner while moved is false. A touch that begins on a visible child
 * is taken by the layout. Movement past the touch slop drags the child by rewriting left/top and
 * setting moved; the lift then reports either a move or a click. onMeasure, onLayout, the drag
 * code and getSavedMetaData all apply the same moved rule, so they must change together.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.DiningGraphicResourceLkup;
import com.calnono.pos.cloud.services.DiningLayoutAttributeBean;

import java.util.Map;

/**
 * The floor-plan editor's canvas. Each child sits at its LayoutParams left/top (once moved; an
 * unmoved child sits at the origin) with its own size. Dragging a child moves it and reports
 * onChildMoved; tapping it reports onChildClicked. getSavedMetaData writes the placed items as the
 * layout template the dining screens read.
 */
public class RearrangeableLayout extends ViewGroup {

	/**
	 * Told about children the user moves or taps.
	 */
	public interface ChildPositionListener {
		void onChildMoved(View child, Rect oldPosition, Rect newPosition);

		void onChildClicked(View child);
	}

	/**
	 * Position of a child inside the layout, in pixels from its top-left corner (inside the padding).
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left = 0;
		public int top = 0;
		/**
		 * While moved is false, left and top are ignored by measuring, layout and the saved
		 * template, so the child counts as being at 0,0.
		 */
		public boolean moved = false;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			if (source instanceof LayoutParams) {
				left = ((LayoutParams) source).left;
				top = ((LayoutParams) source).top;
				moved = ((LayoutParams) source).moved;
			}
			else if (source instanceof MarginLayoutParams) {
				left = ((MarginLayoutParams) source).leftMargin;
				top = ((MarginLayoutParams) source).topMargin;
			}
		}

		public void setLeftTop(int left, int top) {
			this.left = left;
			this.top = top;
		}

		public void setMoved(boolean moved) {
			this.moved = moved;
		}
	}

	private ChildPositionListener childPositionListener;
	/**
	 * Holds the state of the current gesture, set by startTouch and cleared on up or cancel. Only
	 * one child is tracked at a time.
	 */
	private View touchedChild;
	private Rect touchedStartRect;
	private float downX, downY;
	private boolean dragging;
	private final int touchSlop;

	public RearrangeableLayout(Context context) {
		this(context, null);
	}

	public RearrangeableLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RearrangeableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setChildPositionListener(ChildPositionListener listener) {
		this.childPositionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxRight = 0;
		int maxBottom = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified,
					lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified);
			// This follows the same rule as onLayout: an unmoved child adds only its width, while
			// a moved one at left 150 with width 200 reaches 350.
			maxRight = Math.max(maxRight, (lp.moved ? lp.left : 0) + child.getMeasuredWidth());
			maxBottom = Math.max(maxBottom, (lp.moved ? lp.top : 0) + child.getMeasuredHeight());
		}
		int width = Math.max(maxRight + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
		int height = Math.max(maxBottom + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + (lp.moved ? lp.left : 0);
			int top = getPaddingTop() + (lp.moved ? lp.top : 0);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	/**
	 * The topmost visible child under the point, or null.
	 */
	private View findChildAt(float x, float y) {
		Rect hit = new Rect();
		// Walks from the last child down, since later children draw on top and so must win a hit
		// on overlapping items.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getVisibility() != VISIBLE) {
				continue;
			}
			// The hit rect is in this layout's coordinates and follows the child's transform, such
			// as its rotation, as a bounding box.
			child.getHitRect(hit);
			if (hit.contains((int) x, (int) y)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * A touch that starts on a child belongs to the layout (the editor moves or opens the child), so
	 * the children never get it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			return startTouch(ev);
		}
		// After a down on a child, every later event of the gesture is taken from the children.
		return touchedChild != null;
	}

	private boolean startTouch(MotionEvent ev) {
		touchedChild = findChildAt(ev.getX(), ev.getY());
		dragging = false;
		if (touchedChild == null) {
			return false;
		}
		downX = ev.getX();
		downY = ev.getY();
		// The start rect is kept in this layout's coordinates, padding included; it becomes the
		// oldPosition reported when the drag ends.
		touchedStartRect = new Rect(touchedChild.getLeft(), touchedChild.getTop(), touchedChild.getRight(), touchedChild.getBottom());
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return startTouch(ev);

			case MotionEvent.ACTION_MOVE:
				if (touchedChild == null) {
					return false;
				}
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				// Until movement passes the slop on either axis the gesture stays a possible tap
				// and the child does not move.
				if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
					dragging = true;
					// Stops ancestors such as a scroll container from taking over the gesture once
					// dragging begins.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (dragging) {
					// This is the clamp range in content coordinates: with width 1000, padding 10
					// on each side and a child 200 wide, maxLeft is 780.
					int maxLeft = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - touchedChild.getWidth());
					int maxTop = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - touchedChild.getHeight());
					// dx is measured from the down point, not the last move, so the position does
					// not drift. A start left of 110 with padding 10 and dx 50 gives 150; anything
					// below 0 is pinned to 0.
					int left = Math.min(Math.max(0, touchedStartRect.left - getPaddingLeft() + (int) dx), maxLeft);
					int top = Math.min(Math.max(0, touchedStartRect.top - getPaddingTop() + (int) dy), maxTop);
					LayoutParams lp = (LayoutParams) touchedChild.getLayoutParams();
					lp.setLeftTop(left, top);
					// Without moved the new left/top would be ignored and the child would jump
					// back to the origin.
					lp.setMoved(true);
					requestLayout();
				}
				return true;

			case MotionEvent.ACTION_UP:
				if (touchedChild == null) {
					return false;
				}
				View child = touchedChild;
				Rect oldPosition = touchedStartRect;
				boolean wasDragging = dragging;
				touchedChild = null;
				dragging = false;
				if (childPositionListener != null) {
					if (wasDragging) {
						LayoutParams lp = (LayoutParams) child.getLayoutParams();
						// The new rect is built from the params just written, not from the child's
						// laid-out bounds, since the requested layout may not have run yet. It
						// uses the child's current width and height.
						int left = getPaddingLeft() + lp.left;
						int top = getPaddingTop() + lp.top;
						childPositionListener.onChildMoved(child, oldPosition,
								new Rect(left, top, left + child.getWidth(), top + child.getHeight()));
					}
					else {
						// A gesture that never passed the slop is a tap, whatever small movement
						// it had.
						childPositionListener.onChildClicked(child);
					}
				}
				return true;

			case MotionEvent.ACTION_CANCEL:
				// A cancelled drag keeps the position already written to the params and reports
				// nothing to the listener.
				touchedChild = null;
				dragging = false;
				return true;
		}
		return touchedChild != null;
	}

	/**
	 * One line per placed item, fields separated by ';':
	 * kind ("table" or "image");table code;view id;width;height;left;top;shape key;image key;colour;
	 * rotation;XML-shape flag (1/0);drawing order;visible (1/0). Shapes and images are written as the
	 * keys of DiningGraphicResourceLkup (0 for none), which the dining screens map back to drawables.
	 */
	public String getSavedMetaData(Map<Integer, DiningLayoutAttributeBean> layoutMap) {
		StringBuilder builder = new StringBuilder();
		for (DiningLayoutAttributeBean bean : layoutMap.values()) {
			View view = bean.view;
			if (view == null) {
				continue;
			}
			long tableCD = 0;
			// tableCD stays 0 for images and for tables whose tag is not a table bean.
			if (bean.isTable && view.getTag() instanceof CloudDiningTableBean) {
				tableCD = ((CloudDiningTableBean) view.getTag()).getTableCD();
			}
			int width = bean.width;
			int height = bean.height;
			int left = 0;
			int top = 0;
			// Fixed sizes in the params override the bean's size, while wrap or match sizes keep
			// it. Unmoved children are written at 0,0, as onLayout places them.
			if (view.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) view.getLayoutParams();
				if (lp.width >= 0) width = lp.width;
				if (lp.height >= 0) height = lp.height;
				if (lp.moved) {
					left = lp.left;
					top = lp.top;
				}
			}
			Integer shapeKey = DiningGraphicResourceLkup.graphicKeyMap.get(bean.shapeID);
			Integer imageKey = DiningGraphicResourceLkup.graphicKeyMap.get(bean.backgroundResourceID);

			// Rotation is cut to whole degrees, so 45.7 is written as 45. The drawing order comes
			// from indexOfChild, which is -1 for a view that is not a child of this layout.
			builder.append(bean.isTable ? "table" : "image").append(';')
					.append(tableCD).append(';')
					.append(view.getId()).append(';')
					.append(width).append(';')
					.append(height).append(';')
					.append(left).append(';')
					.append(top).append(';')
					.append(shapeKey == null ? 0 : shapeKey).append(';')
					.append(imageKey == null ? 0 : imageKey).append(';')
					.append(bean.color).append(';')
					.append((int) view.getRotation()).append(';')
					.append(bean.isXMLShape ? 1 : 0).append(';')
					.append(indexOfChild(view)).append(';')
					.append(view.getVisibility() == VISIBLE ? 1 : 0)
					.append('\n');
		}
		return builder.toString();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other params makes addView convert them through generateLayoutParams(p) before
		// the casts in the measure and layout passes see them.
		return p instanceof LayoutParams;
	}
}
