package com.syronix.page.gesture;

/**
 * A gesture a {@link com.syronix.page.WebPage} reacts to; the app's pages set none (their back swipe
 * is the screen's own).
 */
public interface PageGesture {
}
