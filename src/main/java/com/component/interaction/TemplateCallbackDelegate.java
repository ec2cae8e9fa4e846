/*
 * Wraps a caller's TemplateCallback so element interception defers to it, while each element event
 * also updates the owning AdRenderer's dataStore and eventStore. Failures are passed to g.b and do
 * not reach the template walk.
 */
package com.component.interaction;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.mobads.container.l.g;
import com.component.interaction.TemplateParser.TemplateCallback;

public class TemplateCallbackDelegate extends TemplateCallback {

    final AdRenderer owner;
    final TemplateCallback callback;

    public TemplateCallbackDelegate(AdRenderer owner, TemplateCallback cb) {
        super();
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public boolean onElementIntercept(String id, JSONObject old, JSONObject append) {
        try {
            if (callback != null) {
                return callback.onElementIntercept(id, old, append);
            }
        } catch (Throwable t) {
            g.b(t);
        }
        // Reached with no wrapped callback or after it throws. The base answer is false, so the
        // element is amended normally.
        return super.onElementIntercept(id, old, append);
    }

    @Override
    public void onElementEvent(String id, String name, JSONObject json) throws JSONException {
        try {
            if (callback != null) {
                // The caller sees the element first. If it throws, the store updates below are
                // skipped for that element.
                callback.onElementEvent(id, name, json);
            }
            AdRenderer.getDataStore(owner).route(id, json);
            AdRenderer.getDataStore(owner).inject(id, json);
            AdRenderer.getEventStore(owner).applyTheme(json);
        } catch (Throwable t) {
            g.b(t);
        }
    }
}
