/*
 * Vertical layout whose header (topView) scrolls away so the tabs and pager below stick at the
 * top. Its own scrollY runs from 0, with the header fully shown, to headerHeight, with the header
 * scrolled off. scrollTo clamps to that range and derives scrollState from it.
 * onInterceptTouchEvent takes a vertical drag from the pager (sending it ACTION_CANCEL) when the
 * header should move, and onTouchEvent scrolls by the finger delta. On release, a Scroller
 * animates to whichever end matches the last swipe direction, driven by computeScroll. onMeasure
 * enlarges the measured height by headerHeight and sizes the pager to fill the space below the
 * tabs.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class StickyNavLayoutCopy extends RelativeLayout {

	private View topView, tabsView, pagerView;
	private int headerHeight;

	private int touchSlop;
	private float lastTouchY;
	private int contentId;

	private Scroller scroller;
	private boolean scrollLocked;
	/**
	 * 0 when scrollY equals headerHeight, 1 when scrollY is 0, 2 anywhere between; updated only in
	 * scrollTo.
	 */
	private int scrollState = 1;
	/**
	 * Read on ACTION_UP and CANCEL in onInterceptTouchEvent: while false, the release is
	 * intercepted.
	 */
	private boolean scrollSettled;
	/**
	 * -1 when no drag, 0 for finger moving down, 1 for moving up; picks the snap target on
	 * ACTION_UP and is then reset.
	 */
	private int swipeDirection = -1;
	private int headerOffset = 0;
	private boolean canScroll = true;
	/**
	 * Static, so one value is shared by every instance; consulted only when useIsToTop is true.
	 */
	public static boolean isToTop = true;
	public boolean useIsToTop=false;

	public interface OnScrollChangedListener {
		public void onScrolled(int l, int t, int oldl, int oldt);
	}

	OnScrollChangedListener scrollListener;

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setHasHeader(boolean hasHeader) {
		this.canScroll = hasHeader;
		if (hasHeader) {
			topView.setVisibility(VISIBLE);
		} else {
			topView.setVisibility(GONE);
			// With no header, 44dp of top padding is reserved instead.
			setPadding(0, DensityUtils.dp2px(44.0F), 0, 0);
		}
	}

	public void setNoScorll() {
		canScroll = false;
		scrollLocked = true;
	}

	public void setNoScrollByCall() {
		canScroll = false;
		scrollLocked = true;
		// Unlike setNoScorll, this also scrolls the header off at once; scrollTo clamps the move
		// to headerHeight.
		scrollBy(0, headerHeight);
	}

	public void setOnScrollChanged(OnScrollChangedListener l) {
		scrollListener = l;
	}

	public StickyNavLayoutCopy(Context context) {
		super(context);
		init(context);
	}

	public StickyNavLayoutCopy(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StickyNavLayoutCopy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScrolled(l, t, oldl, oldt);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topView = findViewById(R.id.id_stickynavlayout_topview);
		tabsView = findViewById(R.id.tabs);
		pagerView = findViewById(R.id.pager);

		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// One-shot after the first layout, when headerHeight is known, so a layout
						// locked before then starts with the header hidden.
						if (scrollLocked) {
							scrollBy(0, headerHeight);
						}
						getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	public void setContentId(int id) {
		contentId = id;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// While the snap animation runs, each frame scrolls to the Scroller's point and schedules
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			scrollSettled = true;
		} else {
			// scroll ends
			scrollSettled = false;
		}

		// At either end the layout counts as settled whether or not an animation just stopped.
		if (scrollState == 0 || scrollState == 1) {
			// fully opened or closed
			scrollSettled = true;
		}

	}

	public static void setIsToTop(boolean isTop) {
		isToTop = isTop;
	}

	public void setUseIsToTop(boolean useIsToTop) {
		this.useIsToTop = useIsToTop;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the header's size and position from the previous pass, since it is read before
		// super.onMeasure.
		headerHeight = topView.getMeasuredHeight() + topView.getTop() + headerOffset;
		if (!canScroll) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Adding to the packed spec raises its size part by headerHeight and keeps its mode,
		// leaving room to scroll the header out.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec + headerHeight);

		ViewGroup.LayoutParams params = pagerView.getLayoutParams();
		if (tabsView != null) {
			// The pager gets the height left under the tabs once the header is gone, e.g. 2000
			// measured, 100 tabs, 300 header gives 1600.
			params.height = getMeasuredHeight() - tabsView.getMeasuredHeight() - headerHeight;
		} else {
			params.height = getMeasuredHeight() - headerHeight;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (canScroll) {
			// Records the down point before children see it, so move deltas in
			// onInterceptTouchEvent start from the true down even when a child consumes it.
			final float y = ev.getY();
			int i = ev.getAction();
			switch (i) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canScroll) {
			return false;
		}

		boolean intercept = false;
		int action = ev.getAction();
		float currentY = ev.getY();
		MotionEvent obtain;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			scrollSettled = true;
			intercept = false;
			lastTouchY = currentY;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release during an unsettled scroll is taken from the children so they don't treat
			// it as a tap.
			intercept = !scrollSettled;
			break;
		case MotionEvent.ACTION_MOVE:

			float dy = currentY - lastTouchY;
			intercept = false;
			if (Math.abs(dy) > touchSlop) {
				// Dragging down with the header fully hidden pulls it back only when allowed
				// (isToTop or scrollState 0); the pager is cancelled first so it drops the
				// gesture.
				if (dy > 0 && getScrollY() == headerHeight) {
					if(useIsToTop){
						//使用isToTop
						if (isToTop) {
							obtain = MotionEvent.obtain(ev);
							obtain.setAction(MotionEvent.ACTION_CANCEL);
							pagerView.dispatchTouchEvent(obtain);
							intercept = true;
							break;
						}
					}else{
						if (scrollState == 0) {
							obtain = MotionEvent.obtain(ev);
							obtain.setAction(MotionEvent.ACTION_CANCEL);
							pagerView.dispatchTouchEvent(obtain);
							intercept = true;
							break;
						}
					}
					
					if (scrollState == 1) {
						intercept = false;
						break;
					}
					if (scrollState == 2) {
						obtain = MotionEvent.obtain(ev);
						obtain.setAction(MotionEvent.ACTION_CANCEL);
						pagerView.dispatchTouchEvent(obtain);
						intercept = true;
						break;
					}
				}

				// Dragging up takes the gesture unless the header is already fully hidden, in
				// which case the pager keeps scrolling its own content.
				if (dy < 0) {
					if (scrollState == 0) {
						intercept = false;
						break;
					}
					if (scrollState == 1) {
						obtain = MotionEvent.obtain(ev);
						obtain.setAction(MotionEvent.ACTION_CANCEL);
						pagerView.dispatchTouchEvent(obtain);
						intercept = true;
						break;
					}
					if (scrollState == 2) {
						obtain = MotionEvent.obtain(ev);
						obtain.setAction(MotionEvent.ACTION_CANCEL);
						pagerView.dispatchTouchEvent(obtain);
						intercept = true;

					}
				}
			}
			break;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canScroll) {
			return super.onTouchEvent(ev);
		}

		final float currentY = ev.getY();
		int actionMasked = ev.getAction();

		switch (actionMasked) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = currentY;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = currentY - lastTouchY;
			scrollSettled = false;
			if (dy > 0) {
				swipeDirection = 0;
			}
			if (dy < 0) {
				swipeDirection = 1;
			}

			// Finger moving down gives a positive dy and a negative scroll, revealing the header;
			// scrollTo clamps the result.
			scrollBy(0, (int) -dy);
			// At an end, dragging further that way re-dispatches the event as ACTION_DOWN so the
			// gesture restarts and can pass to the children.
			if (scrollState == 0) {
				if (swipeDirection == 1) {
					ev.setAction(MotionEvent.ACTION_DOWN);
					dispatchTouchEvent(ev);
				}
			}
			if (scrollState == 1) {
				if (swipeDirection == 0) {
					ev.setAction(MotionEvent.ACTION_DOWN);
					dispatchTouchEvent(ev);
				}
			}
			lastTouchY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			// Snaps by the last direction: down animates scrollY to 0; up adds headerHeight, e.g.
			// 120 + 300 = 420, which scrollTo clamps to 300.
			if (swipeDirection == 0) {
				scroller.startScroll(getScrollX(), getScrollY(), 0,
						-getScrollY(), 300);
			}
			if (swipeDirection == 1) {
				scroller.startScroll(getScrollX(), getScrollY(), 0,
						headerHeight, 300);
			}
			invalidate();
			swipeDirection = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Values within 10px of the top snap to 0, e.g. 8 becomes 0, so a near-open header is
		// shown fully.
		if (y <= 10) {
			y = 0;
		}
		if (y >= headerHeight) {
			y = headerHeight;
		}
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		// These checks run even when the position did not change, so scrollState always reflects
		// the current scrollY.
		if (getScrollY() == headerHeight) {
			scrollState = 0; // fully opened
		}
		if (getScrollY() == 0) {
			scrollState = 1; // fully closed
		}
		if (getScrollY() > 0 && getScrollY() < headerHeight) {
			scrollSettled = false;
			scrollState = 2;
		}
	}

	public void setHeightOffset(int offset) {
		this.headerOffset = offset;
	}

}
