/*
 * Forwards page data events from an exercise book page to the fragment that hosts the adapter.
 * Load and error events both ask the host to reload if the tab is current. A wrong-book update
 * instead refreshes the pager's current page, and only when the event's tab id equals the host's
 * currentTabId. Each callback first offers the call to the patch proxy and stops if the proxy
 * handles it; a null host makes the callback do nothing.
 */
package com.dradenor.calrevan.book;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.exercise.result.ExerciseQuestionResultFragment;

/**
 * 将 {@link ExerciseBookPage} 的页面回调转发给 {@link ExerciseBookPageAdapter} 的宿主。
 */
public final class AdapterPageDataListener extends ExerciseBookPage.PageDataListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The host is read from this adapter on every callback rather than cached, so each event sees
     * whatever host the adapter holds at that moment.
     */
    public final ExerciseBookPageAdapter adapter;

    public AdapterPageDataListener(ExerciseBookPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDataLoaded(int localTabId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(localTabId)}, this, changeQuickRedirect, false, 13738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ExerciseQuestionResultFragment host = adapter.host;
        if (host != null) {
            host.reloadIfCurrent(localTabId);
        }
    }

    @Override
    public final void onDataError(int localTabId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(localTabId)}, this, changeQuickRedirect, false, 13737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An error takes the same path as a successful load, so the host reloads in both cases.
        ExerciseQuestionResultFragment host = adapter.host;
        if (host != null) {
            host.reloadIfCurrent(localTabId);
        }
    }

    @Override
    public final void onWrongBookUpdated(int localTabId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(localTabId)}, this, changeQuickRedirect, false, 13739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ExerciseQuestionResultFragment host = adapter.host;
        if (host == null) {
            return;
        }
        // 仅当回调的 localTabId 是宿主当前的 tab 时，刷新 viewPager 当前页
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(localTabId)}, host, ExerciseQuestionResultFragment.changeQuickRedirect, false, 13781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported
                || host.currentTabId != localTabId) {
            return;
        }
        ViewPager viewPager = host.viewPager;
        // With no pager the item stays null and no refresh happens. For example, with tab 5
        // current and the pager on item 2, an update for tab 5 refreshes page 2.
        Integer currentItem = viewPager != null ? viewPager.getCurrentItem() : null;
        if (currentItem != null) {
            host.refreshPage(currentItem);
        }
    }
}
