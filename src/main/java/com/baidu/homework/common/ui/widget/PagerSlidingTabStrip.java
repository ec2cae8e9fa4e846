/*
 * Shows one text tab per ViewPager page in a horizontally scrolling row and draws a rounded,
 * optionally gradient, indicator bar under the selected tab. setViewPager must be called after the
 * pager has an adapter: it builds the tabs, styles the current one and registers PageChangeHandler
 * on the pager. While the pager scrolls, that handler stores the page and offset and invalidates,
 * so onDraw slides the indicator between two tabs. When a page is selected, the handler scrolls
 * the strip toward that tab and restyles all tabs. Tab clicks move the pager, and the selected
 * position is kept across view state save and restore.
 */
package com.baidu.homework.common.ui.widget;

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

import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Called after a tab click has already asked the ViewPager to switch to that page.
     */
    public interface OnTabClickListener {
        /***
         * on tab click
         * 
         * @param position
         */
        public void onTabClick(int position);
    }

    /**
     * Carries the selected tab index through view state saving; the parcel constructor reads the
     * int right after the superclass data, in the same order writeToParcel writes it.
     */
    static class SavedState extends BaseSavedState {
        int selectedPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel parcel) {
            super(parcel);
            selectedPosition = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }
    }

    private RectF indicatorRect;

    /**
     * Number of pages the adapter reported when setViewPager ran; it is zero until then, which
     * makes onDraw and scrollToTab do nothing.
     */
    private int tabCount;

    /**
     * Page the indicator starts from; it is set by page scrolls, setViewPager and state restore.
     */
    private int currentPosition = 0;
    /**
     * Fraction of the way toward the next page: 0 to 1, or 0 to 2 when indicatorScroll doubles it.
     */
    private float currentPositionOffset = 0f;

    /**
     * Offset from the last first-half frame of a stretching swipe; onDraw uses it to decide
     * whether to push the right edge out over the next tab.
     */
    private float lastPositionOffset = 0f;

    private Paint indicatorPaint;

    /**
     * Scroll X most recently requested by scrollToTab, so repeated calls for the same target do
     * nothing.
     */
    private int lastScrollTarget = 0;

    // scroller
    private Scroller scroller;

    /**
     * Indicator edges are recomputed on every draw from the current tab's bounds, before the inset
     * is applied.
     */
    private float indicatorLeft;
    private float indicatorRight;

    LinearLayout tabsContainer;
    ViewPager viewPager;

    /**
     * Starts in dp and is turned into pixels in the constructor before the attribute may override
     * it.
     */
    private int tabPaddingLeftRight = 15;

    private int indicatorHeight = 2;
    private int indicatorBottomMargin = 12;
    /**
     * Inset taken off each side of the indicator, so the bar is narrower than the tab by twice
     * this value.
     */
    private int indicatorLeftRightOffset = DensityUtils.dip2px(22.0F);

    private int selectedTypefaceStyle;
    private int selectedTextColor;
    private int unSelectedTextColor;
    private int indicatorColor;
    private int indicatorStartColor;
    private int indicatorEndColor;

    /**
     * Corner radii of the indicator's rounded rectangle; 0 by default, which gives square corners.
     */
    private int tabPaddingRoundX;
    private int tabPaddingRoundY;

    /**
     * When true, the indicator stretches and then shrinks during a swipe instead of sliding both
     * edges at once.
     */
    private boolean indicatorScroll;
    private boolean indicatorIsGradient;
    private int tabTextSize;

    // pstsScaleSelectItem
    private boolean pstsScaleSelectItem;

    /**
     * Outside listener that receives each pager callback after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PageChangeHandler internalPageListener = new PageChangeHandler();
    public OnTabClickListener tabClickListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        // setFillViewport lets the tab row stretch to the full width when the tabs are narrower
        // than the view. setWillNotDraw(false) is needed so onDraw, which paints the indicator,
        // runs for this container.
        setFillViewport(true);
        setWillNotDraw(false);

        indicatorColor = Color.parseColor("#45b7ff");

        selectedTextColor = Color.parseColor("#333333");
        selectedTypefaceStyle = Typeface.BOLD;
        unSelectedTextColor = 0xFF999999; // default color #999999

        tabTextSize = 14;
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Defaults are converted from dp and sp into pixels first, so attribute values, which are
        // read as pixels below, replace them in the same unit.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorHeight, displayMetrics);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                tabPaddingLeftRight, displayMetrics);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                tabTextSize, displayMetrics);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
                indicatorColor);
        indicatorStartColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor, indicatorStartColor);
        indicatorEndColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, indicatorEndColor);
        indicatorIsGradient = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
        indicatorScroll = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        // The pstsIndicatorTop attribute sets the gap between the indicator's bottom and the
        // view's bottom edge.
        indicatorBottomMargin = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsIndicatorTop, indicatorBottomMargin);
        tabPaddingLeftRight = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPaddingLeftRight);
        indicatorLeftRightOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset,
                indicatorLeftRightOffset);

        tabPaddingRoundX = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);
        tabPaddingRoundY = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);

        pstsScaleSelectItem = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);
        a.recycle();

        // All tabs live in this single child, the one direct child a HorizontalScrollView accepts.
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams param = new LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabsContainer.setLayoutParams(param);

        addView(tabsContainer);

        scroller = new Scroller(context);
        // Called last because the paint depends on the colors and the gradient flag read from the
        // attributes.
        initPaint();
    }

    private void initPaint() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        indicatorRect = new RectF();
        // The rect is still empty here, so this shader has no real extent; onDraw builds a new
        // gradient from the indicator's bounds on every frame.
        if (indicatorIsGradient){
            LinearGradient gradient = new LinearGradient(
                    indicatorRect.left, indicatorRect.top, indicatorRect.right, indicatorRect.bottom,
                    new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(gradient);
        }else {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    /**
     * Rebuilds the tabs from the adapter's page count and titles, so it must be called after the
     * adapter is set. Each title must be non-null, because toString is called on it.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // The internal handler is added alongside any other pager listeners; outside code gets the
        // callbacks through setOnPageChangeListener instead.
        pager.addOnPageChangeListener(internalPageListener);
        tabsContainer.removeAllViews();
        this.tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
        currentPosition = viewPager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Tab positions are only known after layout, so a one-shot listener removes itself and
        // then jumps, without animation, to the current tab.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Before Jelly Bean only the older removal method exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                scrollToTab(currentPosition, false);
            }
        });
    }

    /**
     * Only one outside listener is kept: a new call replaces the previous one, and null stops
     * forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Creates a single-line, centered tab at the given index that fills the strip's height and is
     * as wide as its text plus the horizontal padding.
     */
    private void addTextTab(final int position, String title) {
        TextView textV = new TextView(getContext());
        textV.setText(title);
        // The size here is in pixels from the constructor; updateTabStyles later sets sizes in sp
        // that replace it.
        textV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textV.setGravity(Gravity.CENTER);
        textV.setSingleLine(true);
        textV.setFocusable(true);
        // A click moves the pager first and then notifies tabClickListener. Each tab captures its
        // own position, and any exception is printed rather than thrown.
        textV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    viewPager.setCurrentItem(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        textV.setIncludeFontPadding(false);
        textV.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        tabsContainer.addView(textV, position, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The selected tab gets the selected typeface style, fake bold, the selected color and 16sp
     * (14sp when pstsScaleSelectItem is false). Every other tab gets normal style, the unselected
     * color and 14sp. Children that are not TextViews are skipped.
     */
    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (i == selectedPosition) {
                    tab.setTypeface(null, selectedTypefaceStyle);
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(selectedTextColor);
                    if (pstsScaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    tab.setTypeface(null, Typeface.NORMAL);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextColor(unSelectedTextColor);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

        }
    }

    /**
     * Scrolls so the tab's left edge is measured from the first tab's left edge. For example, tab
     * 3 at left 300 with tab 0 at left 0 gives scroll X 300. A false second argument jumps there;
     * true animates through the Scroller. When tabs exist, tabPosition must be a valid child
     * index.
     */
    public void scrollToTab(int tabPosition, boolean dataSetChanged) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft();
        if (tabPosition > 0) {
            newScrollX -= tabsContainer.getChildAt(0).getLeft();
        }
        // The work is skipped when the target equals the last one requested, even if the user has
        // scrolled the strip by hand since.
        if (newScrollX != lastScrollTarget) {
            lastScrollTarget = newScrollX;
            if (!dataSetChanged) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollToX(newScrollX);
            }
        }
    }

    /**
     * Draws only the indicator; the tabs draw themselves as children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        indicatorLeft = currentTab.getLeft();
        indicatorRight = currentTab.getRight();

        // Movement toward the next tab happens only mid-swipe and never past the last tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            if (indicatorScroll) {
                // first half stretches the right edge, second half pulls the left edge along
                if (currentPositionOffset <= 1) {
                    // Example: with the next tab 80 wide, a positionOffset of 0.25 becomes 0.5
                    // here, so the right edge grows by 40 while the left edge stays put.
                    indicatorRight += nextTab.getWidth() * currentPositionOffset;
                    lastPositionOffset = currentPositionOffset;
                } else {
                    // The right edge is held over the next tab only if the previous first-half
                    // frame stayed below 1. The left edge then moves by (offset - 1) times the
                    // current tab's width; for example, 1.5 with a 100-wide tab moves it 50.
                    if (lastPositionOffset < 1) {
                        indicatorRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    indicatorLeft += (currentPositionOffset - 1) * currentTab.getWidth();
                }
            } else {
                // Plain mode moves both edges at the same fraction. With widths 100 and 80 and an
                // offset of 0.5, the left edge moves 50 and the right edge 40, so the bar's width
                // changes from one tab's to the other's.
                indicatorLeft += currentPositionOffset
                        * currentTab.getWidth();
                indicatorRight +=  (currentPositionOffset
                        * nextTab.getWidth());
            }
        }

        // Each side is inset by indicatorLeftRightOffset. The bar's bottom sits
        // indicatorBottomMargin above the view's bottom, and its top is indicatorHeight above
        // that.
        indicatorRect.left = indicatorLeft + indicatorLeftRightOffset;
        indicatorRect.top = height - indicatorHeight - indicatorBottomMargin;
        indicatorRect.right = indicatorRight - indicatorLeftRightOffset;
        indicatorRect.bottom = height - indicatorBottomMargin;

        // draw indicator line
        if (indicatorIsGradient) {
            // The gradient is rebuilt each frame so its start and end colors follow the bar's
            // current left and right ends.
            indicatorPaint.setShader(new LinearGradient(indicatorRect.left, indicatorRect.top,
                    indicatorRect.right, indicatorRect.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(indicatorRect, tabPaddingRoundX, tabPaddingRoundY, indicatorPaint);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves to its current position and posts another
        // redraw, which calls this again until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Animates horizontally from the current scroll X over 1000 ms; invalidate starts the
     * computeScroll loop.
     */
    private void smoothScrollToX(int toX) {
        int delX = toX - getScrollX();
        scroller.startScroll(getScrollX(), getScrollY(), delX, 0, 1000);
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.selectedPosition;

        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = currentPosition;
        return savedState;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Updates the strip first, then forwards each pager callback to pageChangeListener when one is
     * set.
     */
    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            PagerSlidingTabStrip.this.currentPosition = position;
            // With indicatorScroll the offset is doubled to the range 0–2, so onDraw can split a
            // swipe into a stretching half and a shrinking half. invalidate redraws the indicator
            // on each scroll step.
            PagerSlidingTabStrip.this.currentPositionOffset = indicatorScroll ? 2 * positionOffset : positionOffset;
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection animates the strip to the new tab and then restyles all tabs.
            scrollToTab(position, true);
            updateTabStyles(position);

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
