/*
 * Toggles the bound component's visibility on each event and ignores events when no view is bound.
 */
package com.component.b.g.action;

import android.view.View;

import com.component.b.b.EventListener2;
import com.component.b.f.ViewAttributes;

/**
 * Shows the bound component for the "show" action and hides it otherwise.
 */
public class VisibilityAction extends EventListener2 {

    public VisibilityAction(View component, ViewAttributes.Spec spec) {
        super(component, spec);
    }

    @Override
    public void handle(EventData d) {
        if (view != null) {
            if ("show".equals(getAction())) {
                view.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the view's layout space, unlike GONE. Any action other than
                // "show", null included, hides the view.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
