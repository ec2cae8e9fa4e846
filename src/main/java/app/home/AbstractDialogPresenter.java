package app.home;

import android.app.Activity;

import app.popup.PopupCallback;

/**
 * One popup of the home screen's popup chain: the screen it shows on and whether it shows even
 * when the chain is not active. The chain asks it to show and tells the callback when its turn is
 * over; when the screen goes away the chain hides it.
 */
public abstract class AbstractDialogPresenter {
    public final Activity activity;
    public final boolean forceShow;

    public AbstractDialogPresenter(Activity activity, boolean forceShow) {
        this.activity = activity;
        this.forceShow = forceShow;
    }

    /** Shows the popup if it may (force: the chain is active) and tells the listener when done. */
    public abstract void show(boolean force, PopupCallback listener);

    /** Takes the popup down when the screen goes away; a popup with nothing open does nothing. */
    public void onHide() {
    }
}
