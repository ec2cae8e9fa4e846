/*
 * Contract for handling a web view's scroll, over-scroll, hover, generic motion and touch events,
 * plus an init step; every method receives the web view's delegate alongside the event data.
 */
package com.syronix.common.web;

import android.view.MotionEvent;

public interface WebViewProvider {
    boolean onDrawScrollEvent(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, boolean z, WebView.WebViewDelegate webViewDelegate);

    boolean onGenericMotionEvent(MotionEvent motionEvent, WebView.WebViewDelegate webViewDelegate);

    boolean onHoverEvent(MotionEvent motionEvent, WebView.WebViewDelegate webViewDelegate);

    void onOverScrolled(int i, int i2, boolean z, boolean z2, WebView.WebViewDelegate webViewDelegate);

    void onScrollChanged(int i, int i2, int i3, int i4, WebView.WebViewDelegate webViewDelegate);

    boolean onTouchEvent(MotionEvent motionEvent, WebView.WebViewDelegate webViewDelegate);

    void init(WebView.WebViewDelegate webViewDelegate);
}
