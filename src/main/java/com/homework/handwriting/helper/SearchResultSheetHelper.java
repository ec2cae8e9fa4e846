package com.homework.handwriting.helper;

import android.content.Context;

import com.google.android.material.appbar.AppBarLayout;
import com.homework.handwriting.adapter.HandwritingResultPagerAdapter;
import com.homework.handwriting.model.PageInfoModel;
import com.homework.handwriting.widget.HSearchResultPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior;
import com.brivolix.framework.view.indicator.NumberIndicator;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultSheetHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public List<PageInfoModel> pageInfos;

    public AppBarLayout appBarLayout;
    public NumberIndicator numberIndicator;
    public HSearchResultPager searchResultPager;
    public HandwritingResultPagerAdapter pagerAdapter;
    public ViewPagerBottomSheetBehavior<?> bottomSheetBehavior;

    public SearchResultSheetHelper(Context context) {
        this.context = context;
        this.pageInfos = new ArrayList<>();
    }

    /**
     * Sets peek height and anchor offset before setting the state, so the collapse uses the new
     * sizes; does nothing if no behavior is attached.
     */
    public final void collapseBottomSheet(int peek, int anchor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(peek), Integer.valueOf(anchor)}, this, changeQuickRedirect, false, 4848, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewPagerBottomSheetBehavior<?> viewPagerBottomSheetBehavior = this.bottomSheetBehavior;
        if (viewPagerBottomSheetBehavior != null) {
            // The field is read again before each call instead of being cached once, so each step
            // checks for null separately.
            viewPagerBottomSheetBehavior.setPeekHeight(peek);
        }
        ViewPagerBottomSheetBehavior<?> viewPagerBottomSheetBehavior2 = this.bottomSheetBehavior;
        if (viewPagerBottomSheetBehavior2 != null) {
            viewPagerBottomSheetBehavior2.setAnchorOffset(anchor);
        }
        ViewPagerBottomSheetBehavior<?> viewPagerBottomSheetBehavior3 = this.bottomSheetBehavior;
        if (viewPagerBottomSheetBehavior3 != null) {
            // State 4 matches STATE_COLLAPSED in the Material bottom sheet constants.
            viewPagerBottomSheetBehavior3.setState(4);
        }
    }

    /**
     * Despite the name, this only pauses the adapter's current page; with no adapter it does
     * nothing.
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

    public interface Callback2 {
    }
}
