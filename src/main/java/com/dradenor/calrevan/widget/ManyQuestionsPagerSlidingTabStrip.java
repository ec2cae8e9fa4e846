/*
 * Shows a horizontally scrolling row of tabs, one per page of a ViewPager, and draws a round dot
 * behind every tab, with the current tab's dot in its own colour and size. setViewPager must be
 * called first: it registers the inner PageListener and calls notifyDataSetChanged. That method
 * rebuilds every tab view and restyles them, then after the next layout scrolls the strip so the
 * current tab sits near the screen centre. Page selections arrive through PageListener, which
 * updates currentPosition and selectedPosition, rebuilds the tabs and forwards the event to the
 * optional delegate and station listeners; tab taps go the other way, moving the pager directly.
 * Nearly every method first asks PatchProxy whether a replacement handles the call and returns
 * early if so.
 */
package com.dradenor.calrevan.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.R;
import com.dradenor.calrevan.search.FuseNewResultView;
import com.dradenor.calrevan.search.model.FuseDetailModel;
import com.dradenor.calrevan.utils.ImageUtils2;
import com.dradenor.calrevan.utils.ScreenUtils;

import java.util.List;
import java.util.Locale;

@SuppressLint("ResourceAsColor")
public class ManyQuestionsPagerSlidingTabStrip extends HorizontalScrollView implements FuseNewResultView.IndicatorAction {

	/**
	 * Passed to the PatchProxy.proxy calls of this class and its listeners; when a call reports
	 * isSupported, the method skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Implemented by a pager adapter that wants image tabs; the single resource id it returns is
	 * used for every tab, since getIconResId takes no position.
	 */
	public static interface IconProvider {
		int getIconResId();
	}

	private static final int[] ATTRS = new int[] {
			android.R.attr.textSize,
			android.R.attr.textColor
	};

	ViewPager pager;

	/**
	 * Registered on the pager by setViewPager; keeps the strip's positions in step with page
	 * changes and forwards them to delegatePageListener.
	 */
	private final PageListener pageListener = new PageListener();
	public ViewPager.OnPageChangeListener delegatePageListener;

	LinearLayout tabsContainer;

	/**
	 * When true, tab taps are ignored; swipes on the pager still change the selection through
	 * PageListener.
	 */
	public Boolean isLocked = false;
	private int tabCount;

	/**
	 * Index of the tab the highlighted dot is drawn behind and the strip scrolls to; set from
	 * onPageSelected, the global layout callback and restored state.
	 */
	int currentPosition = 0;
	float currentPositionOffset = 0f;
	private Paint rectPaint;
	private Paint dividerPaint;

	/**
	 * Field initializers run after the HorizontalScrollView constructor returns, so getContext()
	 * is already available here.
	 */
	private int indicatorColor = ContextCompat.getColor(getContext(), R.color.ques_yellow);
	private int commonIndicatorColor = ContextCompat.getColor(getContext(), R.color.ques_white);
    private int tabTextColor = ContextCompat.getColor(getContext(), R.color.ques_white_alpha50);

    private int currentTabTextColor = ContextCompat.getColor(getContext(), R.color.ques_black);

	private int underlineColor = 0;
	private boolean shouldExpand = false;
	private boolean textAllCaps = false;

	private int indicatorHeight = 2;                          //横线的高度
	private int underlineHeight = 0;                          //下划线的高度
	private int dividerPadding = 12;
	private int tabPadding = 13;
	private int tabWidth = ScreenUtils.dpToPx(38.0F);
	private int selectedTabWidth = ScreenUtils.dpToPx(38.0F);
	/**
	 * Overwritten by initScrollOffset at the end of the constructor unless that method's
	 * PatchProxy check returns early.
	 */
	private int scrollOffset = tabWidth * 3;                         //初始化偏移
	private int tabTextSize = 14;
	private int selectedTabTextSize = 15;
	private int underlineOffset = 0;
	private Typeface tabTypeface = null;
	private int indicatorTopPadding = 12;
	private int lastScrollX = 0;
	private int currentScrollX = 0;
	/**
	 * Size in px of the dots behind unselected tabs; selectedBgWidth and selectedBgHeight size the
	 * dot behind the current tab.
	 */
	private int circleSize = ScreenUtils.dpToPx(24.0F);
	private int selectedBgWidth = ScreenUtils.dpToPx(24.0F);//背景大小
	private int selectedBgHeight = ScreenUtils.dpToPx(24.0F);
	private int tabBackgroundResId = 0x00F7F7F7;  //tab的背景色
	private int horizontalPadding = 6;         //左右边距大小
	int offset = 22;

	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	private LinearLayout.LayoutParams selectedTabLayoutParams;

	private Locale locale;

	/**
	 * True after any pager scroll-state change and false after a tap, so onPageSelected can tell
	 * the station listener whether the selection came from a swipe.
	 */
	private boolean isSliding;

	private ValueAnimator mScrollAnimator;
	private int mScrollDuration = 200;
	Bitmap selectedIconBitmap;
	/**
	 * Previous value of currentPosition, saved in onPageSelected before it is overwritten.
	 */
	int mLastPosition = 0;

	/**
	 * Tab that addTextTab and addTab style as selected (bold, larger text,
	 * selectedTabLayoutParams) and updateTabStyles colours; it changes only in onPageSelected and
	 * resetSelectedPosition.
	 */
	int selectedPosition = 0;

	private PageSelelctStaionListener mPageStationListener;

	/**
	 * Reapplies text colours and caps to the existing tabs without rebuilding them.
	 */
	public void updateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16446, new Class[0], Void.TYPE).isSupported) return;
		updateTabStyles();
	}

	public void setSelectedIconBitmap(Bitmap selectedIconBitmap) {
		this.selectedIconBitmap = selectedIconBitmap;
	}


	public ManyQuestionsPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public ManyQuestionsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * setFillViewport lets the tab row stretch to the view's width when the tabs are narrower, and
	 * setWillNotDraw(false) is needed for onDraw to run, since a ViewGroup skips its own drawing
	 * by default.
	 */
	public ManyQuestionsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts the dp defaults to px once; for example indicatorHeight 2 becomes 6 at a
		// density of 3.0. Setters store later values as given.
		this.indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, dm);
		this.underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, dm);
		this.dividerPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, dm);
		this.tabPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPadding, dm);

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		selectedTabLayoutParams = new LinearLayout.LayoutParams(selectedTabWidth, LayoutParams.MATCH_PARENT);
		Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.hy_fuse_tab_point);
		// 将Drawable转化为Bitmap
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, ImageUtils2.changeQuickRedirect, true, 16162, new Class[]{Drawable.class}, Bitmap.class);
		Bitmap b;
		// A bitmap supplied through PatchProxy is used as is; otherwise the drawable is drawn onto
		// a bitmap of its intrinsic size, with an alpha channel only when the drawable is not
		// opaque.
		if (result.isSupported) {
			b = (Bitmap) result.result;
		} else {
			b = Bitmap.createBitmap(
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(b);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		selectedIconBitmap = b;
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
		// All tabs live in this single horizontal LinearLayout, the scroll view's only child; its
		// side padding is horizontalPadding dp.
		tabsContainer = new LinearLayout(context);

		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabsContainer.setGravity(Gravity.LEFT);
		tabsContainer.setPadding(ScreenUtils.dpToPx(context, horizontalPadding), 0, ScreenUtils.dpToPx(context, horizontalPadding), 0);
		addView(tabsContainer);

        initScrollOffset();
    }

    private void initScrollOffset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Centres the selected tab: with a 1080 px screen and a 114 px selectedTabWidth (38 dp at
        // density 3), scrollOffset is 540 - 57 = 483, so scrollToChild leaves a tab's left edge
        // 483 px from the strip's left.
        scrollOffset = (ScreenUtils.getScreenWidth() / 2) - (selectedTabWidth / 2);
    }

    @Override
    public void setViewPager(@Nullable ViewPager pager, @Nullable List<FuseDetailModel> feedBacks) {
		// Requires a pager with an adapter set, otherwise IllegalStateException is thrown; the
		// feedBacks list is not read here.
		if (PatchProxy.proxy(new Object[]{pager, feedBacks}, this, changeQuickRedirect, false, 16426, new Class[]{ViewPager.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		this.pager = pager;

		if (pager == null || pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager.addOnPageChangeListener(this.pageListener);
		// Builds the tabs at once from the adapter's current count.
		notifyDataSetChanged();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Every tab view is discarded and rebuilt, which is how selection styling changes:
		// addTextTab and addTab read selectedPosition when each view is created.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16427, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.tabsContainer.removeAllViews();
		// With no pager the container stays empty; onDraw then finds no child at currentPosition
		// and draws nothing.
		if (this.pager == null) {
			return;
		}
		this.tabCount = this.pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			// The IconProvider check runs per tab but depends only on the adapter, so all tabs are
			// of one kind.
			if (this.pager.getAdapter() instanceof IconProvider) {
				addIconTab(i, ((IconProvider) this.pager.getAdapter()).getIconResId());
			} else {
				// The adapter must return a non-null title for each position, since toString is
				// called on it directly.
				addTextTab(i, this.pager.getAdapter().getPageTitle(i).toString());
			}
		}
		updateTabStyles();
        // Child positions are known only after layout, so the scroll to the current item waits for
        // the next global layout; the listener removes itself on its first call, so it runs once
        // per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16453, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				currentPosition = pager.getCurrentItem();
				scrollToChild(currentPosition, 0);
			}
		});
	}

    /**
     * Text size is in sp, TextView.setTextSize's default unit; the selected tab gets
     * selectedTabTextSize and bold, the others tabTextSize and normal weight.
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{position, title}, this, changeQuickRedirect, false, 16429, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
 		tab.setSingleLine();
        if (position == this.selectedPosition) {
			tab.setTextSize(this.selectedTabTextSize);
			tab.setTypeface(tabTypeface, Typeface.BOLD);
		} else {
			tab.setTextSize(this.tabTextSize);
			tab.setTypeface(tabTypeface, Typeface.NORMAL);
		}
		addTab(position, tab);
	}

	private void addIconTab(int position, int resId) {
		if (PatchProxy.proxy(new Object[]{position, resId}, this, changeQuickRedirect, false, 16430, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ImageButton tab = new ImageButton(getContext());
		tab.setImageResource(resId);
		addTab(position, tab);
	}

    /**
     * Inserts the view at its position index, so tabs must be added in ascending order from 0, as
     * notifyDataSetChanged does.
     */
    private void addTab(final int position, View tabView) {
        if (PatchProxy.proxy(new Object[]{position, tabView}, this, changeQuickRedirect, false, 16431, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16454, new Class[]{View.class}, Void.TYPE).isSupported || isLocked) {
                    return;
                }
				try {
					// Cleared before moving the pager so the resulting onPageSelected reports the
					// change as not sliding, unless a scroll-state change arrives in between.
					isSliding = false;
					if(pager!=null){
						// Jumps without smooth scrolling; for a different page the pager then
						// calls onPageSelected, which rebuilds the tabs.
						pager.setCurrentItem(position, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Width depends on selection only when shouldExpand is false: the selected tab uses
		// selectedTabWidth, the others tabWidth (both 38 dp by default); with shouldExpand all
		// tabs share the width equally through weight 1.
		if (position == this.selectedPosition) {
			tabView.setPadding(0, ScreenUtils.dpToPx(getContext(), -1), 0, 0);
			this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.selectedTabLayoutParams);
		} else {
			tabView.setPadding(0, ScreenUtils.dpToPx(getContext(), -1), 0, 0);
			this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.defaultTabLayoutParams);
		}
	}

	/**
	 * Only TextView children are restyled; ImageButton icon tabs keep their look, and text size
	 * and padding are not touched here.
	 */
	private void updateTabStyles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.tabCount; i++) {
			View v = this.tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tab = (TextView)v;
				if (i == this.selectedPosition) {
					tab.setTextColor(this.currentTabTextColor);
				} else {
                    tab.setTextColor(this.tabTextColor);
                }
                // Caps are only ever switched on here; clearing textAllCaps does not revert tabs
                // already set until they are rebuilt.
                if (this.textAllCaps) {
                    tab.setAllCaps(true);//单词每个字母都全大写
                }
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 16451, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.currentPosition = savedState.savedPosition;
		requestLayout();
	}


	@Override
	public Parcelable onSaveInstanceState() {
		// Wraps the scroll view's own state and adds currentPosition.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16452, new Class[0], Parcelable.class);
		if (result.isSupported) {
			return (Parcelable) result.result;
		}
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.savedPosition = this.currentPosition;
		return savedState;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 16428, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onScrollChanged(l, t, oldl, oldt);
		// Tracks the live scroll position so the next scroll animation starts from where the strip
		// actually is, not from the last target.
		currentScrollX = l;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onDraw(Canvas canvas) {
		// The current tab's dot is drawn first in indicatorColor, then rectPaint switches to
		// commonIndicatorColor for the others; the colour is set back at the start of each draw.
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16435, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		if (isInEditMode() || this.tabCount == 0) {
			return;
		}
		final int height = getHeight();
		rectPaint.setColor(this.indicatorColor);

		View currentTab = this.tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}

		//画选中位置的圆点
		float currentItemLeft = currentTab.getLeft();
		float currentItemRight = currentTab.getRight();
		RectF rectF = new RectF();
		// Dots are centred on their tab: for a tab spanning 18 to 132 px, a 72 px box and a 150 px
		// strip height, the box runs 39 to 111 both horizontally and vertically. The half sizes
		// use integer division.
		rectF.left = (currentItemLeft + currentItemRight)/2 - selectedBgWidth/2;
		rectF.right = rectF.left + selectedBgWidth;
		rectF.top = (height - selectedBgHeight) / 2;
		rectF.bottom = rectF.top + selectedBgHeight;

		canvas.drawRoundRect(rectF, 200, 200, rectPaint);

		//画其余位置的圆点
		for (int i = 0; i < tabCount; i++) {
			if (i == currentPosition) {
				continue;
			}
			// Each index below tabCount must have a child here, since smallTab is used without a
			// null check.
			View smallTab = this.tabsContainer.getChildAt(i);
			float itemLeft = smallTab.getLeft();
			float itemRight = smallTab.getRight();
			rectF.left = (itemLeft + itemRight) / 2 - circleSize / 2;
			rectF.right = rectF.left + circleSize;
			rectF.top = (height - circleSize) / 2;
			rectF.bottom = rectF.top + circleSize;
			rectPaint.setColor(commonIndicatorColor);
			canvas.drawRoundRect(rectF, 200, 200, rectPaint);
		}
	}

	/**
	 * Receives the pager's callbacks and forwards each one to delegatePageListener when it is set.
	 */
	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 16456, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			currentPositionOffset = positionOffset;
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 16457, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
			// Set after forwarding, for every state including idle, so any drag or settle before a
			// selection marks it as a swipe.
			isSliding = true;
		}

		@Override
		public void onPageSelected(int position) {
			if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 16458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// Positions are updated before the rebuild so the new tabs are styled and the dot
			// drawn for the new page; notifyDataSetChanged also queues a scroll to
			// pager.getCurrentItem() after layout.
			mLastPosition = currentPosition;
			currentPosition = position;
			selectedPosition = position;
			notifyDataSetChanged();
			invalidate();

			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
			if (mPageStationListener != null) {
				// The station listener receives isSliding before it is cleared for the next
				// selection.
				mPageStationListener.onPageSelected(position, isSliding);
			}
			if (isSliding) {
				isSliding = false;
			}
		}

	}

	public void scrollToChild(int position, int offset) {
		// The target scrollX puts the tab's left edge plus offset at scrollOffset from the strip's
		// left: a tab at left 600 with offset 0 and scrollOffset 483 gives 117. A target equal to
		// the last requested one is skipped, so repeated calls do not restart the animation.
		// position must index an existing child.
		if (PatchProxy.proxy(new Object[]{position, offset}, this, changeQuickRedirect, false, 16433, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        if (tabCount == 0) {
            return;
        }
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset - scrollOffset;
		if (newScrollX != lastScrollX) {
			scrollByAnimator(currentScrollX, newScrollX);
			lastScrollX = newScrollX;
		}
	}

	private void scrollByAnimator(int from, int to) {
		// A running animation is cancelled first so two animations do not drive scrollTo at once;
		// the new one steps from the current scrollX to the target over mScrollDuration (200 ms),
		// and HorizontalScrollView.scrollTo keeps each value within the scrollable range.
		if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 16434, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (mScrollAnimator != null) {
			mScrollAnimator.cancel();
		}
		try {
			mScrollAnimator = ValueAnimator.ofInt(from, to);
			mScrollAnimator.setDuration(mScrollDuration);
			mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16455, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int value = (Integer) animation.getAnimatedValue();
					scrollTo(value, 0);
				}
			});
			mScrollAnimator.start();
		} catch (Exception e) {
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		// Takes a colour value, not a resource id; onDraw uses it for the current tab's dot.
		if (PatchProxy.proxy(new Object[]{indicatorColor}, this, changeQuickRedirect, false, 16436, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 16437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	public void setIndicatorHeight(int indicatorHeightDp) {
		// Stored unconverted; only the constructor's default went through the dp-to-px conversion.
		if (PatchProxy.proxy(new Object[]{indicatorHeightDp}, this, changeQuickRedirect, false, 16438, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorHeight = indicatorHeightDp;
		invalidate();
	}

	public int getIndicatorHeight() {
		return this.indicatorHeight;
	}

	public void setUnderlineColor(int underlineColor) {
		if (PatchProxy.proxy(new Object[]{underlineColor}, this, changeQuickRedirect, false, 16439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 16440, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public int getUnderlineColor() {
		return this.underlineColor;
	}

	public void setDividerPadding(int dividerPaddingDp) {
		if (PatchProxy.proxy(new Object[]{dividerPaddingDp}, this, changeQuickRedirect, false, 16442, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.dividerPadding = dividerPaddingDp;
		invalidate();
	}

	public int getDividerPadding() {
		return this.dividerPadding;
	}

	public void setIndicatorPadding(int padding) {
		if (PatchProxy.proxy(new Object[]{padding}, this, changeQuickRedirect, false, 16443, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorTopPadding = padding;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightDp) {
		if (PatchProxy.proxy(new Object[]{underlineHeightDp}, this, changeQuickRedirect, false, 16441, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.underlineHeight = underlineHeightDp;
		invalidate();
	}

	public int getUnderlineHeight() {
		return this.underlineHeight;
	}

	public boolean isTextAllCaps() {
		return this.textAllCaps;
	}

	/**
	 * Takes effect on the next updateTabStyles call, for example through updateText.
	 */
	public void setAllCaps(boolean textAllCaps) {
		this.textAllCaps = textAllCaps;
	}

	public int getTextSize() {
		return this.tabTextSize;
	}

	public void setTextSize(int textSizeSp) {
		// The new size reaches tabs only when notifyDataSetChanged rebuilds them, because
		// updateTabStyles sets only colours and caps.
		if (PatchProxy.proxy(new Object[]{textSizeSp}, this, changeQuickRedirect, false, 16447, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.tabTextSize = textSizeSp;
		updateTabStyles();
	}

	public int getTextColor() {
		return this.tabTextColor;
	}

    public void setTextColor(int textColor) {
        // Colour of unselected tabs; applied to the existing tabs at once.
        if (PatchProxy.proxy(new Object[]{textColor}, this, changeQuickRedirect, false, 16448, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 16449, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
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

    public void setTabPaddingLeftRight(int paddingDp) {
        // Stored unconverted; updateTabStyles does not apply padding, and addTab sets only a -1 dp
        // top padding.
        if (PatchProxy.proxy(new Object[]{paddingDp}, this, changeQuickRedirect, false, 16450, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tabPadding = paddingDp;
        updateTabStyles();
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

	public void setScrollOffset(int scrollOffsetDp) {
		// The value is used in px by scrollToChild; it replaces the centring offset from
		// initScrollOffset and affects the next scroll, not the current position.
		if (PatchProxy.proxy(new Object[]{scrollOffsetDp}, this, changeQuickRedirect, false, 16444, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.scrollOffset = scrollOffsetDp;
		invalidate();
	}

	public boolean getShouldExpand() {
		return this.shouldExpand;
	}

	public void setShouldExpand(boolean shouldExpand) {
		// Applies to tabs created afterwards; requestLayout does not swap the layout params of
		// tabs already added.
		if (PatchProxy.proxy(new Object[]{shouldExpand ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 16445, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	/**
	 * Carries currentPosition across state save and restore, on top of the scroll view's own
	 * state.
	 */
	public static class SavedState extends BaseSavedState {
		public static ChangeQuickRedirect changeQuickRedirect;

		public int savedPosition;

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 16460, new Class[]{Parcel.class}, SavedState.class);
				if (result.isSupported) {
					return (SavedState) result.result;
				}
				// Reads in the same order writeToParcel writes: the superclass state first, then
				// savedPosition.
				SavedState savedState = new SavedState(in);
				savedState.savedPosition = in.readInt();
				return savedState;
			}

			@Override
			public SavedState[] newArray(int size) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16461, new Class[]{Integer.TYPE}, Object[].class);
				if (result.isSupported) {
					return (SavedState[]) result.result;
				}
				return new SavedState[size];
			}
		};

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in) {
			super(in);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16459, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			super.writeToParcel(dest, flags);
			dest.writeInt(savedPosition);
		}
	}


	@Override
	public void setPageSelectedListener(PageSelelctStaionListener listener) {
		// The listener gets each selection together with a flag telling a swipe from a tap.
		mPageStationListener = listener;
	}

	@Override
	public void setTopicNumberString(int number) {
	}

	public void resetSelectedPosition() {
		// Only resets the field; the tabs show it after the next notifyDataSetChanged.
		selectedPosition = 0;
    }

}
