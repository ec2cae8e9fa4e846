/*
 * Contract for an ad container that exposes its view and type and loads asynchronously.
 */
package com.lorradex.ads;

import android.view.View;

public interface AdContainer<T extends View> {
    T getView();
    int getViewType();
    void load(LoadCallback callback);
}
