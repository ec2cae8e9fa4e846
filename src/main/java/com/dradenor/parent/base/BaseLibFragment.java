/*
 * Base fragment that inflates its layout once, keeps that view as the root across view
 * recreations, and runs the subclass's initViews at most once per instance. onAttach stores the
 * host activity. onCreateView inflates getLayoutId only while rootView is null and rebinds
 * GuideViewHelper on every call. onViewCreated then triggers initViews on its first pass. onResume
 * and onPause report page enter and exit to Analytics. Each overridden method first asks
 * PatchProxy whether a loaded patch takes it over, and if so returns the patch's result and skips
 * its own body.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dialog.ToastUtil;
import dispatch.Analytics;
import app.prefs.GuideViewHelper;
import app.ui.view.ViewProvider;

/**
 * 基础Fragment
 */
public abstract class BaseLibFragment extends Fragment implements ViewProvider {
    @Override
    public void onAttach(Context context) {
        // When a patch handles this call, the method returns at once, so neither super.onAttach
        // nor the hostActivity assignment runs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28060, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        super.onAttach(context);
        // Assigned after super.onAttach, so getActivity already returns the activity being
        // attached; hostActivity stays null before this runs.
        this.hostActivity = getActivity();
    }

    /**
     * Creates the ToastUtil on the first call and returns that same instance on every later call;
     * the method is final, so subclasses cannot substitute another helper.
     */
    public final ToastUtil getHelper() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28064, new Class[0], ToastUtil.class);
        if (patchProxy.isSupported) {
            return (ToastUtil) patchProxy.result;
        }
        if (this.helper == null) {
            this.helper = new ToastUtil();
        }
        return this.helper;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 28061, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxy.isSupported) {
            return (View) patchProxy.result;
        }
        // A fragment whose view is destroyed and recreated, for example on returning from the back
        // stack, gets the same view object back, so getLayoutId is read and inflated only once per
        // instance.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding happens on every call, including when the cached view is reused.
        GuideViewHelper.bind(this.rootView);
        return this.rootView;
    }

    /**
     * Declared final so subclasses cannot skip the once-only guard; their setup code goes in
     * initViews instead.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 28062, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onViewCreated(view, savedInstanceState);
        // The flag makes initViews run at most once per instance, even though onViewCreated can
        // repeat for a reused root view.
        if (this.rootView != null && !this.initialized) {
            this.initialized = true;
            initViews();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28065, new Class[0], Void.TYPE).isSupported)
            return;
        // super.onResume sits inside the try as well, so any Throwable from it or from the
        // analytics call is discarded and the resume continues silently.
        try {
            super.onResume();
            Analytics.pageEnter(this);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28066, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            // As in onResume, failures in super.onPause or the analytics exit report are
            // swallowed.
            super.onPause();
            Analytics.pageExit(this);
        } catch (Throwable th) {
        }
    }

    //子类实现
    public abstract int getLayoutId();

    /**
     * 页面中View的初始化，初始化逻辑放在这
     * 有父类，保证该方法只调用一次
     */
    protected abstract void initViews();

    /**
     * Returns null until onCreateView has run for the first time.
     */
    @Override
    public final View getContentView() {
        return rootView;
    }

    /**
     * Null until onAttach runs; it is never cleared on detach in this class.
     */
    public FragmentActivity hostActivity;


    /**
     * Set to true once in onViewCreated and never reset, so a recreated view does not run
     * initViews again.
     */
    public boolean initialized = false;
    public View rootView;
    public ToastUtil helper;

    /**
     * Static hook that each PatchProxy.proxy call in this class receives; a patch installs it to
     * redirect methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
