/*
 * Horizontal scrolling tab strip tied to a ViewPager. setViewPager fills an inner LinearLayout
 * with one TextView per adapter page and adds PageChangeHandler to the pager. As the pager
 * scrolls, the handler stores the current page and its offset and invalidates, and onDraw turns
 * those two values into a rounded indicator bar under the current tab, stretched toward the next
 * one. When a page is selected, the strip scrolls that tab to its left edge and restyles every
 * tab. setViewPager must be called after the pager has its adapter; until then no tabs exist.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework_livecommon.R;

public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Receives the index of a tapped tab, after the pager has been asked to move to that page.
	 */
	public interface TabClickListener {
		void onTabClick(int position);
	}

	/**
	 * Updates the strip first and then passes each pager callback on to pageChangeListener, so an
	 * outside listener sees the same events the strip reacts to.
	 */
	private class PageChangeHandler implements OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			currentPosition = position;
			// with indicatorScroll the offset runs from 0 to 2 so the indicator can stretch, then shrink
			PagerSlidingTabStrip.this.positionOffset = indicatorScroll ? 2 * positionOffset : positionOffset;
			// Only the drawing is refreshed while dragging; the strip's own horizontal scroll
			// changes in onPageSelected.
			invalidate();

			if (PagerSlidingTabStrip.this.pageChangeListener != null) {
				PagerSlidingTabStrip.this.pageChangeListener.onPageScrolled(
						position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (PagerSlidingTabStrip.this.pageChangeListener != null) {
				PagerSlidingTabStrip.this.pageChangeListener
						.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Scrolls the strip smoothly so the chosen tab lands at its left edge, then styles
			// that tab as selected and resets all the others.
			PagerSlidingTabStrip.this.scrollToTab(position, true);
			PagerSlidingTabStrip.this.updateTabStyles(position);

			if (PagerSlidingTabStrip.this.pageChangeListener != null) {
				PagerSlidingTabStrip.this.pageChangeListener
						.onPageSelected(position);
			}
		}
	}

	/**
	 * One handler instance, added to the pager by setViewPager.
	 */
	private PageChangeHandler pageChangeHandler = new PageChangeHandler();

	ViewPager viewPager;
	private OnPageChangeListener pageChangeListener;
	/**
	 * Index of the page the pager reports scrolling from. onDraw anchors the indicator on this
	 * tab, and it is the value saved across state restore.
	 */
	int currentPosition = 0;
	/**
	 * Fraction of the way to the next page: 0 to 1 normally, 0 to 2 when indicatorScroll is set.
	 */
	float positionOffset = 0;
	/**
	 * Last offset at or below 1 that onDraw saw in indicatorScroll mode; it tells whether the
	 * stretch phase reached full width.
	 */
	float lastPositionOffset = 0;

	LinearLayout tabsContainer;

	/**
	 * Scroll x last requested by scrollToTab; a new request for the same x is skipped.
	 */
	private int scrollTarget = 0;
	/**
	 * Number of tabs built by setViewPager; while it is zero, scrollToTab and onDraw return at
	 * once.
	 */
	private int tabCount;
	public TabClickListener tabClickListener;

	/**
	 * In dp here; the constructor converts it to pixels before any XML attribute can override it.
	 */
	private int tabPaddingLeftRight = 15;

	// about indicator
	private int indicatorColor;
	private int indicatorHeight = 2;
	/**
	 * This default is not converted from dp, so without the XML attribute it is 12 raw pixels.
	 */
	private int indicatorBottomMargin = 12;
	/**
	 * Inset applied to both ends of the indicator, so the bar is shorter than its tab by twice
	 * this value.
	 */
	private int indicatorOffset = DensityUtils.dpToPx(22);
	private RectF indicatorRect;
	private boolean indicatorGradient;
	private boolean indicatorScroll;
	private float indicatorLeft;
	private float indicatorRight;
	private int indicatorStartColor;
	private int indicatorEndColor;

	private Paint paint;
	private int tabTextSize;
	private int selectedTextColor;
	private int unselectedTextColor;
	private int selectedTextStyle;
	private Scroller scroller;
	private int indicatorRadiusX;
	private int indicatorRadiusY;
	private boolean scaleSelectedTab;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);
		// The defaults depend on the host app. The second branch starts with a fully transparent
		// indicator color unless an XML attribute sets one.
		if (LiveCommonManager.isBaiduHomeworkApp()) {
			indicatorColor = Color.parseColor("#45b7ff");
			selectedTextColor = Color.parseColor("#333333");
			selectedTextStyle = Typeface.BOLD;
			unselectedTextColor = 0xff999999;
			tabTextSize = 14;
		} else {
			indicatorColor = Color.parseColor("#00000000");
			selectedTextColor = Color.parseColor("#23212D");
			selectedTextStyle = Typeface.NORMAL;
			unselectedTextColor = 0xff999999;
			tabTextSize = 15;
		}

		indicatorStartColor = Color.parseColor("#1BA5FD");
		indicatorEndColor = Color.parseColor("#45CDFF");

		// The dp and sp defaults are converted to pixels before the attributes are read, because
		// getDimensionPixelSize already returns pixels.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		tabTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

		// get custom attrs
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		indicatorStartColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor, indicatorStartColor);
		indicatorEndColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, indicatorEndColor);
		indicatorGradient = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
		indicatorScroll = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
		indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		indicatorBottomMargin = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorTop, indicatorBottomMargin);
		tabPaddingLeftRight = typedArray.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight,
				tabPaddingLeftRight);
		indicatorOffset = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset, indicatorOffset);
		indicatorRadiusX = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);
		indicatorRadiusY = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);
		// Scaling of the selected tab is on unless the attribute turns it off.
		scaleSelectedTab = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);
		typedArray.recycle();

		// create a container view for tabs
		tabsContainer = new LinearLayout(context);
		// The container is the scroll view's only child; setFillViewport(true) stretches it when
		// the tabs are narrower than the strip.
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Drives the strip's smooth scrolls; computeScroll reads it on each frame.
		scroller = new Scroller(context);
		initPaint();
	}

	/**
	 * Sets up the indicator paint: a gradient shader when indicatorGradient is set, otherwise the
	 * flat indicatorColor.
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		indicatorRect = new RectF();
		if (indicatorGradient) {
			// The gradient is built while the rect is still empty; onDraw rebuilds it to span the
			// indicator once its bounds are known.
			Shader shader = new LinearGradient(indicatorRect.left, indicatorRect.top,
					indicatorRect.right, indicatorRect.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
			paint.setShader(shader);
		} else {
			paint.setColor(indicatorColor);
		}
	}

	/**
	 * Throws IllegalStateException if the pager has no adapter. Each call clears the old tabs but
	 * adds the handler to the pager again. Every page title must be non-null, because toString is
	 * called on it.
	 */
	public void setViewPager(ViewPager vp) {
		this.viewPager = vp;
		if (vp.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		vp.addOnPageChangeListener(pageChangeHandler);
		tabsContainer.removeAllViews();
		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
		}
		// Starts on the pager's current page. The scroll to it waits for layout, because tab
		// positions are not known before then.
		currentPosition = viewPager.getCurrentItem();
		updateTabStyles(currentPosition);

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					// The listener removes itself first, so the first scroll runs on the first
					// layout pass only.
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				scrollToTab(currentPosition, false);
			}
		});
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Each tab fills the strip's height and is only as wide as its text plus padding.
	 */
	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the page fires onPageSelected through the handler, which scrolls and
				// restyles. The tab listener runs only if that call did not throw.
				try {
					viewPager.setCurrentItem(position);
					if (PagerSlidingTabStrip.this.tabClickListener != null) {
						PagerSlidingTabStrip.this.tabClickListener
								.onTabClick(position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tab.setIncludeFontPadding(false);

		tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Applies the selected look to one index and the plain look to every other tab. The sizes are
	 * fixed sp values that replace the tabTextSize set in addTab: 16 sp for the selected tab when
	 * scaleSelectedTab is on, 14 sp otherwise.
	 */
	private void updateTabStyles(int selectedPosition) {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if(v instanceof TextView) {
				TextView tab =(TextView)v;
				if (i == selectedPosition) {
					tab.setTypeface(null, selectedTextStyle);
					tab.getPaint().setFakeBoldText(true);
					tab.setTextColor(selectedTextColor);
					if(scaleSelectedTab) {
						tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
					}else{
						tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
					}
				} else {
					tab.setTypeface(null, Typeface.NORMAL);
					tab.getPaint().setFakeBoldText(false);
					tab.setTextColor(unselectedTextColor);
					tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
				}
			}
		}
	}

	/**
	 * Makes the tab's left edge, measured from the first tab, the new scroll x. For example, with
	 * the first tab at 0 and tab 3 at 300 px, the target is 300.
	 */
	public void scrollToTab(int tabPosition, boolean smooth) {
		if (tabCount == 0) {
			return;
		}

		int newScrollX = tabsContainer.getChildAt(tabPosition)
				.getLeft();
		if (tabPosition > 0) {
			newScrollX -= tabsContainer.getChildAt(0)
					.getLeft();
		}
		// The scroll is skipped when the target equals the last one requested, even if the user
		// has dragged the strip since then.
		if (newScrollX != scrollTarget) {
			scrollTarget = newScrollX;
			if(!smooth) {
				scrollTo(newScrollX, 0);
			} else{
				smoothScrollToX(newScrollX);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		// Starts from the current tab's edges and, while a scroll toward the next tab is under
		// way, moves them toward that tab.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		indicatorLeft = currentTab.getLeft();
		indicatorRight = currentTab.getRight();

		if (positionOffset > 0 && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			if (indicatorScroll) {
				// Stretch phase: an offset from 0 to 1 moves only the right edge. With a next tab
				// 80 px wide and an offset of 0.5, the right edge moves 40 px.
				if (positionOffset <= 1) {
					indicatorRight += nextTab.getWidth() * positionOffset;
					lastPositionOffset = positionOffset;
				} else {
					// Shrink phase: an offset from 1 to 2 moves the left edge across the current
					// tab; at 1.5 on a 100 px tab it moves 50 px. If the last stretch frame
					// stopped short of 1, the right edge is set to the far side of the next tab.
					if (lastPositionOffset < 1) {
						indicatorRight = currentTab.getRight() + nextTab.getWidth();
					}
					indicatorLeft += currentTab.getWidth() * (positionOffset - 1);
				}
			} else {
				// Plain mode slides both edges. At offset 0.5, with a 100 px current tab and an 80
				// px next tab, the left edge moves 50 px and the right edge 40 px.
				indicatorLeft += (currentTab.getWidth() * positionOffset);
				indicatorRight += (nextTab.getWidth() * positionOffset);
			}
		}

		indicatorRect.left = indicatorLeft + indicatorOffset;
		// The bar is indicatorHeight tall and sits indicatorBottomMargin above the bottom edge.
		indicatorRect.top = getHeight() - indicatorHeight - indicatorBottomMargin;
		indicatorRect.right = indicatorRight - indicatorOffset;
		indicatorRect.bottom = getHeight() - indicatorBottomMargin;
		if (indicatorGradient) {
			// The shader is rebuilt on each frame so the gradient spans the bar's current bounds.
			paint.setShader(new LinearGradient(indicatorRect.left, indicatorRect.top,
					indicatorRect.right, indicatorRect.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP));
		}
		canvas.drawRoundRect(indicatorRect, indicatorRadiusX, indicatorRadiusY, paint);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());

			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Starts a 1000 ms horizontal scroll from the current scroll x to x; computeScroll carries it
	 * out frame by frame.
	 */
	private void smoothScrollToX(int x) {
		int sx;
		sx = getScrollX();
		int dx = x - sx;
		scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 1000);
		invalidate();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.position;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.position = currentPosition;
		return savedState;
	}

	/**
	 * Parcelable state holding the current tab index after the superclass state; the Parcel
	 * constructor reads the fields in the order writeToParcel writes them.
	 */
	static class SavedState extends BaseSavedState {
		int position;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	public void setOnTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}
}
