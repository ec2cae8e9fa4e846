/*
 * Implements SpinLoader with empty method bodies, so binding, showing, positioning, dismissing and
 * detaching have no effect; it only keeps the Context passed to the constructor.
 */
package com.syronix.design.spin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

public class SpinLoadingView implements SpinLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public View loadingView;

    public SpinLoadingView(Context context) {
        this.context = context;
    }

    @Override
    public void bindRootView(ViewGroup layoutView, int index) {
    }


    @Override
    public void showLoading(Object... objList) {
    }

    @Override
    public void setLayoutSelfCenter() {
    }

    @Override
    public void setLayoutMarginTop(int marginTop) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public View getLoadingView() {
        // Returns null whatever loadingView holds, so callers must cope with having no view.
        return null;
    }

    @Override
    public void onDetachedWindow() {
    }

}
