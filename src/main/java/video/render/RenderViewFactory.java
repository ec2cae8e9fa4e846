/*
 * Abstract factory producing a VideoRenderView for a Context; subclasses decide the concrete view
 * type.
 */
package video.render;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *
 * 渲染视图工厂类
 */
public abstract class RenderViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract VideoRenderView createRenderView(Context context);
}
