package com.syronix.dialogs;

/** Which button of an {@link MDialog} was clicked. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
