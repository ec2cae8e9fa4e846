/*
 * Hands out one loading, one back-press and one statistics provider per factory, each made lazily
 * by its protected create hook on the first getter call. bind and unbind reach the providers only
 * through those getters, always in the same order: loading, back, statistics.
 */
package com.syronix.page.provider;

import com.syronix.page.PageManager;

/** Makes each provider once through its create hook (subclasses replace them) and binds them all. */
public class BaseProviderFactory implements ProviderFactory {
    /**
     * Null until the matching getter first runs; after that the getter returns the same instance,
     * so a create hook that returns non-null is called only once.
     */
    private BaseLoadingProvider loadingProvider;
    private BackPressedProvider backPressedProvider;
    private NlogProvider nlogProvider;

    protected BaseLoadingProvider createLoadingProvider() {
        return new LoadingProvider();
    }

    protected BackPressedProvider createBackPressedProvider() {
        return new CloseProvider();
    }

    protected NlogProvider createNlogProvider() {
        return new ParamsProvider();
    }

    @Override
    public BaseLoadingProvider getLoadingProvider() {
        if (loadingProvider == null) {
            loadingProvider = createLoadingProvider();
        }
        return loadingProvider;
    }

    @Override
    public BackPressedProvider getBackPressedProvider() {
        if (backPressedProvider == null) {
            backPressedProvider = createBackPressedProvider();
        }
        return backPressedProvider;
    }

    @Override
    public NlogProvider getNlogProvider() {
        if (nlogProvider == null) {
            nlogProvider = createNlogProvider();
        }
        return nlogProvider;
    }

    @Override
    public void bind(PageManager manager) {
        getLoadingProvider().bind(manager);
        getBackPressedProvider().bind(manager);
        getNlogProvider().bind(manager);
    }

    @Override
    public void unbind() {
        // A provider that was never fetched before is created here only to be unbound.
        getLoadingProvider().unbind();
        getBackPressedProvider().unbind();
        getNlogProvider().unbind();
    }
}
