/*
 * Observer for the view model's leftMaskSize stream: it shows or hides the bottom-left web view
 * and, when showing it, resizes it to the reported height. A show status of 0 hides the view and
 * leaves its size unchanged. Any other status shows the view first and then resizes it.
 */
package com.dradenor.sdk.player.ui.component;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.ui.viewmodel.LeftMaskSize;

import util.ComponentVisibility;

//显示或隐藏左下角网页并调整高度
public class PlayerUIViewModelComponent$4 implements Observer {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PlayerUIViewModelComponent component;

    public PlayerUIViewModelComponent$4(PlayerUIViewModelComponent component) {
        this.component = component;
    }

    @Override
    public final void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 33953,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        LeftMaskSize leftMaskSize = (LeftMaskSize) o;
        if (PatchProxy.proxy(new Object[]{leftMaskSize}, this, changeQuickRedirect, false, 33952,
                new Class[]{LeftMaskSize.class}, Void.TYPE).isSupported || leftMaskSize == null) {
            return;
        }
        int visibility = leftMaskSize.getShowStatus();
        int height = leftMaskSize.getHeight();
        // The field is public and starts null; until it is set, every message is dropped.
        if (this.component.bottomLeftWebView != null) {
            if (visibility == 0) {
                ComponentVisibility.hide(this.component.bottomLeftWebView);
            } else {
                ComponentVisibility.show(this.component.bottomLeftWebView);
                // The height is applied only when showing. For example, status 1 with height 300
                // shows the view and then resizes it to 300.
                this.component.bottomLeftWebView.resizeLeftWebViewSize(height);
            }
        }
    }
}
