/*
 * Shows one text tab per page of a CustomViewPager in a horizontally scrolling row and draws a
 * rounded indicator bar under the selected tab. setViewPager builds the tabs from the adapter's
 * titles, registers the inner PageChangeListener on the pager, and scrolls the selected tab into
 * view after the first layout. Page scroll callbacks store currentPosition and positionOffset and
 * invalidate, so onDraw recomputes the bar between the current and next tab each frame. Page
 * selection restyles the tabs and smooth-scrolls the row through a Scroller that computeScroll
 * advances. Pager events are passed on to an optional outside listener, and the selected position
 * survives state save and restore.
 */
package com.baidu.homework.activity.live.main.index;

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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework_livecommon.R;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Called after a tab click has already asked the pager to switch to that page.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Registered on the pager in place of any outside listener; it updates the strip's own drawing
     * state first, then forwards each callback to pageChangeListener when one is set.
     */
    private class PageChangeListener implements CustomViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            // With indicatorScroll the offset is doubled to the range 0..2, so onDraw can stretch
            // the bar over the next tab in the first half and pull its left edge after it in the
            // second; a raw 0.75 becomes 1.5.
            PagerSlidingTabStrip.this.positionOffset = indicatorScroll ? positionOffset * 2 : positionOffset;
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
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
            // Selection moves the row with an animation, unlike the jump done after the first
            // layout.
            scrollToChild(position, true); //滑动tab栏
            updateTabStyles(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Carries only the selected tab index alongside the superclass state.
     */
    static class SavedState extends BaseSavedState {
        int position;
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };

        public SavedState(Parcelable superState) {
            super(superState);
        }
        /**
         * Reads in the same order writeToParcel writes: superclass state first, then the position
         * int.
         */
        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }

    private PageChangeListener pageListener = new PageChangeListener();
    /**
     * Outside listener; it receives the same callbacks after the strip has handled them.
     */
    private CustomViewPager.OnPageChangeListener pageChangeListener;
    private int tabCount;
    private Scroller scroller;
    private RectF rect;

    /**
     * Bar edges in pixels, recomputed from the tab bounds on every onDraw.
     */
    private float indicatorLeft;
    private float indicatorRight;
    /**
     * indicatorHeight and tabPaddingLeftRight start in dp and are converted in the constructor;
     * indicatorTop's default is used as raw pixels and sets the gap between the bar's bottom and
     * the view's bottom.
     */
    private int indicatorHeight = 2;
    private int indicatorTop = 12;
    private int indicatorColor, indicatorStartColor, indicatorEndColor;
    private int tabTextSize;
    private int textColorSelected;
    private int selectedTypefaceStyle;
    private int textColorUnselected;
    private int tabPaddingLeftRight = 15;
    /**
     * Inset taken off both ends of the bar, so it is narrower than its tab by twice this value.
     */
    private int indicatorLeftRightOffset = DensityUtils.dp2px(22.0F);
    private boolean indicatorGradient, indicatorScroll;
    private Paint paint;
    private int roundX, roundY;
    private boolean scaleSelectItem;
    CustomViewPager viewPager;
    LinearLayout tabsContainer;
    int currentPosition = 0;
    float positionOffset = 0;
    /**
     * Last offset seen in the 0..1 range, used by onDraw to decide whether the bar's right edge
     * must be set when the offset passes 1.
     */
    float lastPositionOffset = 0;
    /**
     * Last scroll target requested by scrollToChild; a request for the same target is skipped.
     */
    private int lastScrollX = 0;
    public OnTabClickListener tabClickListener;

    public PagerSlidingTabStrip(Context context) {
        this(context,null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // Lets the indicator painted in onDraw show; setFillViewport stretches the tab row to the
        // view's width when the tabs are narrower.
        setWillNotDraw(false);

        // App-dependent defaults; any attribute set in XML below replaces them.
        if (LiveCommonManager.isBaiduHomeworkApp()) {
            indicatorColor = Color.parseColor("#45b7ff");
            textColorSelected = Color.parseColor("#333333");
            selectedTypefaceStyle = Typeface.BOLD;
            textColorUnselected = 0xff999999;
            tabTextSize = 14;
        } else {
            indicatorColor = Color.parseColor("#00000000");
            textColorSelected = Color.parseColor("#23212D");
            selectedTypefaceStyle = Typeface.NORMAL;
            textColorUnselected = 0xff999999;
            tabTextSize = 15;
        }
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor =  Color.parseColor("#45CDFF");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are converted to pixels before the attributes are read because
        // getDimensionPixelSize uses its fallback as pixels; text size converts from sp.
        indicatorHeight = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        tabTextSize = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        // Each lookup falls back to the value computed above when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);

        indicatorStartColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor, indicatorStartColor);
        indicatorEndColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, indicatorEndColor);
        indicatorGradient = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
        indicatorScroll = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        indicatorTop = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorTop, indicatorTop);
        tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPaddingLeftRight);
        indicatorLeftRightOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset, indicatorLeftRightOffset);
        roundX = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);
        roundY = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);
        scaleSelectItem = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);
        a.recycle();
        // Single horizontal container holding every tab, since a HorizontalScrollView scrolls one
        // direct child.
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabsContainer.setLayoutParams(layoutParams);
        addView(tabsContainer);
        scroller = new Scroller(context);
        initPaint();
    }

    /**
     * Must run after the attributes are read, because the choice between gradient and solid color
     * depends on indicatorGradient.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        if (indicatorGradient) {
            // The rect is still empty here; onDraw rebuilds the gradient over the drawn bar's
            // bounds each frame.
            LinearGradient linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        } else {
            paint.setColor(indicatorColor);
        }
    }

    /**
     * Requires the pager to have an adapter already; each call rebuilds every tab, and each page
     * title must be non-null because toString is called on it.
     */
    public void setViewPager(CustomViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) { //ViewPager必须设置adapter
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) { //设置tab
            addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
        updateTabStyles(currentPosition = viewPager.getCurrentItem()); //以当前页为选中tab
        // Tab bounds are unknown until layout, so the first scroll waits for a global layout; the
        // listener removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Older API levels only offer the removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                scrollToChild(currentPosition, false); //滑动当前选中的child
            }
        });
    }

    public void setOnPageChangeListener(CustomViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void addTextTab(final int position, String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        // Size given in pixels because tabTextSize was already converted from sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exceptions from the page switch or the outside listener are printed and
                // swallowed, so a click cannot crash the view.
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
        textView.setIncludeFontPadding(false);
        textView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0); //tab的左右padding
        // WRAP_CONTENT width makes each tab as wide as its text plus the side padding.
        tabsContainer.addView(textView, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets sizes in sp that replace tabTextSize once this runs; only the first tabCount children
     * that are TextViews are touched.
     */
    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (i == selectedPosition) {
                    tab.setTypeface(null, selectedTypefaceStyle);
                    // Fake bold is set on the selected tab whatever selectedTypefaceStyle is, so
                    // it looks bold even when that style is NORMAL.
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(textColorSelected);
                    if (scaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.f);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.f);
                    }
                } else {
                    tab.setTypeface(null, Typeface.NORMAL);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextColor(textColorUnselected);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.f);
                }
            }
        }
    }

    public void scrollToChild (int position, boolean isSmooth) { //需要滑动到的位置，是否平滑滑动
        if (tabCount == 0) { //没有tabs
            return;
        }
        if (tabsContainer.getChildAt(position) != null) {
            // Target puts the tab's center at half the screen width, e.g. left 300, width 100,
            // screen 1080 gives 300 - 540 + 50 = -190; HorizontalScrollView's scrollTo clamps such
            // values to the scrollable range.
            int newScrollX = tabsContainer.getChildAt(position).getLeft() - DensityUtils.getScreenWidth() / 2 + tabsContainer.getChildAt(position).getWidth() / 2;
            // For any tab after the first, the first tab's left offset within the container is
            // also subtracted.
            if (position > 0) { //减去第一个child的left
                newScrollX -= tabsContainer.getChildAt(0).getLeft();
            }
            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                if (!isSmooth) {
                    scrollTo(newScrollX, 0);
                } else {
                    smoothScrollTo(newScrollX); //平滑滚动
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) { //编辑模式或没有tab时不绘制
            return;
        }

        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        indicatorLeft = currentTab.getLeft();
        indicatorRight = currentTab.getRight();

        // The last tab has no next tab to move toward, so the bar stays on it.
        if (positionOffset > 0f && currentPosition < tabCount - 1) { //滑到最后一个item时，不再滑动
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            if (indicatorScroll) {
                // Example with tab 100..200 and next width 120: offset 0.5 gives right 200 + 60 =
                // 260; at offset 1.5 the right edge is set to 320 and left becomes 100 + 0.5 * 100
                // = 150, reaching 200 at 2.
                if (positionOffset <= 1) { //0-1:开始到结束
                    indicatorRight += positionOffset * nextTab.getWidth();
                    lastPositionOffset = positionOffset;
                } else {
                    if (lastPositionOffset < 1) {
                        indicatorRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    indicatorLeft += (positionOffset - 1) * currentTab.getWidth();
                }
            } else {
                // Both edges slide together; with the same tabs, offset 0.5 gives left 150 and
                // right 260.
                indicatorLeft = (currentTab.getLeft() + positionOffset * currentTab.getWidth()); //当前tab的left+偏移
                indicatorRight = (indicatorRight + positionOffset * nextTab.getWidth()); //当前tab的right+偏移
            }
        }
        rect.left = indicatorLeft + indicatorLeftRightOffset;
        // Bar sits indicatorTop above the bottom; e.g. height 44, indicatorHeight 4, indicatorTop
        // 12 gives top 28 and bottom 32.
        rect.top = getHeight() - indicatorHeight - indicatorTop;
        rect.right = indicatorRight - indicatorLeftRightOffset;
        rect.bottom = getHeight() - indicatorTop;
        if (indicatorGradient) {
            // Gradient is rebuilt over the bar's current bounds each frame so its colors span
            // exactly the drawn bar.
            paint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP));
        }
        // roundX and roundY default to 0, giving square corners.
        canvas.drawRoundRect(rect, roundX, roundY, paint);
    }

    @Override
    public void computeScroll() {
        // Advances the animation begun in smoothScrollTo; postInvalidate asks for further frames
        // until the Scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate(); //刷新
        }
        super.computeScroll();
    }

    private void smoothScrollTo(int newScrollX) {
        int dx = newScrollX - getScrollX(); //增量
        // Animates only horizontally, over 1000 ms from the current position.
        scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 1000);
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from this view's onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        // Restored index takes effect on the next layout and draw.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }
}
