package com.syronix.design.dialog.template.listener;

/** Told when the close icon of a dialog's title row is clicked. */
public abstract class OnCloseClickListener {
    public abstract void onCloseClick();
}
