package com.syronix.page;

/**
 * Supplies a {@link WebPage} with views of the screen's own; the app's pages supply none.
 */
public interface PageProvider {
}
