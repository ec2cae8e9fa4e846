/*
 * Concrete RenderViewFactory whose createRenderView builds a new TextureRenderView for the given
 * Context. The nested Factory, exposed through the static rendererFactory, returns a fresh
 * TextureRenderViewFactory from every create call unless a hot patch supplies the result.
 */
package video.render;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.render.TextureRenderView;

/**
 *
 * TextureRenderView 工厂类
 */
public final class TextureRenderViewFactory extends RenderViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared Factory instance; it holds no state, so one copy serves all callers.
     */
    public static final Factory rendererFactory = new Factory();

    public static final class Factory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final TextureRenderViewFactory create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33755, new Class[0], TextureRenderViewFactory.class);
            if (result.isSupported) {
                return (TextureRenderViewFactory) result.result;
            }
            return new TextureRenderViewFactory();
        }
    }

    @Override
    public final VideoRenderView createRenderView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33753, new Class[]{Context.class}, VideoRenderView.class);
        // There is no caching, so every call yields a separate view.
        return result.isSupported ? (VideoRenderView) result.result : new TextureRenderView(context);
    }
}
