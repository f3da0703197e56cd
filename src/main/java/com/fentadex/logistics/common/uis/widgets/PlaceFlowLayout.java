/*
 * Lays out children in wrapped rows. Each measure pass measures every child and fills Line objects
 * left to right until the next child no longer fits, then sizes the view to the rows' heights plus
 * the vertical gaps. onLayout places the rows from the top padding using the mLines built by the
 * last onMeasure, so it relies on measure having run first. Each Line tracks its used width and
 * tallest child and positions its views with the horizontal gap between them.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import resources.R;

/**
 * 起运地，目的地tag显示
 *
 */
public class PlaceFlowLayout extends ViewGroup {
    public List<Line> mLines = new ArrayList<>();
    public Line mCurrentLine;
    public int mMaxWidth;
    public float horizontalSpace;
    public float verticalSpace;


    public PlaceFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Spacing passed here overrides the styled values, which are read as 0 because attrs is null.
     */
    public PlaceFlowLayout(Context context, float horizontalSpace, float verticalSpace) {
        this(context, null);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public PlaceFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlaceFlowLayout);
        horizontalSpace = a.getDimension(R.styleable.PlaceFlowLayout_horizontalSpace, 0);
        verticalSpace = a.getDimension(R.styleable.PlaceFlowLayout_verticalSpace, 0);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            Line line = mLines.get(i);
            line.layout(paddingTop, paddingLeft);

            // Gaps go only between rows, never after the last one; adding the float gap to an int
            // truncates it.
            paddingTop += line.height;

            if (i != mLines.size() - 1) {
                paddingTop += verticalSpace;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch on every measure, so no row keeps views from an earlier
        // pass.
        mLines.clear();
        mCurrentLine = null;
        // 1.计算出自己占据的宽度和高度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The full spec size becomes this view's width whatever the spec mode; only the space
        // inside the padding is offered to rows.
        mMaxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // 2.遍历子view , 添加到自己的行对象
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (mCurrentLine == null) {
                mCurrentLine = new Line(mMaxWidth, horizontalSpace);
                mCurrentLine.addView(child);
                mLines.add(mCurrentLine);
            } else {
                // 有行对象, 尝试着添加元素
                if (mCurrentLine.canAddView(child)) {
                    mCurrentLine.addView(child);
                } else {
                    // 换行
                    mCurrentLine = new Line(mMaxWidth, horizontalSpace);
                    mCurrentLine.addView(child);
                    mLines.add(mCurrentLine);
                }
            }
        }
        // 3.计算高度
        int heightSize = getPaddingTop() + getPaddingBottom();

        for (int i = 0; i < mLines.size(); i++) {
            heightSize += mLines.get(i).height;
        }
        // Example: two rows 40 and 50 tall, verticalSpace 8 and padding 10 top and bottom give
        // 10+10+90+8 = 118.
        heightSize += Math.max(0, mLines.size() - 1) * verticalSpace;

        setMeasuredDimension(widthSize, heightSize);
    }

    public class Line {
        public int maxWidth;
        public List<View> views = new ArrayList<>();
        public int usedWidth;
        public int height;
        public float space;

        public Line(int maxWidth, float margin) {
            this.maxWidth = maxWidth;
            this.space = margin;
        }

        public void addView(View child) {
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            // The first view of a row is always accepted, and its width counts as at most
            // maxWidth, so it alone never pushes usedWidth past the row limit.
            if (views.size() == 0) {
                if (measuredWidth > maxWidth) {
                    usedWidth = maxWidth;
                    height = measuredHeight;
                } else {
                    usedWidth = measuredWidth;
                    height = measuredHeight;
                }
            } else {
                usedWidth += measuredWidth + space;
                height = measuredHeight > height ? measuredHeight : height;
            }
            views.add(child);
        }

        public boolean canAddView(View child) {
            if (views.size() == 0) {
                return true;
            }
            // Example: with maxWidth 300, space 10 and usedWidth 200, a child 90 wide fits because
            // 300-200-10 is 90, while one 91 wide starts a new row.
            return child.getMeasuredWidth() <= maxWidth - usedWidth - space;
        }

        public void layout(int top, int left) {

            // When the row's last view is a LinearLayout, its second child is hidden. INVISIBLE
            // keeps that child's space rather than removing it.
            View lastView = views.get(views.size() - 1);
            if (lastView instanceof LinearLayout) {
                LinearLayout innerLayout = (LinearLayout) lastView;
                View divide = innerLayout.getChildAt(1);
                if (divide != null) {
                    divide.setVisibility(INVISIBLE);
                }
            }

            for (View child : views) {
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();

                // Each child is measured again at exactly its current size before layout, so it
                // keeps the size found in onMeasure.
                int widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);

                measuredWidth = child.getMeasuredWidth();
                child.layout(left, top, left + measuredWidth, top + measuredHeight);
                left += measuredWidth + space;
            }
        }
    }
}
