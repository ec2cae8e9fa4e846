package com.syronix.page;

/**
 * What a hybrid page's host activity offers to the page's parts; a page's own callback
 * interface extends it with the calls that its parts make.
 */
public interface PageCallback {
}
