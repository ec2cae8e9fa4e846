package com.dradenor.parent.activity.web.actions;

import common.ResultCallback;

/**
 * Told how a page that an action loaded off screen (to print or capture it) ended: 0 when it was
 * handed on, -1 when it failed to load or could not be printed.
 */
public interface ActionCallback extends ResultCallback<Integer> {
}
