/*
 * Builds the fragment's view once: a vertical LinearLayout holding a title bar, then a content
 * view, after which the subclass fills in content through initContent. Later onCreateView calls
 * return that same root, removed from any former parent, so views kept in fields survive view
 * recreation. Each method first asks the patch proxy whether a replacement handles the call, and
 * returns early if so.
 */
package com.syronix.design.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

public abstract class CompatTitleFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout rootLayout;

    public CommonTitleBar titleBar;
    /**
     * Set only after initContent returns, so if building throws, the next onCreateView call
     * rebuilds from scratch.
     */
    public boolean inflated = false;

    public CompatTitleFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        // A supported proxy result means a patched implementation has already handled the call, so
        // the original body is skipped.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7325, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7324, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 7326, clsArr, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Reuse the already built root view, detaching it from its old parent first
        if (rootLayout != null && !isDetached() && inflated) {
            if (rootLayout.getParent() != null) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
        } else {
            // Reached on the first call, after detachment, or when a previous build did not
            // finish.
            rootLayout = new LinearLayout(getActivity());
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.hm));
            // The title is added before the content, so it sits on top in the vertical layout and
            // titleBar is set before initContent runs.
            initTitle();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflating with no parent drops the layout's own root parameters; the MATCH_PARENT
            // parameters added on the next line apply instead.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ls, null);
            rootLayout.addView(contentView, layoutParams);
            initContent(inflater, container, savedInstanceState);
            inflated = true;
        }
        return rootLayout;
    }

    @Override
    public final void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing rootLayout as the root attaches the title layout directly, so findViewById can
        // then locate the bar inside it.
        LayoutInflater.from(getActivity()).inflate(R.layout.dr, rootLayout);
        titleBar = (CommonTitleBar) rootLayout.findViewById(R.id.design_title);
    }

    /**
     * Called once per build, after titleBar is assigned and the content view is attached.
     */
    public abstract void initContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
