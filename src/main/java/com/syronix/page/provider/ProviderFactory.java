package com.syronix.page.provider;

import com.syronix.page.PageManager;

/** The providers of a cached hybrid page, bound together to the page and unbound with it. */
public interface ProviderFactory {

    BaseLoadingProvider getLoadingProvider();

    BackPressedProvider getBackPressedProvider();

    NlogProvider getNlogProvider();

    void bind(PageManager manager);

    void unbind();
}
