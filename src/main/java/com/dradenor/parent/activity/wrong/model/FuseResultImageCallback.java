/*
 * Adapts one stored object and index to two callbacks. When a TouchImageView draws, it sends the
 * view's image matrix, drawable bounds and width for that page index to the page's decor
 * container, then reports the bitmap as loaded. As a listener-set event, it passes the stored
 * event time and index to each FuseResultHost listener.
 */
package com.dradenor.parent.activity.wrong.model;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photo.widget.TouchImageView;

import solvotia.FuseResultHost;

/**
 * One class serves two roles: `page` is a WrongBookFuseResultPage for draw callbacks and an
 * analytics event time for ExoPlayer listener-set events. A mismatched constructor argument throws
 * ClassCastException.
 */
public final class FuseResultImageCallback implements TouchImageView.OnDrawListener, ListenerSet.Event<Object> {

    public final Object page;
    public final int index;

    public FuseResultImageCallback(Object page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onDraw(TouchImageView it) {
        WrongBookFuseResultPage page = (WrongBookFuseResultPage) this.page;
        int index = this.index;
        if (PatchProxy.proxy(new Object[]{page, new Integer(index), it}, null, WrongBookFuseResultPageHelper.changeQuickRedirect, true, 27551, new Class[]{WrongBookFuseResultPage.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bounds stay null when the view has no drawable yet; the decor container still
        // receives the matrix, width and index.
        Rect imageRect = null;
        Drawable drawable = it.getDrawable();
        if (drawable != null) {
            imageRect = drawable.getBounds();
        }
        page.getMDecorContainer$app_appRelease().setMatrixAndBounds(it.getImageMatrix(), imageRect, it.getWidth(), index);
        // The load listener is optional, so nothing is reported when the page has none.
        WrongBookFuseResultPage.PageDataLoadListener listener = page.getMPageDataLoadListener$app_appRelease();
        if (listener != null) {
            listener.onBitmapLoaded(it);
        }
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime item = (AnalyticsListener.EventTime) this.page;
        int i = this.index;
        ((FuseResultHost) obj).updateItem(item, i);
    }
}
