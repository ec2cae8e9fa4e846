/*
 * Turns a timer value into a remaining-seconds number inside a text component. init() takes the
 * "text" attribute as the placeholder and the "start" attribute, read as milliseconds, as the
 * total. handle() then rewrites the component's current text on each event that carries a numeric
 * "timer" value, such as the extra that AdStateTracker.onVideoTimer posts.
 */
package com.component.b.g.action;

import android.text.TextUtils;
import android.view.View;

import com.component.b.a.AdRequest;
import com.component.b.b.EventListener2;
import com.component.b.f.ViewAttributes;
import com.component.render.ViewAnimator;

/**
 * Replaces a placeholder in a text component with the seconds left of a timer.
 */
public class CountdownTextAction extends EventListener2 {

    private String         placeholder;
    private int            totalSeconds = 0;

    public CountdownTextAction(View component, ViewAttributes.Spec spec) {
        super(component, spec);
    }

    @Override
    public boolean init() {
        if (attributes.get("text") instanceof String) {
            placeholder = attributes.getString("text", "");
            attributes.put("text", null);
        }
        if (attributes.has("start")) {
            // The total is rounded to whole seconds: a "start" of 5400 gives 5.4, so 5. Without a
            // "start" key this step is skipped and the total stays 0.
            totalSeconds = Math.round(attributes.getInt("start", 0) / 1000.0f);
            attributes.put("start", null);
        }
        return super.init();
    }

    @Override
    public void handle(EventData d) {
        if (view instanceof AdRequest) {
            String text = ViewAnimator.getConfigOf(view).getText("");
            if (!TextUtils.isEmpty(placeholder) && !TextUtils.isEmpty(text)) {
                Object o = d.get("timer");
                if (o instanceof Number) {
                    // Elapsed time is rounded the same way. A total of 5 and a timer of 2600 give
                    // 5 - 3 = 2; the next line stops a timer past the total from showing a
                    // negative number.
                    long countdown = totalSeconds - Math.round(((Number)o).doubleValue() / 1000.0);
                    countdown = Math.max(0, countdown);
                    // Every occurrence of the placeholder is replaced, not just the first.
                    text = text.replace(placeholder, String.valueOf(countdown));
                    ((AdRequest)view).setText(text);
                }
            }
        }
    }
}
