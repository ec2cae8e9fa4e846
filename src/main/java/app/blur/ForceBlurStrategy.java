/*
 * A BlurRenderer whose two overrides pass through their own PatchProxy hook before the inherited
 * behaviour: drawBlurBackground clears blurView.mForceBlur after calling super, and destroy only
 * delegates.
 */
package app.blur;

import android.graphics.Canvas;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.blur.widget.BlurView;

public final class ForceBlurStrategy extends BlurRenderer {
    /**
     * Hides BlurRenderer.changeQuickRedirect: the overrides here consult this field, while
     * inherited methods still consult the parent's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void drawBlurBackground(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11367, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.drawBlurBackground(canvas);
            if (blurView != null) {
                blurView.mForceBlur = false;
            }
        }
    }
    @Override
    public final void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11368, new Class[0], Void.TYPE).isSupported) {
            super.destroy();
        }
    }

    /**
     * @param blurView   模糊背景的容器
     * @param targetView 需要模糊的View
     */
    public ForceBlurStrategy(BlurView blurView, View targetView) {
        super(blurView, targetView);
    }
}
