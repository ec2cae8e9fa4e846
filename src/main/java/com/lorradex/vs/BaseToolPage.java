/*
 * Abstract LinearLayout base for tool pages. Each subclass must supply a title, and the protected
 * constructor means only subclasses can create one.
 */
package com.lorradex.vs;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1582, 1583})
public abstract class BaseToolPage extends LinearLayout {
    public abstract String getPageTitle();

    protected BaseToolPage(Context context) {
        super(context);
    }
}
