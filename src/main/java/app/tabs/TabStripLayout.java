/*
 * Draws a tab strip's decorations around its child tab views: optional top and bottom borders, a
 * selected-tab indicator and vertical dividers between tabs. The constructor reads styled
 * attributes once into final fields. After that only the selection state, the color provider and
 * the interpolator change, each followed by invalidate. Callers report scroll progress through
 * onPageScrolled, and drawTabStrip then slides the indicator from the selected child toward the
 * next one, blending their colors and scaling its thickness through the ScrollInterpolator.
 */
package app.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvonix.app_crm.widget.tablayout.SmartTabLayout;

import app.release.R;

/**
 * 一个用于存放在选项卡滚动条中的标签的布局。
 */
public class TabStripLayout extends LinearLayout {
	/**
	 * Also the default indicator width; -1 equals LayoutParams.MATCH_PARENT, so an unset width
	 * spans the whole tab.
	 */
	public static final int NO_RESOURCE_ID = -1;
	public static final int DEFAULT_INDICATOR_GRAVITY = 0;
	public static final int DEFAULT_INDICATOR_HEIGHT_DP = 8;
	/**
	 * Alpha out of 255, applied to the theme foreground's RGB for the default borders. A byte at
	 * or above 0x80 would widen to a negative int in withAlpha.
	 */
	public static final byte DEFAULT_TOP_BORDER_ALPHA = 0x26;
	public static final byte DEFAULT_BOTTOM_BORDER_ALPHA = 0x26;
	public static final int DEFAULT_BOTTOM_BORDER_HEIGHT_DP = 2;
	public static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
	public static final float DEFAULT_INDICATOR_CORNER_RADIUS = 0f;

	/**
	 * @see #setDividerColors(int...)
	 */
	public static final byte DEFAULT_DIVIDER_ALPHA = 0x20;


	public static final float DEFAULT_DIVIDER_HEIGHT_RATIO = 0.5f;
	public static final int DEFAULT_DIVIDER_WIDTH_DP = 1;
	public static final boolean DEFAULT_INDICATOR_ALWAYS_IN_CENTER = false;
	
	public static final boolean DEFAULT_MATCH_CONTENT_WIDTH = false;
	
	public static final boolean DEFAULT_BORDERS_BEFORE_INDICATOR = false;
	public static final int DEFAULT_INTERPOLATOR_ID = ScrollInterpolator.ID_ACCELERATE_DECELERATE;
	public static final boolean DEFAULT_DRAW_IN_DISPATCH = false;

	/**
	 * Compared against indicatorGravity in drawIndicator; any value other than top or center draws
	 * at the bottom.
	 */
	public static final int GRAVITY_BOTTOM = 0;
	public static final int GRAVITY_TOP = 1;
	public static final int GRAVITY_CENTER = 2;
	public final int selectedIndicatorHeight;
	/**
	 * MATCH_PARENT spans the tab's edges and 0 hides the indicator; any other value is used as a
	 * fixed width centered in the tab.
	 */
	public final int selectedIndicatorWidth;
	public final Paint selectedIndicatorPaint;
	public final float indicatorCornerRadius;
	public final int indicatorGravity;

	public final int topBorderColor;
	public final int topBorderHeight;
	public final int bottomBorderColor;
	public final int bottomBorderHeight;
	public final Paint borderPaint;

	/**
	 * Fraction of the strip height, clamped to 0..1 when dividers are drawn.
	 */
	public final float dividerHeight;
	public final Paint dividerPaint;
	public final int dividerWidth;

	public final boolean indicatorAlwaysInCenter;

	public final boolean matchContentWidth;
	public final boolean bordersBeforeIndicator;
	public final boolean drawInDispatch;
	public final ColorArrayProvider defaultColorProvider;

	/**
	 * Set only by onPageScrolled: the tab the scroll starts from, and how far, from 0 to 1, it has
	 * moved toward the next.
	 */
	public int selectedPosition;
	public float selectionOffset;
	public int lastSelectedPosition;
	public SmartTabLayout.TabColorizer customColorProvider;
	public ScrollInterpolator scrollInterpolator;

	public final RectF indicatorRect = new RectF();

	public TabStripLayout(Context context, AttributeSet attrs) {
		// attrs is not passed to super, so LinearLayout's own attributes are not applied.
		// setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw.
		super(context);
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		// The theme's foreground color supplies the RGB for the default border and divider colors.
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		int themeForegroundColor = outValue.data;

		final int defaultBottomBorderColor = withAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_ALPHA);
		final int defaultTopBorderColor = withAlpha(themeForegroundColor, DEFAULT_TOP_BORDER_ALPHA);
		final int defaultBorderHeight = (int) (DEFAULT_BOTTOM_BORDER_HEIGHT_DP * density);
		final int defaultIndicatorHeight = (int) (DEFAULT_INDICATOR_HEIGHT_DP * density);
		final float defaultIndicatorCornerRadius = DEFAULT_INDICATOR_CORNER_RADIUS * density;
		// 顶部边框默认高度为 0
		final int defaultTopBorderHeight = (int) defaultIndicatorCornerRadius;
		final int defaultDividerColor = withAlpha(themeForegroundColor, DEFAULT_DIVIDER_ALPHA);
		final int defaultDividerWidth = (int) (DEFAULT_DIVIDER_WIDTH_DP * density);

		// Each read below falls back to the matching default computed above; the numeric indexes
		// select entries of stl_SmartTabLayout.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout);
		final boolean indicatorAlwaysInCenter = a.getBoolean(14,
				DEFAULT_INDICATOR_ALWAYS_IN_CENTER);
		final boolean matchContentWidth = a.getBoolean(23, DEFAULT_MATCH_CONTENT_WIDTH);
		final boolean bordersBeforeIndicator = a.getBoolean(19, DEFAULT_BORDERS_BEFORE_INDICATOR);
		final int scrollInterpolatorId = a.getInt(20, DEFAULT_INTERPOLATOR_ID);
		final int indicatorGravity = a.getInt(18, DEFAULT_INDICATOR_GRAVITY);
		final int indicatorColor = a.getColor(15, DEFAULT_INDICATOR_COLOR);
		final int indicatorColorsId = a.getResourceId(16, NO_RESOURCE_ID);
		final int indicatorThickness = a.getDimensionPixelSize(21, defaultIndicatorHeight);
		final int indicatorWidth = a.getLayoutDimension(22, NO_RESOURCE_ID);
		final float indicatorCornerRadius = a.getDimension(17, defaultIndicatorCornerRadius);
		final int underlineColor = a.getColor(27, defaultBottomBorderColor);
		final int underlineThickness = a.getDimensionPixelSize(28, defaultBorderHeight);
		final int borderColor = a.getColor(24, defaultTopBorderColor);
		final int borderThickness = a.getDimensionPixelSize(25, defaultTopBorderHeight);
		final int dividerColor = a.getColor(10, defaultDividerColor);
		final int dividerColorsId = a.getResourceId(11, NO_RESOURCE_ID);
		final int dividerThickness = a.getDimensionPixelSize(12, defaultDividerWidth);
		final boolean drawInDispatch = a.getBoolean(13, DEFAULT_DRAW_IN_DISPATCH);
		// Recycled once every value is copied into locals; the array must not be read after this.
		a.recycle();

		// A single color becomes a one-element array; a resource id yields an int array that tabs
		// cycle through by position.
		int[] colors = indicatorColorsId == NO_RESOURCE_ID ?
				new int[] { indicatorColor } : getResources().getIntArray(indicatorColorsId);
		int[] dividerColors = dividerColorsId == NO_RESOURCE_ID ?
				new int[] { dividerColor } : getResources().getIntArray(dividerColorsId);

		defaultColorProvider = new ColorArrayProvider();
		defaultColorProvider.setIndicatorColors(colors);
		defaultColorProvider.setDividerColors(dividerColors);

		topBorderHeight = borderThickness;
		topBorderColor = borderColor;
		bottomBorderHeight = underlineThickness;
		bottomBorderColor = underlineColor;
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.indicatorAlwaysInCenter = indicatorAlwaysInCenter;
		this.matchContentWidth = matchContentWidth;
		this.bordersBeforeIndicator = bordersBeforeIndicator;
		selectedIndicatorHeight = indicatorThickness;
		selectedIndicatorWidth = indicatorWidth;
		selectedIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.indicatorCornerRadius = indicatorCornerRadius;
		this.indicatorGravity = indicatorGravity;

		dividerHeight = DEFAULT_DIVIDER_HEIGHT_RATIO;
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setStrokeWidth(dividerThickness);
		dividerWidth = dividerThickness;

		this.drawInDispatch = drawInDispatch;

		// Throws for an unknown interpolator id, which fails construction of the view.
		scrollInterpolator = ScrollInterpolator.fromId(scrollInterpolatorId);
	}
	public void setCustomColorProvider(SmartTabLayout.TabColorizer colorProvider) {
		customColorProvider = colorProvider;
		invalidate();
	}

	/**
	 * Needs at least one color: an empty array makes the next draw's position % 0 throw
	 * ArithmeticException.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		// Make sure that the custom color provider is removed when we
		// manually change indicator color
		customColorProvider = null;
		defaultColorProvider.setIndicatorColors(colors);
		invalidate();
	}

	public void setDividerColors(int... colors) {
		// Make sure that the custom color provider is removed when we
		// manually change divider color
		customColorProvider = null;
		defaultColorProvider.setDividerColors(colors);
		invalidate();
	}

	public void setScrollInterpolator(ScrollInterpolator scrollInterpolator) {
		this.scrollInterpolator = scrollInterpolator;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Exactly one of onDraw and dispatchDraw paints the strip. Here it goes under the
		// children; in dispatchDraw it is painted after super, so it lands over them.
		if (!drawInDispatch) {
			drawTabStrip(canvas);
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (drawInDispatch) {
			drawTabStrip(canvas);
		}
	} 

	private void drawTabStrip(Canvas canvas) {
		final int height = getHeight();
		final int width = getWidth();
		final int childCount = getChildCount();
		final SmartTabLayout.TabColorizer colorProvider = getColorProvider();

		boolean rtlSupport = TabUtils.isLayoutRtl(this);

		// Borders drawn here end up under the indicator; otherwise they are drawn after it and
		// cover it.
		if (bordersBeforeIndicator) {
			drawTopBorder(canvas, 0, width);
			drawBottomBorder(canvas, 0, width, height);
		}

		// draw indicator line
		if (childCount > 0) {
			View selectedTitle = getChildAt(selectedPosition);
			int left = TabUtils.getStart(selectedTitle, matchContentWidth);
			int right = TabUtils.getEnd(selectedTitle, matchContentWidth);

			if (rtlSupport) {
				int tmp = left;
				left = right;
				right = tmp;
			}

			int color = colorProvider.getIndicatorColor(selectedPosition);
			float thickness = selectedIndicatorHeight;

			// Interpolates only while a scroll is in progress and a next tab exists, so the last
			// tab always shows a resting indicator.
			if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {

				int nextColor = colorProvider.getIndicatorColor(selectedPosition + 1);
				if (color != nextColor) {
					// The offset weights the next tab's color: at 0.25 the result is one quarter
					// the next color and three quarters the current one.
					color = blendColors(nextColor, color, selectionOffset);
				}

				// Draw the selection partway between the tabs
				float leftInterpolation = scrollInterpolator.interpolateLeft(selectionOffset);
				float rightInterpolation = scrollInterpolator.interpolateRight(selectionOffset);
				float thicknessInterpolation = scrollInterpolator.getScale(selectionOffset);

				View nextTitle = getChildAt(selectedPosition + 1);
				int nextLeft = TabUtils.getStart(nextTitle, matchContentWidth);
				int nextRight = TabUtils.getEnd(nextTitle, matchContentWidth);

				if (rtlSupport) {
					left = (int) ((nextRight * rightInterpolation) + (left * (1.0f - rightInterpolation)));
					right = (int) ((nextLeft * leftInterpolation) + (right * (1.0f - leftInterpolation)));
				} else {
					// Each edge moves from the current tab toward the next by its own fraction.
					// With the linear interpolator, offset 0.25, current left 0 and next left 100
					// give 100*0.25 + 0*0.75 = 25. Accelerate/decelerate at 0.5 moves left about
					// 2% and right about 98%, so the indicator spans nearly both tabs.
					left = (int) ((nextLeft * leftInterpolation) + (left * (1.0f - leftInterpolation)));
					right = (int) ((nextRight * rightInterpolation) + (right * (1.0f - rightInterpolation)));
				}
				// Scales thickness by the interpolator's factor; the linear interpolator leaves it
				// at 1.
				thickness *= thicknessInterpolation;
			}

			drawIndicator(canvas, left, right, height, thickness, color);
		}

		if (!bordersBeforeIndicator) {
			drawTopBorder(canvas, 0, width);
			drawBottomBorder(canvas, 0, getWidth(), height);
		}

		// Dividers are drawn last, above the borders and the indicator.
		drawDividers(canvas, height, childCount);
	}

	public boolean isIndicatorAlwaysInCenter() {
		return indicatorAlwaysInCenter;
	}

	public SmartTabLayout.TabColorizer getColorProvider() {
		// A custom colorizer, when set, takes precedence over the attribute colors until a color
		// setter clears it.
		return customColorProvider != null ? customColorProvider : defaultColorProvider;
	}

	private void drawBottomBorder(Canvas canvas, int left, int right, int height) {
		if (bottomBorderHeight <= 0) {
			return;
		}
		borderPaint.setColor(bottomBorderColor);
		// Anchored to the strip's bottom edge and growing upward by its height.
		canvas.drawRect(left, height - bottomBorderHeight, right, height, borderPaint);
	}

	private void drawTopBorder(Canvas canvas, int left, int right) {
		if (topBorderHeight <= 0) {
			return;
		}
		borderPaint.setColor(topBorderColor);
		canvas.drawRect(left, 0, right, topBorderHeight, borderPaint);
	}

	private void drawDividers(Canvas canvas, final int height, final int childCount) {
		if (dividerWidth <= 0) {
			return;
		}

		// The clamped ratio times the height, centered vertically: height 48 and ratio 0.5 give 24
		// px, running from 12 to 36.
		int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
		SmartTabLayout.TabColorizer colorProvider = getColorProvider();
		int dividerTop = (height - dividerHeightPx) / 2;
		int dividerBottom = dividerHeightPx + dividerTop;

		boolean rtlSupport = TabUtils.isLayoutRtl(this);
		// Draws childCount - 1 dividers, one after each tab except the last, at getStartEdge plus
		// getWidth, or minus it in RTL.
		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
			int start = TabUtils.getStartEdge(child);
			int end = TabUtils.getWidth(child);
			int position = rtlSupport ? start - end : start + end;

			dividerPaint.setColor(colorProvider.getDividerColor(i));
			canvas.drawLine(position, dividerTop, position, dividerBottom, dividerPaint);
		}
	}
 

	private void drawIndicator(Canvas canvas, int left, int right, int height, float thickness, int color) {
		// A zero height or a zero width hides the indicator.
		if (selectedIndicatorHeight > 0 && selectedIndicatorWidth != 0) {
			final float middle;
			// middle is the indicator's centerline. Top and bottom gravity keep a full-height
			// indicator flush with that edge, and scaled thickness shrinks around the centerline.
			// For example, bottom gravity with strip 48 and indicator 8 gives middle 44 and a rect
			// from 40 to 48; at scale 0.5 it runs from 42 to 46.
			if (indicatorGravity == GRAVITY_TOP) {
				middle = selectedIndicatorHeight / 2f;
			} else if (indicatorGravity == GRAVITY_CENTER) {
				middle = height / 2f;
			} else {
				middle = height - selectedIndicatorHeight / 2f;
			}
			final float top = middle - thickness / 2f;
			final float bottom = middle + thickness / 2f;

			selectedIndicatorPaint.setColor(color);

			if (selectedIndicatorWidth == LayoutParams.MATCH_PARENT) {
				indicatorRect.set(left, top, right, bottom);
			} else {
				// Centers a fixed width within the tab span: span 100 and width 40 trim 30 from
				// each side. A width larger than the span gives a negative offset, which widens
				// the rect past the tab.
				final float distanceToOffset = (Math.abs(left - right) - selectedIndicatorWidth) / 2f;
				indicatorRect.set(left + distanceToOffset, top, right - distanceToOffset, bottom);
			}

			if (indicatorCornerRadius > 0) {
				canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, selectedIndicatorPaint);
			} else {
				canvas.drawRect(indicatorRect, selectedIndicatorPaint);
			}
		}
	}


	/**
	 * 设置用于滚动视图的偏移量和索引。
	 *
	 * @param position 当前位置 
	 * @param positionOffset 位置偏移量
	 */
	public void onPageScrolled(int position, float positionOffset) {
		this.selectedPosition = position;
		this.selectionOffset = positionOffset;
		// lastSelectedPosition moves only when the scroll settles at offset 0.
		if (positionOffset == 0f && lastSelectedPosition != position) {
			lastSelectedPosition = position;
		}
		invalidate();
	}

	// 将颜色彼此混合

	public static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

	// 添加 alpha 透明度值到颜色值

	public static int withAlpha(int color, byte alpha) {
		// Keeps the RGB and replaces the alpha, so any alpha already in color is discarded.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Cycles colors by position modulo array length: three colors and position 4 give index 1. The
	 * setters store the passed array without copying it, so later changes to it show on the next
	 * draw.
	 */
	public static class ColorArrayProvider implements SmartTabLayout.TabColorizer {

		public int[] indicatorColors;
		public int[] dividerColors;

		@Override
		public final int getIndicatorColor(int position) {
			return indicatorColors[position % indicatorColors.length];
		}

    
		public void setIndicatorColors(int... colors) {
			indicatorColors = colors;
		}

		@Override
		public final int getDividerColor(int position) {
			return dividerColors[position % dividerColors.length];
		}

    
		public void setDividerColors(int... colors) {
			dividerColors = colors;
		}
	}
}
