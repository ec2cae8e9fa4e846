package com.syronix.page.provider;

/** The provider that shows a cached hybrid page's loading, content and error states. */
public abstract class BaseLoadingProvider extends BaseProvider implements LoadingCallback {
}
