package com.lorradex.vs;

import android.widget.LinearLayout;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1582, 1583})
public abstract class BaseToolPage extends LinearLayout {
    public abstract String getPageTitle();

    // Passes a null Context to LinearLayout, so subclasses get no Context from this constructor.
    protected BaseToolPage() {
        super(null);
    }
}
