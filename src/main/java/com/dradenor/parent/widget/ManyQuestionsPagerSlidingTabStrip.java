/*
 * Draws a horizontally scrolling strip of tabs bound to a ViewPager, one tab per adapter page,
 * with a bitmap behind the current tab and a filled circle behind each other tab. setViewPager
 * registers the inner PageListener and builds the tabs. Each page selection then updates
 * currentPosition and selectedPosition and rebuilds every tab, so the selected one gets the wider
 * width and larger bold text. After the next layout, the strip animates its scroll so that tab
 * sits mid-screen. onScrollChanged keeps currentScrollX current, so each scroll animation starts
 * from where the view really is. Many methods first offer the call to the PatchProxy hook and skip
 * their own body when it reports isSupported.
 */
package com.dradenor.parent.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ImageUtil;
import com.dradenor.parent.utils.ScreenUtil;

import java.util.Locale;

/**
 * The scroll view's single child is tabsContainer, a horizontal LinearLayout whose child at index
 * i is the tab for page i; onDraw, scrollToChild and updateTabStyles all rely on that index match.
 */
@SuppressLint({"ResourceAsColor"})
public class ManyQuestionsPagerSlidingTabStrip extends HorizontalScrollView {
    // Handed to each PatchProxy.proxy call below; the hook's result decides whether a method's own
    // body runs.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] ATTRS = {16842901, 16842904};
    private Paint dividerPaint;
    public ViewPager.OnPageChangeListener delegatePageListener;
    // The one scroll animation in flight; scrollByAnimator cancels it before starting another, so
    // two animators never drive scrollTo at once.
    private ValueAnimator mScrollAnimator;
    private Locale locale;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    private LinearLayout.LayoutParams selectedTabLayoutParams;
    // Drawn stretched into a selectedBgWidth by selectedBgHeight box behind the current tab;
    // replaceable through setSelectedIconBitmap.
    Bitmap selectedIconBitmap;
    // Set by any pager scroll-state change and cleared by tab clicks and after each selection, so
    // onPageSelected can tell the station listener how the page was reached.
    private boolean isSliding;
    private PageSelelctStaionListener mPageStationListener;
    private final PageListener pageListener = new PageListener();
    // When true, tab clicks are ignored; swiping the pager still changes pages.
    public Boolean isLocked = false;
    // Page the background bitmap is drawn under and the value saved across state restore; set on
    // selection, after the first layout of each rebuild, and on restore.
    int currentPosition = 0;
    float currentPositionOffset = 0.0F;
    // Page whose tab is built wide with large bold text; set only in onPageSelected and
    // resetSelectedPosition, and read when tabs are rebuilt or recoloured.
    int selectedPosition = 0;
    // Holds currentPosition as it was before the latest selection.
    int mLastPosition = 0;
    ViewPager pager;
    LinearLayout tabsContainer;
    private Paint rectPaint;
    private int tabCount;
    private int indicatorColor;
    private int commonIndicatorColor;
    private int tabTextColor;
    private int currentTabTextColor;
    private int underlineColor;
    private boolean shouldExpand;
    private boolean textAllCaps;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int tabWidth;
    private int selectedTabWidth;
    // Distance from the strip's visible left edge at which scrollToChild parks a tab's left edge.
    private int scrollOffset;
    private int tabTextSize;
    private int selectedTabTextSize;
    private int underlineOffset;
    private Typeface tabTypeface;
    private int indicatorTopPadding;
    // Target of the last requested scroll animation, used to skip asking for the same target
    // twice.
    private int lastScrollX;
    // Actual horizontal scroll, kept by onScrollChanged, and the start point of each scroll
    // animation.
    private int currentScrollX;
    private int circleSize;
    private int selectedBgWidth;
    private int selectedBgHeight;
    private int tabBackgroundResId;
    private int horizontalPadding;
    private int mScrollDuration;
    int offset;

    public ManyQuestionsPagerSlidingTabStrip(Context context) {
        this(context, (AttributeSet)null);
    }

    public ManyQuestionsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManyQuestionsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.indicatorColor = Color.parseColor("#FF7F2E");
        this.commonIndicatorColor = Color.parseColor("#F2F2F2");
        this.tabTextColor = -13421773;
        this.currentTabTextColor = Color.parseColor("#FFFFFF");
        this.underlineColor = 0;
        this.shouldExpand = false;
        this.textAllCaps = false;
        this.indicatorHeight = 2;
        this.underlineHeight = 0;
        this.dividerPadding = 12;
        this.tabPadding = 13;
        this.tabWidth = ScreenUtil.dpToPxOfApp(38.0F);
        this.selectedTabWidth = ScreenUtil.dpToPxOfApp(48.0F);
        // Overwritten by initScrollOffset at the end of the constructor.
        this.scrollOffset = this.tabWidth * 3;
        this.tabTextSize = 12;
        this.selectedTabTextSize = 16;
        this.underlineOffset = 0;
        this.tabTypeface = null;
        this.indicatorTopPadding = 12;
        this.lastScrollX = 0;
        this.currentScrollX = 0;
        this.circleSize = ScreenUtil.dpToPxOfApp(22.0F);
        this.selectedBgWidth = ScreenUtil.dpToPxOfApp(32.0F);
        this.selectedBgHeight = ScreenUtil.dpToPxOfApp(38.0F);
        this.tabBackgroundResId = 16250871;
        this.horizontalPadding = 6;
        this.mScrollDuration = 200;
        this.offset = 22;
        // Stretches the container to the viewport width when the tabs together are narrower, so
        // weight-1 tabs can share the full width.
        this.setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the tab backgrounds would never be
        // painted.
        this.setWillNotDraw(false);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // These four fields start as dp counts and become pixels here; at density 3,
        // indicatorHeight 2 becomes 6 px.
        this.indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.indicatorHeight, dm);
        this.underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.underlineHeight, dm);
        this.dividerPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.dividerPadding, dm);
        this.tabPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.tabPadding, dm);
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        // Normal tabs use tabWidth and the selected tab selectedTabWidth; with shouldExpand every
        // tab takes an equal weight-1 share of the container width instead. Each instance is
        // shared by all tabs of its kind.
        this.defaultTabLayoutParams = new LinearLayout.LayoutParams(this.tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        this.selectedTabLayoutParams = new LinearLayout.LayoutParams(this.selectedTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Converted once from a drawable resource so onDraw can draw it directly.
        this.selectedIconBitmap = ImageUtil.drawableToBitmap(ContextCompat.getDrawable(this.getContext(), 2131232755));
        // locale has no initializer, so it is still null here and picks up the current
        // configuration's locale.
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }

        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.tabsContainer.setGravity(Gravity.LEFT);
        // Equal padding on both sides keeps the first and last tabs off the strip's edges.
        this.tabsContainer.setPadding(ScreenUtil.dpToPx(context, (float)this.horizontalPadding), 0, ScreenUtil.dpToPx(context, (float)this.horizontalPadding), 0);
        this.addView(this.tabsContainer);
        // Must run after selectedTabWidth is set, because the offset it computes centres a
        // selected-width tab.
        this.initScrollOffset();
    }

    // Half the screen width minus half the selected tab width: with a 1080 px screen and a 144 px
    // selected tab this is 540 - 72 = 468, so a tab whose left edge sits 468 px in spans 468 to
    // 612 and is centred. When the PatchProxy hook reports isSupported it has handled the call and
    // the assignment is skipped, the same pattern every guarded method below follows.
    private void initScrollOffset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32371, new Class[0], Void.TYPE).isSupported) {
            this.scrollOffset = ScreenUtil.getAppScreenWidth() / 2 - this.selectedTabWidth / 2;
        }
    }

    // Requires an adapter already set on the pager, else throws IllegalStateException; pager is
    // stored before that check.
    public void setViewPager(ViewPager pager) {
        if (!PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 32372, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            this.pager = pager;
            if (pager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else {
                pager.addOnPageChangeListener(this.pageListener);
                this.notifyDataSetChanged();
            }
        }
    }

    // Throws away every tab and builds one per adapter page, which is also how a selection change
    // restyles tabs. With no pager set it just leaves the strip empty.
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32373, new Class[0], Void.TYPE).isSupported) {
            this.tabsContainer.removeAllViews();
            if (this.pager != null) {
                this.tabCount = this.pager.getAdapter().getCount();

                for(int i = 0; i < this.tabCount; ++i) {
                    // IconProvider gives one icon id for the whole adapter, so every tab in that
                    // mode shows the same image. Otherwise each page title is used, and the
                    // adapter must return a non-null title because toString is called on it.
                    if (this.pager.getAdapter() instanceof ManyQuestionsPagerSlidingTabStrip.IconProvider) {
                        this.addIconTab(i, ((ManyQuestionsPagerSlidingTabStrip.IconProvider)this.pager.getAdapter()).getIconResId());
                    } else {
                        this.addTextTab(i, this.pager.getAdapter().getPageTitle(i).toString());
                    }
                }

                // Runs after the loop, once every child exists, because updateTabStyles walks the
                // children by index.
                this.updateTabStyles();
                // Child positions are zero until the new tabs are laid out, so scrolling waits for
                // the next global layout.
                this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @SuppressLint({"NewApi"})
                    public final void onGlobalLayout() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32399, new Class[0], Void.TYPE).isSupported) {
                            // Removed at once so this runs a single time per rebuild; otherwise
                            // each later layout pass would scroll again.
                            ManyQuestionsPagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Re-reads the pager, which also covers the first build before any
                            // selection has been reported.
                            ManyQuestionsPagerSlidingTabStrip.this.currentPosition = ManyQuestionsPagerSlidingTabStrip.this.pager.getCurrentItem();
                            ManyQuestionsPagerSlidingTabStrip.this.scrollToChild(ManyQuestionsPagerSlidingTabStrip.this.currentPosition, 0);
                        }
                    }
                });
            }
        }
    }

    // Size is in sp, the TextView default unit: 16 bold for selectedPosition and 12 normal for the
    // rest, so a selection change shows only after a rebuild.
    private void addTextTab(int position, String title) {
        if (!PatchProxy.proxy(new Object[]{position, title}, this, changeQuickRedirect, false, 32375, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            TextView tab = new TextView(this.getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            if (position == this.selectedPosition) {
                tab.setTextSize((float)this.selectedTabTextSize);
                tab.setTypeface(this.tabTypeface, Typeface.BOLD);
            } else {
                tab.setTextSize((float)this.tabTextSize);
                tab.setTypeface(this.tabTypeface, Typeface.NORMAL);
            }

            this.addTab(position, tab);
        }
    }

    // Icon tabs get no text styling and are skipped by updateTabStyles.
    private void addIconTab(int position, int resId) {
        if (!PatchProxy.proxy(new Object[]{position, resId}, this, changeQuickRedirect, false, 32376, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ImageButton tab = new ImageButton(this.getContext());
            tab.setImageResource(resId);
            this.addTab(position, tab);
        }
    }

    // Wires the click handler, then inserts the view at index position with the selected or normal
    // size and padding.
    private void addTab(final int position, View tabView) {
        if (!PatchProxy.proxy(new Object[]{position, tabView}, this, changeQuickRedirect, false, 32377, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            tabView.setFocusable(true);
            tabView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32400, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (!ManyQuestionsPagerSlidingTabStrip.this.isLocked) {
                            try {
                                // Cleared before setCurrentItem so the selection the tap causes is
                                // reported as not slid, unless a scroll-state change sets it again
                                // first.
                                ManyQuestionsPagerSlidingTabStrip.this.isSliding = false;
                                if (ManyQuestionsPagerSlidingTabStrip.this.pager != null) {
                                    // false jumps straight to the page without a smooth scroll.
                                    ManyQuestionsPagerSlidingTabStrip.this.pager.setCurrentItem(position, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
            // Selected tab: wider, with 7 dp of bottom padding lifting its centred content; other
            // tabs get 3.5 dp of top padding lowering theirs. With shouldExpand both use the
            // shared weight params.
            if (this.selectedPosition == position) {
                tabView.setPadding(0, 0, 0, ScreenUtil.dpToPx(this.getContext(), 7.0F));
                this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.selectedTabLayoutParams);
            } else {
                tabView.setPadding(0, ScreenUtil.dpToPx(this.getContext(), 3.5F), 0, 0);
                this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.defaultTabLayoutParams);
            }

        }
    }

    // Animates scrollX from start to end over mScrollDuration (200 ms) by calling scrollTo on each
    // frame, with vertical scroll held at 0.
    private void scrollByAnimator(int start, int end) {
        if (!PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 32380, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.mScrollAnimator != null) {
                this.mScrollAnimator.cancel();
            }

            // An exception while building or starting the animator is swallowed, leaving the
            // scroll where it was.
            try {
                this.mScrollAnimator = ValueAnimator.ofInt(new int[]{start, end});
                this.mScrollAnimator.setDuration((long)this.mScrollDuration);
                this.mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32401, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            int scrollValue = (Integer)animation.getAnimatedValue();
                            ManyQuestionsPagerSlidingTabStrip.this.scrollTo(scrollValue, 0);
                        }
                    }
                });
                this.mScrollAnimator.start();
            } catch (Exception e) {
            }

        }
    }

    // Target scrollX is the tab's left edge plus offset minus scrollOffset: left 1000 px, offset 0
    // and scrollOffset 468 give 532, which puts the tab's left edge 468 px from the visible left.
    // The animation starts from currentScrollX, the real scroll.
    public void scrollToChild(int position, int offset) {
        if (!PatchProxy.proxy(new Object[]{position, offset}, this, changeQuickRedirect, false, 32379, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // With no tabs there is nothing to measure; otherwise position must index an existing
            // tab.
            if (this.tabCount != 0) {
                int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset - this.scrollOffset;
                // Skips a repeat of the target already requested, so repeated layouts do not
                // restart the animation; since lastScrollX starts at 0, a first target of 0 starts
                // none.
                if (newScrollX != this.lastScrollX) {
                    this.scrollByAnimator(this.currentScrollX, newScrollX);
                    this.lastScrollX = newScrollX;
                }

            }
        }
    }

    // Runs before the children are drawn, so the bitmap and circles end up behind the tab text and
    // icons.
    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32381, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if (!this.isInEditMode() && this.tabCount != 0) {
                int height = this.getHeight();
                this.rectPaint.setColor(this.indicatorColor);
                View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
                if (currentTab != null) {
                    float lineLeft = (float)currentTab.getLeft();
                    float lineRight = (float)currentTab.getRight();
                    RectF rectF = new RectF();
                    // Centres the box on the tab: a tab from 100 to 244 has centre 172, so with
                    // selectedBgWidth 96 px left is 124 and right 220; in a 150 px strip with
                    // selectedBgHeight 114 px, top is 18 and bottom 132.
                    rectF.left = (lineLeft + lineRight) / 2.0F - (float)(this.selectedBgWidth / 2);
                    rectF.top = (float)((height - this.selectedBgHeight) / 2);
                    rectF.right = rectF.left + (float)this.selectedBgWidth;
                    rectF.bottom = rectF.top + (float)this.selectedBgHeight;
                    // A null source rect draws the whole bitmap scaled into rectF.
                    canvas.drawBitmap(this.selectedIconBitmap, null, rectF, this.rectPaint);

                    // Every other tab gets a round background centred on it
                    for(int i = 0; i < this.tabCount; ++i) {
                        if (i != this.currentPosition) {
                            View nextTab = this.tabsContainer.getChildAt(i);
                            rectF.left = ((float)nextTab.getLeft() + nextTab.getRight()) / 2.0F - (float)(this.circleSize / 2);
                            // At circleSize 66 px and height 150 the top is 42 plus 2.5 dp, so
                            // circles sit slightly below the middle while the bitmap stays
                            // centred.
                            rectF.top = (float)((height - this.circleSize) / 2 + ScreenUtil.dpToPx(this.getContext(), 2.5F));
                            rectF.right = rectF.left + (float)this.circleSize;
                            rectF.bottom = rectF.top + (float)this.circleSize;
                            this.rectPaint.setColor(this.commonIndicatorColor);
                            // Corner radii of 200 exceed half of circleSize, so the rounded rect
                            // is drawn as a full circle.
                            canvas.drawRoundRect(rectF, 200.0F, 200.0F, this.rectPaint);
                        }
                    }

                }
            }
        }
    }

    // Saves currentPosition on top of the scroll view's own state; the patched path may return
    // another Parcelable instead.
    @Override
    public Parcelable onSaveInstanceState() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 32398, paramTypes, Parcelable.class);
        if (result.isSupported) {
            return (Parcelable)result.result;
        } else {
            Parcelable superState = super.onSaveInstanceState();
            ManyQuestionsPagerSlidingTabStrip.SavedState savedState = new ManyQuestionsPagerSlidingTabStrip.SavedState(superState);
            savedState.position = this.currentPosition;
            return savedState;
        }
    }

    // state must be the SavedState this class produced, since it is cast without a check. Only
    // currentPosition comes back; tabs are not rebuilt and selectedPosition keeps its value.
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Object[] args = new Object[]{state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Parcelable.class};
        if (!PatchProxy.proxy(args, this, redirect, false, 32397, paramTypes, Void.TYPE).isSupported) {
            ManyQuestionsPagerSlidingTabStrip.SavedState savedState = (ManyQuestionsPagerSlidingTabStrip.SavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.currentPosition = savedState.position;
            // Asks for a new layout so the restored position is shown.
            this.requestLayout();
        }
    }

    // Records the live scroll from animations, flings and drags alike, so the next
    // scrollByAnimator starts from it; without this every animation would begin at 0.
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Object[] args = new Object[]{l, t, oldl, oldt};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<?>[] paramTypes = new Class[4];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        intType = Integer.TYPE;
        paramTypes[1] = intType;
        intType = Integer.TYPE;
        paramTypes[2] = intType;
        intType = Integer.TYPE;
        paramTypes[3] = intType;
        if (!PatchProxy.proxy(args, this, redirect, false, 32374, paramTypes, Void.TYPE).isSupported) {
            super.onScrollChanged(l, t, oldl, oldt);
            this.currentScrollX = l;
        }
    }

    // Colours text tabs only: currentTabTextColor for selectedPosition, tabTextColor for the rest.
    // Sizes and typefaces are set when tabs are built, not here.
    private void updateTabStyles() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32378, new Class[0], Void.TYPE).isSupported) {
            for(int i = 0; i < this.tabCount; ++i) {
                View v = this.tabsContainer.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tab = (TextView)v;
                    if (i == this.selectedPosition) {
                        tab.setTextColor(this.currentTabTextColor);
                    } else {
                        tab.setTextColor(this.tabTextColor);
                    }

                    // Turns caps on but never off; tabs from a rebuild start without caps, so
                    // setAllCaps(false) shows at the next rebuild.
                    if (this.textAllCaps) {
                        tab.setAllCaps(true);
                    }
                }
            }

        }
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public void setUnderlineColor(int underlineColor) {
        if (!PatchProxy.proxy(new Object[]{underlineColor}, this, changeQuickRedirect, false, 32385, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.underlineColor = underlineColor;
            this.invalidate();
        }
    }

    public void setUnderlineColorResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 32386, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.underlineColor = this.getResources().getColor(resId);
            this.invalidate();
        }
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        if (!PatchProxy.proxy(new Object[]{indicatorColor}, this, changeQuickRedirect, false, 32382, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorColor = indicatorColor;
            this.invalidate();
        }
    }

    // The resolved colour is set on the paint onDraw uses for the selected bitmap.
    public void setIndicatorColorResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 32383, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorColor = this.getResources().getColor(resId);
            this.invalidate();
        }
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        if (!PatchProxy.proxy(new Object[]{indicatorLineHeightPx}, this, changeQuickRedirect, false, 32384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorHeight = indicatorLineHeightPx;
            this.invalidate();
        }
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        if (!PatchProxy.proxy(new Object[]{underlineHeightPx}, this, changeQuickRedirect, false, 32387, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.underlineHeight = underlineHeightPx;
            this.invalidate();
        }
    }

    public void setDividerPadding(int paddingPx) {
        if (!PatchProxy.proxy(new Object[]{paddingPx}, this, changeQuickRedirect, false, 32388, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.dividerPadding = paddingPx;
            this.invalidate();
        }
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public void setIndicatorPadding(int indicatorPaddingTopPx) {
        if (!PatchProxy.proxy(new Object[]{indicatorPaddingTopPx}, this, changeQuickRedirect, false, 32389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorTopPadding = indicatorPaddingTopPx;
            this.invalidate();
        }
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    // Takes effect at the next scrollToChild, replacing the centring value from initScrollOffset;
    // invalidate alone moves nothing.
    public void setScrollOffset(int scrollOffsetPx) {
        if (!PatchProxy.proxy(new Object[]{scrollOffsetPx}, this, changeQuickRedirect, false, 32390, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.scrollOffset = scrollOffsetPx;
            this.invalidate();
        }
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    // Existing tabs keep the params they were added with; equal weights appear once
    // notifyDataSetChanged rebuilds them.
    public void setShouldExpand(boolean shouldExpand) {
        if (!PatchProxy.proxy(new Object[]{shouldExpand ? (byte)1 : 0}, this, changeQuickRedirect, false, 32391, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.shouldExpand = shouldExpand;
            this.requestLayout();
        }
    }

    public boolean isTextAllCaps() {
        return this.textAllCaps;
    }

    // Stored only; applied by the next updateTabStyles, for example through updateText.
    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public int getTextSize() {
        return this.tabTextSize;
    }

    // Used for unselected tabs when next built; updateTabStyles changes only colours, so current
    // tabs keep their size until a rebuild.
    public void setTextSize(int textSizeSp) {
        if (!PatchProxy.proxy(new Object[]{textSizeSp}, this, changeQuickRedirect, false, 32393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabTextSize = textSizeSp;
            this.updateTabStyles();
        }
    }

    public int getTextColor() {
        return this.tabTextColor;
    }

    // Applied at once to every unselected text tab.
    public void setTextColor(int textColor) {
        if (!PatchProxy.proxy(new Object[]{textColor}, this, changeQuickRedirect, false, 32394, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabTextColor = textColor;
            this.updateTabStyles();
        }
    }

    public void setTextColorResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 32395, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabTextColor = this.getResources().getColor(resId);
            this.updateTabStyles();
        }
    }

    public int getTabBackground() {
        return this.tabBackgroundResId;
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPadding;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        if (!PatchProxy.proxy(new Object[]{paddingPx}, this, changeQuickRedirect, false, 32396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabPadding = paddingPx;
            this.updateTabStyles();
        }
    }

    // PageListener forwards each pager callback to this delegate in addition to the strip's own
    // handling.
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    // Changes only which tab is styled as selected at the next rebuild or recolour;
    // currentPosition and the drawn bitmap stay where they are.
    public void resetSelectedPosition() {
        this.selectedPosition = 0;
    }

    // No redraw is requested; the new bitmap appears on the next onDraw.
    public void setSelectedIconBitmap(Bitmap selectedIconBitmap) {
        this.selectedIconBitmap = selectedIconBitmap;
    }

    // Reapplies colours and caps to the existing tabs without rebuilding them.
    public void updateText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32392, new Class[0], Void.TYPE).isSupported) {
            this.updateTabStyles();
        }
    }

    public void setPageSelectedListener(PageSelelctStaionListener pageSelectedListener) {
        this.mPageStationListener = pageSelectedListener;
    }

    // Adapters implementing this make every tab an ImageButton; the id takes no position, so all
    // tabs share one icon.
    public interface IconProvider {
        int getIconResId();
    }

    /** Told of each selected page and whether a slide (not a tab tap) brought it. */
    public interface PageSelelctStaionListener {
        void onPageSelected(int position, boolean isSlide);
    }

    // Carries currentPosition through a Parcel: writeToParcel writes the parent state then the
    // int, and CREATOR reads them in that order, so the two must change together.
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int position;
        public static final Parcelable.Creator<ManyQuestionsPagerSlidingTabStrip.SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final Object createFromParcel(Parcel in) {
                // Two hot-fix hooks: the untyped entry first, then the typed one
                PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 32408, new Class[]{Parcel.class}, Object.class);
                if (bridgeResult.isSupported) {
                    return bridgeResult.result;
                }
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 32406, new Class[]{Parcel.class}, ManyQuestionsPagerSlidingTabStrip.SavedState.class);
                if (result.isSupported) {
                    return (ManyQuestionsPagerSlidingTabStrip.SavedState)result.result;
                }
                // The Parcel constructor reads the parent state first, leaving the int next to
                // read.
                ManyQuestionsPagerSlidingTabStrip.SavedState savedState = new ManyQuestionsPagerSlidingTabStrip.SavedState(in);
                savedState.position = in.readInt();
                return savedState;
            }

            @Override
            public final Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 32407, new Class[]{Integer.TYPE}, Object[].class);
                return result.isSupported ? (Object[])result.result : new ManyQuestionsPagerSlidingTabStrip.SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            if (!PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 32405, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                super.writeToParcel(dest, flags);
                dest.writeInt(this.position);
            }
        }
    }

    // Registered on the pager by setViewPager; keeps the strip's positions and isSliding in step
    // with the pager and forwards each callback to delegatePageListener.
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PageListener() {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Object[] args = new Object[]{position, positionOffset, positionOffsetPixels};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE};
            if (!PatchProxy.proxy(args, this, redirect, false, 32402, paramTypes, Void.TYPE).isSupported) {
                // Keeps the fraction the pager has moved past position.
                ManyQuestionsPagerSlidingTabStrip.this.currentPositionOffset = positionOffset;
                if (ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 32403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                if (ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener.onPageScrollStateChanged(state);
                }

                // Any state change, including the drag that starts a swipe, marks the coming
                // selection as a slide.
                ManyQuestionsPagerSlidingTabStrip.this.isSliding = true;
            }
        }

        @Override
        public final void onPageSelected(int position) {
            if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 32404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // Positions are updated before notifyDataSetChanged so the rebuild styles the new
                // tab as selected and its post-layout scroll targets the right tab.
                ManyQuestionsPagerSlidingTabStrip.this.mLastPosition = ManyQuestionsPagerSlidingTabStrip.this.currentPosition;
                ManyQuestionsPagerSlidingTabStrip.this.currentPosition = position;
                ManyQuestionsPagerSlidingTabStrip.this.selectedPosition = position;
                ManyQuestionsPagerSlidingTabStrip.this.notifyDataSetChanged();
                ManyQuestionsPagerSlidingTabStrip.this.invalidate();
                if (ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener.onPageSelected(position);
                }
                // Reports isSliding as it stands: true after a swipe, false after a tap unless a
                // scroll-state change came first.
                if (ManyQuestionsPagerSlidingTabStrip.this.mPageStationListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.mPageStationListener.onPageSelected(position, ManyQuestionsPagerSlidingTabStrip.this.isSliding);
                }

                // Reset after reporting so the next tap-driven selection is not taken for a slide.
                if (ManyQuestionsPagerSlidingTabStrip.this.isSliding) {
                    ManyQuestionsPagerSlidingTabStrip.this.isSliding = false;
                }

            }
        }
    }
}
