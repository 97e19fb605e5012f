/*
 * Measures every non-GONE child at its own size and puts its top-left corner at the padding plus
 * its left and top margins. Right and bottom margins are never read. onMeasure and onLayout must
 * agree on that position, so a change to one needs the same change to the other. The layout-params
 * hooks make every child carry MarginLayoutParams, which both passes cast to without a check.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child at its own left/top margin (inside the padding) with its own size, as the
 * graphical dining layout positions tables and decorations. Children keep MarginLayoutParams of any
 * kind (e.g. RelativeLayout.LayoutParams with margins); the layout is as large as its farthest child.
 */
public class AbsoluteLayout extends ViewGroup {

	public AbsoluteLayout(Context context) {
		super(context);
	}

	public AbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsoluteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxRight = 0;
		int maxBottom = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// UNSPECIFIED specs reach measureChild only for wrap or match sizes, so those children
			// take their content size instead of this layout's width or height.
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// The farthest right edge wins: children at leftMargin 100 with width 80 and at
			// leftMargin 10 with width 300 give max(180, 310) = 310.
			maxRight = Math.max(maxRight, lp.leftMargin + child.getMeasuredWidth());
			maxBottom = Math.max(maxBottom, lp.topMargin + child.getMeasuredHeight());
		}
		// Padding is added once around the content. With 310 and padding 8 on each side the wanted
		// width is 326, unless the suggested minimum is larger.
		int width = Math.max(maxRight + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
		int height = Math.max(maxBottom + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
		// resolveSize lets an EXACTLY parent spec override the wanted size and caps it at an
		// AT_MOST limit.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + lp.leftMargin;
			int top = getPaddingTop() + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	/**
	 * A child's own size: exact for fixed sizes, its content size for wrap/match.
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : parentWidthMeasureSpec,
				lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : parentHeightMeasureSpec);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// Other params keep their width and height but get zero margins, so such a child lands at
		// the padding corner.
		return (p instanceof MarginLayoutParams) ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
