/*
 * Wires up the handwriting search-result bottom sheet (a pager of result pages, its number
 * indicator and the sheet behaviour) and forwards the host's lifecycle and activity results to the
 * pager adapter. Until initView has run, every other method finds its behaviour or adapter null
 * and does nothing. Turning a page pauses the adapter's current page before the new index is set
 * and resumes it after, and resume and pause act on that same selected page.
 */
package com.homework.handwriting.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.homework.handwriting.adapter.HandwritingResultPagerAdapter;
import com.homework.handwriting.model.PageInfoModel;
import com.homework.handwriting.widget.HSearchResultPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior;
import com.brivolix.framework.view.indicator.NumberIndicator;
import com.brivolix.framework.view.behavior.BottomSheetViewUtil;
import com.homework.handwriting.HandwritingHelperCallback;
import com.homework.handwriting.R;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultSheetHelper {

    /**
     * Read by collapseBottomSheet and reloadCurrentPage; initView, resume, pause and
     * onActivityResult do not consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public List<PageInfoModel> pageInfos;

    public AppBarLayout appBarLayout;
    public NumberIndicator numberIndicator;
    public HSearchResultPager searchResultPager;
    public HandwritingResultPagerAdapter pagerAdapter;
    public ViewPagerBottomSheetBehavior<?> bottomSheetBehavior;
    /**
     * Stored by initView even when root is null; SheetStateCallback is given the same object.
     */
    public HandwritingHelperCallback callback;

    public SearchResultSheetHelper(Context context) {
        this.context = context;
        this.pageInfos = new ArrayList<>();
    }

    /**
     * Peek height and anchor offset are set before the state changes to 4 (collapsed, per
     * Callback2), each step only if initView created a behaviour, which needs the pager to exist.
     */
    public final void collapseBottomSheet(int peek, int anchor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(peek), Integer.valueOf(anchor)}, this, changeQuickRedirect, false, 4848, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewPagerBottomSheetBehavior<?> viewPagerBottomSheetBehavior = this.bottomSheetBehavior;
        if (viewPagerBottomSheetBehavior != null) {
            viewPagerBottomSheetBehavior.setPeekHeight(peek);
        }
        ViewPagerBottomSheetBehavior<?> viewPagerBottomSheetBehavior2 = this.bottomSheetBehavior;
        if (viewPagerBottomSheetBehavior2 != null) {
            viewPagerBottomSheetBehavior2.setAnchorOffset(anchor);
        }
        ViewPagerBottomSheetBehavior<?> viewPagerBottomSheetBehavior3 = this.bottomSheetBehavior;
        if (viewPagerBottomSheetBehavior3 != null) {
            viewPagerBottomSheetBehavior3.setState(4);
        }
    }

    /**
     * Only pauses the adapter's selected page; nothing is resumed or reloaded here.
     */
    public final void reloadCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HandwritingResultPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter != null) {
            pagerAdapter.pauseCurrentPage();
        }
    }

    /**
     * Finds the result sheet under root: its app bar, the result pager (its adapter is made here,
     * so context must be an Activity) with the page-number indicator over it, and the behaviour of
     * the sheet that holds the pager. A turned page becomes the adapter's selected one. A null root
     * leaves every view null. The sheet's moves and states go to callback.
     */
    public final void initView(View root, HandwritingHelperCallback callback) {
        this.callback = callback;
        if (root == null) {
            return;
        }
        this.appBarLayout = root.findViewById(R.id.toolbar);
        this.searchResultPager = root.findViewById(R.id.vp_search_result);
        // The adapter is built even if the pager view is missing, so resume, pause and
        // onActivityResult can still reach it.
        this.pagerAdapter = new HandwritingResultPagerAdapter((Activity) this.context);
        if (this.searchResultPager != null) {
            this.searchResultPager.setAdapter(this.pagerAdapter);
            this.searchResultPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The order is pause, then set selectedIndex, then resume; e.g. turning from
                    // page 0 to 2 runs pauseCurrentPage, sets selectedIndex to 2, then runs
                    // resumeCurrentPage.
                    pagerAdapter.pauseCurrentPage();
                    pagerAdapter.selectedIndex = position;
                    pagerAdapter.resumeCurrentPage();
                }
            });
            this.bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(BottomSheetViewUtil.findBottomSheetView(this.searchResultPager));
            this.bottomSheetBehavior.setBottomSheetCallback(new SheetStateCallback(this, callback));
        }
        // Looked up whether or not the pager exists; with no pager, setViewPager receives null.
        this.numberIndicator = root.findViewById(R.id.indicator_search_result_number);
        if (this.numberIndicator != null) {
            this.numberIndicator.setTopicNumberString(R.string.searcher_result_topic_number_format);
            this.numberIndicator.setPaintColor(this.context.getResources().getColor(R.color.search_indict), this.context.getResources().getColor(R.color.search_indict_select));
            this.numberIndicator.setViewPager(this.searchResultPager);
        }
    }

    /**
     * Like pause and onActivityResult, this has no PatchProxy check and forwards to the adapter
     * only when one exists.
     */
    public final void resume() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.resumeCurrentPage();
        }
    }

    public final void pause() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.pauseCurrentPage();
        }
    }

    /**
     * All three values go to the adapter unchanged; results that arrive before initView are
     * dropped.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** What the result sheet tells its page. */
    public interface Callback2 {
        /** The sheet (height tall) moved; its top is now at top. */
        void onSlide(int height, int top);

        /** The sheet settled in state (3 expanded, 4 collapsed, 6 at the anchor). */
        void onStateChanged(View view, int state);
    }
}
