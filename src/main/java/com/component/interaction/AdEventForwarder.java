/*
 * Relays the three AdContent listener events to the AdEventListener held by a ViewListenerAdapter.
 * It reads that listener through the adapter's static accessor and drops the event when no
 * listener was given.
 */
package com.component.interaction;

import com.component.views.core.AdContent;
import com.component.views.model.AdEventData;

public class AdEventForwarder implements AdContent.AdListener {

    /**
     * This is the adapter that registered this forwarder in its own constructor. Its listener
     * field is final, so both reads in each method see the same object.
     */
    final AdRenderer.ViewListenerAdapter adapter;

    public AdEventForwarder(AdRenderer.ViewListenerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdAction(AdEventData event) {
        if (AdRenderer.ViewListenerAdapter.getListener(adapter) != null) {
            AdRenderer.ViewListenerAdapter.getListener(adapter).onAdAction(event);
        }
    }

    @Override
    public void onClick(AdEventData event) {
        if (AdRenderer.ViewListenerAdapter.getListener(adapter) != null) {
            AdRenderer.ViewListenerAdapter.getListener(adapter).onClick(event.getView(), event.getAction());
        }
    }

    @Override
    public void onClickWithValue(AdEventData event) {
        if (AdRenderer.ViewListenerAdapter.getListener(adapter) != null) {
            AdRenderer.ViewListenerAdapter.getListener(adapter).onClickWithValue(event.getView(), event.getValue(), event.getExtraValue());
        }
    }
}
