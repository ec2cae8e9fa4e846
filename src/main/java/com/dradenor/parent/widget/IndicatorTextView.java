/*
 * Shows a "current/total" page counter for a ViewPager and passes the pager's page events on to an
 * optional outside listener. setViewPager reads the page count from the pager's adapter and
 * registers one inner listener on the pager. That listener reaches the view only through a weak
 * reference. On each event it reads the pager and the outside listener back from the view, so the
 * outside listener can be set before or after the pager. The page count is read only in
 * setViewPager, so later changes to the adapter are not shown in the counter.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class IndicatorTextView extends SecureTextView {
  private ViewPager mViewPager;
  private OnPageChangeListener pageChangeListener;
  /**
   * Page count taken from the adapter at the last setViewPager call and used as the total in the
   * counter text.
   */
  private int mCount;
  /**
   * Created lazily on the first setViewPager call and reused on later calls.
   */
  private IndicatorTextView.PageChangeListener mInnerPageChangeListener;

  public final ViewPager getMViewPager$app_patriarchRelease() {
    return this.mViewPager;
  }

  public final void setMViewPager$app_patriarchRelease(ViewPager mViewPager) {
    this.mViewPager = mViewPager;
  }

  public final OnPageChangeListener getPageChangeListener$app_patriarchRelease() {
    return this.pageChangeListener;
  }

  public final void setPageChangeListener$app_patriarchRelease(OnPageChangeListener pageChangeListener) {
    this.pageChangeListener = pageChangeListener;
  }

  public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }

  // Fills in default arguments for the bits set in mask.
  public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public IndicatorTextView(Context context) {
    this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
  }

  public IndicatorTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
  }

  public final void setViewPager(ViewPager viewPager) {
    Intrinsics.checkParameterIsNotNull(viewPager, "viewPager");
    mViewPager = viewPager;
    if (mViewPager != null) {

      // A pager without an adapter is rejected before any state besides the pager field changes.
      if (mViewPager.getAdapter() == null) {
        throw new NullPointerException("The adapter of viewpager must not be nul1");
      }
      PagerAdapter adapter = mViewPager.getAdapter();
      Intrinsics.checkExpressionValueIsNotNull(adapter, "mViewPager!!.adapter");

      mCount = adapter.getCount();
      // The existing inner listener is removed from the current pager before being added again, so
      // calling setViewPager twice with the same pager leaves one registration, not two.
      if (mInnerPageChangeListener != null) {
        ViewPager pager = this.mViewPager;
        if (pager != null) {
          pager.removeOnPageChangeListener(mInnerPageChangeListener);
        }
      } else {
        mInnerPageChangeListener = new IndicatorTextView.PageChangeListener(this);
      }

      ViewPager currentPager = this.mViewPager;
      if (currentPager != null) {
        currentPager.addOnPageChangeListener(mInnerPageChangeListener);
      }
    }
  }

  /**
   * Replaces any previous outside listener. It is only stored here and is read by the inner
   * listener on each event.
   */
  public final void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
    Intrinsics.checkParameterIsNotNull(pageChangeListener, "pageChangeListener");
    this.pageChangeListener = pageChangeListener;
  }


  private static final class PageChangeListener implements OnPageChangeListener {
    /**
     * A weak reference keeps the pager's listener list from holding this view alive. Once the view
     * is collected, every callback does nothing.
     */
    private final WeakReference<IndicatorTextView> mViewReference;

    public PageChangeListener(IndicatorTextView view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.mViewReference = new WeakReference(view);
    }

    @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if(mViewReference != null){
        IndicatorTextView view = mViewReference.get();
        if (view != null ) {
          ViewPager mViewPager = view.getMViewPager$app_patriarchRelease();
          // The adapter is read on every scroll. With 5 pages, position 4 with offset 0.3 returns
          // early, while position 3 with offset 0.3 is forwarded.
          PagerAdapter adapter = mViewPager.getAdapter();
          // Scrolling past the last page is not forwarded.
          if (position == adapter.getCount() - 1 && positionOffset > 0) {
            return;
          }

         OnPageChangeListener pageChangeListener = view.getPageChangeListener$app_patriarchRelease();
          if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
          }
        }
      }
    }


    @Override
    public void onPageSelected(int position) {
      if(mViewReference != null){
        IndicatorTextView view = mViewReference.get();

        if(view != null){

          // Positions start at 0, so selecting position 0 with a count of 5 shows "1/5". The text
          // is only set here, on selection.
          view.setText((CharSequence)(position + 1 + "/" + view.mCount));
          OnPageChangeListener pageChangeListener = view.getPageChangeListener$app_patriarchRelease();
          if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
          }
        }
      }
    }

    @Override
  public void onPageScrollStateChanged(int state) {
      if (mViewReference != null) {
        IndicatorTextView view = mViewReference.get();
        if (view != null) {
          // The scroll state is forwarded unchanged, with no filtering.
          OnPageChangeListener pageChangeListener = view.getPageChangeListener$app_patriarchRelease();
          if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
          }
        }
      }
    }
  }
}
