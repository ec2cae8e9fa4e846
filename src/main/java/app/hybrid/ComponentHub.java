/*
 * Lazily builds the hybrid page's components, namely the keyboard shower, submitter, view-state
 * callback, back-press handler and feature, each on the first call to its getter, then hands each
 * one the stored callback and initializes it through attachComponent. setConfig should run before
 * the first getter, because a component receives whatever callback is held when it is created and
 * is not given a later one. release drops all five references, so the next getter call creates and
 * initializes a fresh instance. createRouter is public and overridable while the other factories
 * are private. Every method except setConfig first defers to a Robust patch when one is supported.
 */
package app.hybrid;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*
* 按需创建并初始化各组件
* */
public class ComponentHub implements WebJsCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeyboardShower dataSource;
    /**
     * Handed to each component when it is attached; it is still null there if setConfig has not
     * yet run.
     */
    public web.Callback2 callback;
    public HybridSubmitter modelStore;
    public StateViewCallback router;
    public BackPressHandler commandHandler;
    public HybridFeature viewState;

    @Override
    public final void setConfig(web.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void release() {
        // When a patch handles release, none of the fields below are cleared.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE).isSupported) {
            if (this.dataSource != null) {
                this.dataSource = null;
            }
            if (this.modelStore != null) {
                this.modelStore = null;
            }
            if (this.commandHandler != null) {
                this.commandHandler = null;
            }
            if (this.router != null) {
                this.router = null;
            }
            if (this.viewState != null) {
                this.viewState = null;
            }
        }
    }

    @Override
    public final HybridFeature getFeature() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], HybridFeature.class);
        if (proxy.isSupported) {
            return (HybridFeature) proxy.result;
        }
        // The null check means creation and init happen once, until release clears the field.
        if (this.viewState == null) {
            this.viewState = createViewState();
            // The field is assigned before attachComponent, so a getter call made again during
            // init returns this instance instead of building another.
            attachComponent(this.viewState);
        }
        return this.viewState;
    }

    private HybridFeature createViewState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9709, new Class[0], HybridFeature.class);
        return proxy.isSupported ? (HybridFeature) proxy.result : new HybridFeatureImpl();
    }

    @Override
    public final KeyboardShower getKeyboardShower() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], KeyboardShower.class);
        if (proxy.isSupported) {
            return (KeyboardShower) proxy.result;
        }
        // Same lazy pattern as getFeature: build, store, then attach once.
        if (this.dataSource == null) {
            this.dataSource = createDataSource();
            attachComponent(this.dataSource);
        }
        return this.dataSource;
    }

    private KeyboardShower createDataSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9705, new Class[0], KeyboardShower.class);
        return proxy.isSupported ? (KeyboardShower) proxy.result : new KeyboardOpener();
    }

    @Override
    public final BackPressHandler getListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], BackPressHandler.class);
        if (proxy.isSupported) {
            return (BackPressHandler) proxy.result;
        }
        // Same lazy pattern: the back-press handler is built and initialized only on first
        // request.
        if (this.commandHandler == null) {
            this.commandHandler = createCommandHandler();
            attachComponent(this.commandHandler);
        }
        return this.commandHandler;
    }

    private BackPressHandler createCommandHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], BackPressHandler.class);
        return proxy.isSupported ? (BackPressHandler) proxy.result : new PageBackHandler();
    }

    @Override
    public final HybridSubmitter getSubmitter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], HybridSubmitter.class);
        if (proxy.isSupported) {
            return (HybridSubmitter) proxy.result;
        }
        // Same lazy pattern: the submitter is built and initialized only on first request.
        if (this.modelStore == null) {
            this.modelStore = createModelStore();
            attachComponent(this.modelStore);
        }
        return this.modelStore;
    }

    private HybridSubmitter createModelStore() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], HybridSubmitter.class);
        return proxy.isSupported ? (HybridSubmitter) proxy.result : new HybridWebLauncher();
    }

    @Override
    public final StateViewCallback getViewCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9702, new Class[0], StateViewCallback.class);
        if (proxy.isSupported) {
            return (StateViewCallback) proxy.result;
        }
        // Goes through the overridable createRouter, so a subclass's view-state callback is what
        // gets attached here.
        if (this.router == null) {
            this.router = createRouter();
            attachComponent(this.router);
        }
        return this.router;
    }

    /**
     * Sets the callback before init, so the component already holds it when init runs; a null
     * component throws NullPointerException.
     */
    public final void attachComponent(HybridLifecycle component) {
        if (!PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 9710, new Class[]{HybridLifecycle.class}, Void.TYPE).isSupported) {
            component.setConfig(this.callback);
            component.init();
        }
    }

    /**
     * The only public, non-final factory, so subclasses can replace the default
     * LoadStateController.
     */
    public StateViewCallback createRouter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9707, new Class[0], StateViewCallback.class);
        return proxy.isSupported ? (StateViewCallback) proxy.result : new LoadStateController();
    }
}
