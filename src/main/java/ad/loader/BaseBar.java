/*
 * Abstract state holder for an ad bar: host activity, layout container, title, size and callback
 * objects, with no methods of its own.
 */
package ad.loader;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

import adpopup.AdPopup;

public abstract class BaseBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Activity activity;

    public FrameLayout container;
    public String title;
    public Size size;

    public AdPopup.Callback callback;

    public ListenerWrapper helper;

    /** The tracker of the request's ad view callbacks. */
    public ViewBase listener;
}
