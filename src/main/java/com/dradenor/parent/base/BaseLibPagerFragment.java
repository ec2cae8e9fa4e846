/*
 * Adds one-time lazy loading for pages held in a ViewPager. lazyLoad runs once per instance, at
 * the later of two events: the first visible hint from setUserVisibleHint, or creation of the root
 * view. For example, a hint that arrives before the view exists only sets hintVisible, and
 * onCreateView later posts the load. The flags hintVisible and lazyLoaded are never reset, so
 * hiding and showing the page again does not reload it.
 */
package com.dradenor.parent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * viewPagerFragment基础类
 */
public abstract class BaseLibPagerFragment extends BaseLibFragment {

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 28067, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxy.isSupported) {
            return (View) patchProxy.result;
        }
        // The parent returns the cached or newly inflated view and also stores it in the rootView
        // field, which setUserVisibleHint checks.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This covers the case where the page was marked visible before its view existed. The load
        // is posted, so it runs after onViewCreated has set up the views (initViews).
        if (this.hintVisible && !this.lazyLoaded) {
            this.lazyLoaded = true;
            rootView.post(this::lazyLoad);
        }
        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28068, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first true hint matters; false hints and any later true hints pass through to
        // super without changing the flags.
        if (isVisibleToUser && !this.hintVisible) {
            this.hintVisible = true;
            if (this.rootView != null && !this.lazyLoaded) {
                this.lazyLoaded = true;
                // Called directly rather than posted, because the root view already exists at this
                // point.
                lazyLoad();
            }
        }
    }

    /**
     * 懒加载
     */
    public abstract void lazyLoad();

    /**
     * Records that the page has been shown at least once.
     */
    public boolean hintVisible = false;
    /**
     * Ensures lazyLoad runs only once; it is set before the call or post, so the two paths cannot
     * both fire.
     */
    public boolean lazyLoaded = false;

    public static ChangeQuickRedirect changeQuickRedirect;

}
