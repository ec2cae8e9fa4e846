package com.dradenor.parent.activity.web;

/**
 * An entry of the page's title-bar popup; click runs the entry's action (the share entry shares
 * the page).
 */
public interface WebActionCallback {
    void click();
}
