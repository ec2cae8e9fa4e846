/*
 * Provides the page fragment for the tab pager. It inflates the item_test layout once and returns
 * that same view each time the fragment's view is recreated.
 */
package com.syronix.design.test.tabbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.syronix.design.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.GuideViewHelper;

public class TestTabFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view is cached across onCreateView calls, so the layout is inflated and initEvent is run
     * only once per fragment instance.
     */
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8198, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.item_test, container, false);
            initEvent();
        }
        // The cached view may still be attached to a previous parent
        GuideViewHelper.removeFromParent(rootView);
        return rootView;
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8199, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The activity is fetched and discarded, and nothing else happens here.
        getActivity();
    }

    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

}
