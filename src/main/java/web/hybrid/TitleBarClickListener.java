/*
 * Reacts to title bar clicks on a hybrid fragment by sending a back press to the host activity for
 * view id 81 and ignoring every other id.
 */
package web.hybrid;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.page.fragment.BaseCacheHybridFragment;

import page.PageDelegate;

public final class TitleBarClickListener implements CommonTitleBar.OnTitleBarClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseCacheHybridFragment fragment;

    public TitleBarClickListener(BaseCacheHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTitleBarClick(View view, int viewId) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 9627, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 81 触发页面返回
        if (viewId == 81) {
            // A Robust patch registered on BaseCacheHybridFragment under this id takes over
            // instead, and the back press below is then skipped.
            if (!PatchProxy.proxy(new Object[0], fragment, BaseCacheHybridFragment.changeQuickRedirect, false, 9599, new Class[0], Void.TYPE).isSupported) {
                PageDelegate pageDelegate = fragment.pageDelegate;
                // Without a pageDelegate the click does nothing.
                if (pageDelegate != null) {
                    pageDelegate.getHost().getActivity().onBackPressed();
                }
            }
        }
    }
}
