package app.util2;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

import ad.Marker;
import panel.PanelCallback;

/**
 * Marker implementation whose only member is the patch redirect field.
 * The ad slot of the handwriting result page (the host puts one in each AdContainer): the page
 * hands it its panel callback, asks it to show in a container and releases it. There is no ad
 * service behind it, so showing finds nothing to place and tells the page the panel is closed.
 */
public final class RedirectStub implements Marker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PanelCallback callback;
    public ViewGroup container;

    public void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, ViewGroup container) {
        this.container = container;
        if (this.callback != null) {
            this.callback.onClose();
        }
    }

    /** Takes the slot off its container (the page covers it, e.g. with the share card). */
    public void dismiss() {
        this.container = null;
    }

    /** A slot with nothing shown has nothing to resume. */
    public void resume() {
    }

    /** A slot with nothing shown has nothing to pause. */
    public void pause() {
    }

    public void release() {
        this.callback = null;
        this.container = null;
    }
}
